package com.fentenix.openid.channel.network;

/**
 * 请求中的一个字段: 键与值
 */
public final class PasswordField {
    public String key;
    public String value;
}
