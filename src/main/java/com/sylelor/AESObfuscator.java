package com.sylelor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Obfuscates stored strings with AES under a key derived from the salt, the package name and the
 * device id, so that data copied to another device or app cannot be read back.
 */
public class AESObfuscator implements Obfuscator {
    private static final String KEYGEN_ALGORITHM = "PBKDF2WithHmacSHA1";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = {16, 74, 71, -80, 32, 101, -47, 72, 117, -14, 0, -29, 70, 65, -12, 74};
    // Prefixed to every plain text, so that a wrong key or foreign input is recognised.
    private static final String HEADER = "com.sylelor.AESObfuscator-1|";

    private final SecretKeySpec mKey;

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KEYGEN_ALGORITHM);
            // PBKDF2 stretches the package name plus the device id with the salt over 1024 rounds
            // into 256 bits. Changing any of the three inputs gives a different key, and every
            // value stored under the old key then fails to decode.
            PBEKeySpec spec = new PBEKeySpec((packageName + deviceId).toCharArray(), salt, 1024, 256);
            mKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    @Override
    public String obfuscate(String original) {
        if (original == null) {
            return null;
        }
        try {
            // A new Cipher is made on each call, so no cipher state is shared between calls or
            // threads.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(IV));
            byte[] data = cipher.doFinal((HEADER + original).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    @Override
    public String unobfuscate(String obfuscated) throws ValidationException {
        if (obfuscated == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(IV));
            String result = new String(cipher.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
            // A wrong key usually fails at the padding check in doFinal. When the padding happens
            // to pass, the missing header still rejects the result.
            if (!result.startsWith(HEADER)) {
                throw new ValidationException("Header not found (invalid data or key): " + obfuscated);
            }
            return result.substring(HEADER.length());
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            // Malformed Base64 arrives as IllegalArgumentException and is reported the same way as
            // a failed decryption.
            throw new ValidationException(e.getMessage() + ": " + obfuscated);
        }
    }
}
