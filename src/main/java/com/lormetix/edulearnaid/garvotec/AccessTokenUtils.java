/*
 * Builds the parts of a request password: a random nonce, a creation time formatted with
 * SecurityToken.CREATE_FORMAT, and a digest of both with the secret.
 */
package com.lormetix.edulearnaid.garvotec;

import android.util.Base64;

import ai.garvotec.admin.spi.meta.SecurityToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Signs DeepBrain/Garvotec requests in the UsernameToken style: a random nonce, the creation
 * time and a digest of both with the secret.
 */
public class AccessTokenUtils {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateNonceStr(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getCreated(Date date) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state while formatting;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(SecurityToken.CREATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Base64(SHA-1(nonce + createdTime + secret)).
     */
    public static String doPasswordDigest(String nonce, String createdTime, String secret) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // The nonce and created time must be the exact strings sent with the request, in this
        // order, since any change alters the digest; SHA-1 gives 20 bytes, 28 Base64 characters.
        byte[] digest = sha1.digest((nonce + createdTime + secret).getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
