package com.fentenix.openid.crypto;

import android.util.Base64;

import com.fentenix.openid.channel.crypto.AesUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对数据进行加密,使用AES加密数据之后，使用RSA公钥加密AES秘钥。
 */
public final class AesRsaDataEncryptor implements DataEncryptor {

    @Override
    public final Map encrypt(String plainText) {
        Map result = null;
        try {
            plainText = Hash.compute(plainText) + "#" + plainText;
            // 1,生成AES密钥
            String aesKey = AesUtil.generateKey();
            // 2,使用AES密钥加密数据
            byte[] encryptBytes = AesUtil.encrypt(plainText.getBytes(), aesKey.getBytes());
            String encryptData = Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
            // 3使用RSA公钥加密AES密钥
            String publicKey = PublicKeyConfig.getInstance().getPublicKey();
            String rsaData = RsaEncryptor.rsaEncrypt(aesKey, publicKey);

            result = new HashMap();
            result.put("AES_DATA", encryptData);
            result.put("RSA_DATA", rsaData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
