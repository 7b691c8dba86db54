package com.milafen.sns.Talk.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the chat and call photo names that travel between the app's sender and receiver.
 *
 * Format: AES-256 in CBC mode with PKCS5 padding. The key is the SHA-256 digest of the key
 * string's UTF-8 bytes. A fresh random 16-byte IV is put in front of the cipher text, and the whole
 * (IV + cipher text) is written as URL-safe Base64 without padding or line breaks, so the result
 * holds only A-Z, a-z, 0-9, '-' and '_'. It can go into JSON, a form field, a URL or a file name
 * as it is, and it never contains the "]" that Helper.splitImageName cuts at.
 */
public class CryptLib {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * The same plain text gives a different result on every call, because the IV is random.
     */
    public String encryptPlainTextWithRandomIV(String plainText, String key) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] cipherBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        byte[] out = new byte[IV_LENGTH + cipherBytes.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherBytes, 0, out, IV_LENGTH, cipherBytes.length);
        return Base64.encodeToString(out, BASE64_FLAGS);
    }

    /**
     * Throws when the text is not in the format above or was made with another key.
     */
    public String decryptCipherTextWithRandomIV(String cipherText, String key) throws Exception {
        byte[] in = Base64.decode(cipherText, BASE64_FLAGS);
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        byte[] iv = Arrays.copyOfRange(in, 0, IV_LENGTH);
        byte[] cipherBytes = Arrays.copyOfRange(in, IV_LENGTH, in.length);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        return new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
    }

    private SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
