package com.fentenix.openid.channel.request;

/**
 * 找回密码时提交短信验证码, 通过后服务器回复账号的UserID
 */
public final class CheckVerifyCodeRequest extends BaseRequest {
    public static final int CMD = 108;

    public CheckVerifyCodeRequest(String username, String verifyCode, String appId) {
        super(CMD);
        put("UserName", username);
        put("VerifyCode", verifyCode);
        put("AppID", appId);
    }
}
