package com.ixmerex.yibaotong.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 of a local file, for uploads.
 */
public class Base64Utils {

    /** The Base64 (no line breaks) of the file at filePath; null when it cannot be read. */
    public static String StringToEncode(String filePath) {
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads in 8 KB chunks, but the whole file still ends up in memory before
                // encoding.
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                // Closes the stream even when reading or encoding throws.
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }
}
