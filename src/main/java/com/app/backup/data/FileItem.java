/*
 * Records a file's directory flag, size, name, modification time and icon resource once at
 * construction, and bases equality and ordering on the file path.
 */
package com.app.backup.data;

import android.support.annotation.NonNull;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.util.FileIcons;

import java.io.File;

public class FileItem implements Comparable {
    public boolean directory;
    public File file;
    public String name;
    public int iconRes;
    public long lastModified;
    public long length;

    public FileItem(String path) {
        this(new File(path));
    }

    public FileItem(File file) {
        this.file = file;
        this.directory = file.isDirectory();
        // Directories keep length 0 and use the folder icon. File.length and lastModified return 0
        // for a path that does not exist, so a missing file gives zeros rather than an error.
        if (!this.directory) {
            this.length = file.length();
            this.iconRes = FileIcons.getIconRes(file);
        } else {
            this.iconRes = R.drawable.ic_doc_folder;
        }
        this.lastModified = file.lastModified();
        this.name = file.getName();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof FileItem) && ((FileItem) obj).file.equals(file);
    }

    public int compareByPath(@NonNull FileItem another) {
        return file.compareTo(another.file);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByPath((FileItem) o);
    }
}
