/*
 * Turns a string into the hex text of its MD5 digest, encoding it with the platform default
 * charset. Each of the 16 digest bytes becomes two hex digits, so a successful result has 32
 * characters.
 */
package com.d.a.track;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * Returns the lowercase hex MD5 digest of the string, or an empty string if MD5 is unavailable.
     */
    public static String md5(String origin) {
        String result = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            byte[] b = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                int character = b[i];
                // Masking undoes sign extension: byte -1 becomes 255 and prints as "ff". Without
                // it, toHexString(-1) would give "ffffffff".
                character = character & 0xFF;
                // Padding keeps two digits per byte, so 10 gives "0a" rather than "a".
                if (character < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(character));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.log("MD5Utility", "getMD5 error");
            e.printStackTrace();
        }

        return result;
    }
}
