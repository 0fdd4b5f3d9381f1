/*
 * Encodes bytes as standard Base64 text. Each group of three input bytes becomes four alphabet
 * characters, and a one- or two-byte tail is padded with '=' characters.
 */
package com.obvivia.util;

public class Base64 {

    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        // The capacity is only an estimate; the buffer grows as needed.
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        // The loop bound i <= len - 3 guarantees that data[i + 2] exists. An empty array skips the
        // loop and both tails, which gives an empty string.
        int end = len - 3;
        int i = start;
        int n = 0;
        
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) |
                    (((int) data[i + 2]) & 0x0ff);

            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append(alphabet[d & 0x3f]);

            i += 3;

            // a space after every 15 groups
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // Two leftover bytes make 16 bits, which give three characters and one '='. For example,
        // with length 5, i is 3 after one group.
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);

            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append(alphabet[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;

            buf.append(alphabet[(d >> 18) & 0x3f]);
            buf.append(alphabet[(d >> 12) & 0x3f]);
            buf.append("==");
        }
        
        return buf.toString();
    }

    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
