package com.fentenix.openid.channel.request;

/**
 * 解绑手机: 手机号与短信验证码
 */
public final class UnbindPhoneRequest extends BaseRequest {
    public static final int CMD = 104;

    public UnbindPhoneRequest(int userId, String mobile, String verifyCode) {
        super(CMD);
        put("UserID", userId);
        put("Mobile", mobile);
        put("VerifyCode", verifyCode);
    }
}
