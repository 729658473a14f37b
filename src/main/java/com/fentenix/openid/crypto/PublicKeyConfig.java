package com.fentenix.openid.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.openid.channel.AccountManager;

/**
 * RSA公钥配置
 */
public final class PublicKeyConfig implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static String KEY_FILE_NAME = "PUBLIC_KEY_FILE";
    public static String modulusKey = "PUBLIC_MODULUS";
    public static String exponentKey = "PUBLIC_EXPONENT";
    public static String publicKeyName = "AbsPublicKey";
    public static String keySeqKey = "KeySeq";

    private static PublicKeyConfig instance = null;
    private volatile String modulus = "";
    private volatile String exponent = "";
    private volatile String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCs9FrLDMw/acHx5RD8vPjRUp7F/gnmaKIEcq8wHQZCC01QrpDnyXmqktOxkqVYLUpPT3BZNy6mOfc53XYGuin+hwOk6a9fU9zrNVN8zXlO/V/50+oWsPU+J8EQ6bVkHUgWZlg5GPcLwNvKAd7WElC8ZTf0tQhFzI5raajcOGrBwQIDAQAB";
    private int version = 1;
    String channelCode = "001";
    volatile String keySeq = "00330";

    private PublicKeyConfig() {
        Context context = AccountManager.getInstance().getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_FILE_NAME, 0);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        this.modulus = sharedPreferences.getString(modulusKey, modulus);
        this.exponent = sharedPreferences.getString(exponentKey, exponent);
        this.publicKey = sharedPreferences.getString(publicKeyName, publicKey);
        this.keySeq = sharedPreferences.getString(keySeqKey, keySeq);
    }

    public static PublicKeyConfig getInstance() {
        if (instance == null) {
            instance = new PublicKeyConfig();
        }
        return instance;
    }

    /**
     * 获取RSA公钥
     */
    public final String getPublicKey() {
        return publicKey;
    }

    /**
     * 获取公钥渠道编码
     */
    public final String getChannelCode() {
        return channelCode;
    }

    /**
     * 获取公钥序号
     */
    public final String getKeySeq() {
        return keySeq;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equalsIgnoreCase(modulusKey)) {
            modulus = sharedPreferences.getString(key, modulus);
        } else if (key.equalsIgnoreCase(exponentKey)) {
            exponent = sharedPreferences.getString(exponentKey, exponent);
        } else if (key.equalsIgnoreCase(publicKeyName)) {
            publicKey = sharedPreferences.getString(publicKeyName, publicKey);
        } else if (key.equalsIgnoreCase(keySeqKey)) {
            keySeq = sharedPreferences.getString(keySeqKey, keySeq);
        }
    }

}
