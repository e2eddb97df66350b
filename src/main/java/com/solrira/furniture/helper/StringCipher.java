/*
 * The constructor derives the key once, and every encrypt and decrypt call reuses it. decrypt
 * reverses the layout that encrypt writes. It returns an empty string on bad Base64 or a failed
 * decryption instead of throwing. encrypt rethrows crypto errors as IllegalStateException.
 */
package com.solrira.furniture.helper;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串加解密（保存在 SharedPreferences 里的密码）。
 * AES/CBC with a key made from the given text; the random IV is stored in front of the cipher
 * text, and the whole is Base64 text.
 */
public class StringCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private SecretKeySpec keySpec;

    public StringCipher(String key) {
        try {
            // The first 16 bytes of the SHA-256 digest form a 128-bit AES key, so key text of any
            // length gives a key of the right size.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
            keySpec = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plainText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV for each call means the same text encrypts differently every time; decrypt
            // reads the IV back from the first IV_LENGTH bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            // Example: "abc" pads to one 16-byte block, so out holds 16 + 16 = 32 bytes, which
            // Base64 writes as 44 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that was not made by encrypt with the same key gives "".
     */
    public String decrypt(String cipherText) {
        try {
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            // Data no longer than the IV holds no cipher block to decrypt.
            if (data.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
