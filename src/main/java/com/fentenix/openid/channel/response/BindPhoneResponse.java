package com.fentenix.openid.channel.response;

/**
 * 绑定手机的回复
 */
public final class BindPhoneResponse extends ResponseData {
}
