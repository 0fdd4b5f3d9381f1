/*
 * Small helpers for reading sysfs: text reads that return trimmed content or "" instead of
 * failing, and integer parses that return 0 for bad input.
 */
package com.ixsalia.print.model.type.usb.a;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SysfsUtils {
    public static int parseIntRadix(String str, int radix) {
        return parseIntWithFallback(str, 0, radix);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or malformed text, so all of
     * these give the fallback; parseIntRadix("ff", 16) gives 255 and parseIntRadix("", 16) gives
     * 0.
     */
    public static int parseIntWithFallback(String str, int fallback, int radix) {
        try {
            return Integer.parseInt(str, radix);
        } catch (NumberFormatException exc) {
            return fallback;
        }
    }

    public static String readFileText(File file) {
        String content = "";
        // Null, missing or directory paths give "", as does any read error below.
        if (file == null) return content;
        if (!file.exists()) return content;
        if (file.isDirectory()) return content;
        StringBuffer buffer = new StringBuffer(1000);
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            char[] buf = new char[1024];
            int numRead;
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                buffer.append(readData);
                buf = new char[1024];
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        content = buffer.toString();
        if (content == null) {
            content = "";
        }
        // Trimming drops the trailing newline that sysfs files end with, so "1a2b\n" comes back as
        // "1a2b".
        return content.trim();
    }

    public static String readFileText(String path) {
        // A null or empty path gives "" without touching the file system.
        if (TextUtils.isEmpty(path)) return "";
        File file = new File(path);
        return readFileText(file);
    }

    public static int parseDecimal(String str) {
        return parseIntWithFallback(str, 0, 10);
    }
}
