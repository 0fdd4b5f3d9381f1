/*
 * Produces lowercase hexadecimal MD5 digests of strings, either directly or of inputs built from a
 * user id and password. Every public method ends in digestHex. The two-argument forms concatenate
 * the id twice and append either the whole password or only its last character, printing the stack
 * trace and returning null if MD5 is unavailable.
 */
package com.ixsalia.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordHasher {

    public static String firstValue = "";

    public static String secondValue = "";

    public static String thirdValue = "";

    /**
     * 将消息作摘要运算, 并返回消息摘要的 16 进制表示形式的文本
     */
    public static String digestHex(String message) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // 把message作为需进行摘要运算的消息
        messageDigest.update(message.getBytes());
        // 计算摘要
        byte[] array = messageDigest.digest();
        // 将摘要的每个字节取无符号值,
        // 确保非负并转换成16进制数
        for (int i = 0; i < array.length; i++) {
            // Each byte becomes exactly two hex digits, so 0x0a gives "0a" rather than "a" and the
            // 16-byte MD5 result is 32 characters.
            if ((array[i] & 0xff) < 0x10)
                sb.append("0");
            sb.append(Long.toString(array[i] & 0xff, 16));
        }
        return sb.toString();
    }

    public static String md5Hex(String message) throws NoSuchAlgorithmException {
        return digestHex(message);
    }

    public static String hash(String message) throws NoSuchAlgorithmException {
        return digestHex(message);
    }

    public static String hash(String userId, String password) {
        return digestWithSuffix(userId, password);
    }

    public static String sign(String userId, String password) {
        return digestDoubled(userId, password);
    }

    public static String digestWithSuffix(String userId, String password) {
        String secondaryValue = null;
        // Only the password's last character is used: userId "ab" with password "xyz" digests
        // "ababz"; an empty password makes substring throw.
        String firstSecretKey = password.substring(password.length() - 1,
                password.length());
        try {
            secondaryValue = digestHex(userId + userId + firstSecretKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return secondaryValue;
    }

    public static String digestDoubled(String userId, String password) {
        String thirdpartyValue = null;
        try {
            // Same input layout as digestDoubledAlt: id, id, then the whole password.
            thirdpartyValue = digestHex(userId + userId + password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return thirdpartyValue;
    }

    public static String digestDoubledAlt(String loginId, String password) {
        String znsbValue = null;
        try {
            znsbValue = digestHex(loginId + loginId + password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return znsbValue;
    }
}
