/*
 * Copies one file to a path, creating missing parent folders, and reports success as a boolean
 * instead of throwing.
 */
package com.h3c.babyrecorder.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    /**
     * Copies the file, creating the target's folder when missing; true when copied.
     */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        File folder = target.getParentFile();
        // If the folder cannot be created, the method returns before any stream is opened, so no
        // target file is made.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // `read` returns -1 at end of stream, which ends the loop. An `IOException` partway
            // through returns false and can leave a partly written target file.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
