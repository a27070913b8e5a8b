package com.app.backup.util;

import java.io.File;
import java.util.Locale;

/**
 * File type lookups by name.
 */
public class FileTypes {

    /**
     * The lower-case extension, null when the name has none.
     */
    public static String getExtension(File file) {
        String extension = FileUtils.getFileExtension(file);
        return extension.isEmpty() ? null : extension.toLowerCase(Locale.US);
    }
}
