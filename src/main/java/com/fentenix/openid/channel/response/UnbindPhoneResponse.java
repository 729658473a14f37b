package com.fentenix.openid.channel.response;

/**
 * 解绑手机的回复
 */
public final class UnbindPhoneResponse extends ResponseData {
}
