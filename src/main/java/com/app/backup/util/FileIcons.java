package com.app.backup.util;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.app.backup.apkextractor.backupandrestore.R;

import java.io.File;
import java.util.HashMap;

/**
 * Utils to detect file icons based on file extensions.
 */
public class FileIcons {
    /**
     * Looked up by lower-case extension; any miss falls back to the general document icon.
     */
    private static HashMap<String, Integer> ICONS_BY_EXTENSION = new HashMap<>();
    private static SparseArray<Bitmap> BITMAP_CACHE = new SparseArray<Bitmap>();

    /**
     * Files with no extension or an unmapped extension get ic_doc_general.
     */
    public static int getIconRes(File file) {
        final String typeIcon = FileTypes.getExtension(file);
        if (typeIcon == null)
            return R.drawable.ic_doc_general;
        final Integer resourceId = FileIcons.ICONS_BY_EXTENSION.get(typeIcon);
        return resourceId == null ? R.drawable.ic_doc_general : resourceId;
    }
}
