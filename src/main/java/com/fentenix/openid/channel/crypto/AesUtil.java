package com.fentenix.openid.channel.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the openid messages. AesRsaDataEncryptor encrypts a request under a fresh key from
 * generateKey() and sends that key along under RSA; the server answers under the same key, which
 * getKey() gives back to decrypt the answer.
 */
public final class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom random = new SecureRandom();
    private static volatile String key;

    /**
     * 生成AES密钥: 16 random letters and digits, whose bytes are the 128-bit key.
     */
    public static String generateKey() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        key = sb.toString();
        return key;
    }

    /**
     * The key generateKey() made last, or null before the first one.
     */
    public static String getKey() {
        return key;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
