/*
 * Encrypts a string with AES/CBC/PKCS5Padding, taking the key and IV as UTF-8 strings and
 * returning the ciphertext as Base64 text. A null key or content, or any caught crypto or encoding
 * exception, yields null.
 */
package com.lormetix.edulearnaid.turing;

import com.lormetix.edulearnaid.turing.code.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCoder {

    /**
     * 加密
     * @param content 明文
     * @param key 秘钥
     * @param iv 偏移
     * @return BASE64编码的密文，失败时为null
     */
    public static String encrypt(String content, String key, String iv) {
        // 秘钥不能为空
        if (key == null) {
            return null;
        }

        // 待加密内容不能为空
        if (content == null) {
            return null;
        }
        try {
            byte[] raw = key. getBytes("utf-8");

            // AES takes only 16-, 24- or 32-byte keys, and the IV must be 16 bytes; otherwise init
            // throws, the catch below logs it and null is returned.
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            // "算法/工作模式/填充模式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            //使用CBC模式，需要一个偏移
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("utf-8"));

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

            // PKCS5 padding rounds up to the next 16-byte block: a 20-byte UTF-8 plaintext
            // encrypts to 32 bytes.
            byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
            // 此处使用BASE64做转码。
            return new BASE64Encoder().encode(encrypted);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
