// Replacement for pickmedialib's FileUtils: only createDir, the member the app calls.
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {
    /** Creates the directory and its parents; true when it exists afterwards. */
    public static boolean createDir(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }
}
