/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding, taking the key and IV from
 * NetworkConstants, and carries ciphertext as Base64 text via Base64Coder. encrypt(String)
 * converts text to bytes for encrypt(byte[]), which returns Base64; decrypt(String) Base64-decodes
 * and calls decrypt(byte[]). Every call rebuilds the key and cipher, so calls share no state.
 */
package com.ixsalia.security;

import com.ixsalia.network.NetworkConstants;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtil {
    public static String encrypt(String aText) throws Exception {
        // getBytes() uses the platform default charset, so text round-trips only where both sides
        // share that charset.
        return encrypt(aText.getBytes());
    }

    public static String encrypt(byte[] raw) throws Exception {
        try {
            // DESKeySpec uses the first 8 key bytes and throws if there are fewer; CBC needs an
            // 8-byte IV.
            DESKeySpec desKey = new DESKeySpec(NetworkConstants.DES_KEY.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey,
                    new IvParameterSpec(NetworkConstants.DES_IV.getBytes()));
            // 执行加密操作
            return Base64Coder.encode(cipher.doFinal(raw));
        } catch (Exception e) {
            // Every failure is rewrapped as a plain Exception with the original as its cause.
            throw new Exception(e);
        }
    }

    public static String decrypt(String password) {
        String decrypted = "";
        try {
            // Any exception from decoding or decrypting is swallowed, so a failure and an empty
            // plaintext both return "".
            byte[] cred = decrypt(Base64Coder.decode(password));
            decrypted = new String(cred);
        } catch (Exception e) {
        }
        return decrypted;
    }

    public static byte[] decrypt(byte[] raw) throws Exception {
        try {
            DESKeySpec desKey = new DESKeySpec(NetworkConstants.DES_KEY.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            // 一个SecretKey对象
            SecretKey securekey = SecretKeyFactory.getInstance("DES")
                    .generateSecret(desKey);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey,
                    new IvParameterSpec(NetworkConstants.DES_IV.getBytes()));
            // 正式执行解密操作
            return cipher.doFinal(raw);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
}
