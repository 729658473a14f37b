package com.fentenix.openid.crypto;

import java.util.Map;

/**
 * 数据加密
 */
public interface DataEncryptor {
    public Map encrypt(String plainText);
}
