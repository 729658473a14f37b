package com.fentenix.openid.channel.request;

/**
 * 绑定手机: 手机号, 短信验证码, 账号密码
 */
public final class BindPhoneRequest extends BaseRequest {
    public static final int CMD = 103;

    public BindPhoneRequest(int userId, String mobile, String verifyCode, String password) {
        super(CMD);
        put("UserID", userId);
        put("Mobile", mobile);
        put("VerifyCode", verifyCode);
        put("PassWord", password);
    }
}
