/*
 * True only for a non-null path naming an existing file or directory.
 */
package com.lib.common.utils;

import java.io.File;

public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
