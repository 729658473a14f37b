package com.fentenix.openid.channel.request;

/**
 * 获取短信验证码. type 1: 绑定手机, type 2: 解绑手机, type 3: 找回密码(发到账号绑定的手机)
 */
public final class VerifyCodeRequest extends BaseRequest {
    public static final int CMD = 107;

    public VerifyCodeRequest(String username, String appId) {
        super(CMD);
        put("Type", 3);
        put("UserName", username);
        put("AppID", appId);
    }

    public VerifyCodeRequest(int type, String mobile, String appId, int userId) {
        super(CMD);
        put("Type", type);
        put("Mobile", mobile);
        put("AppID", appId);
        put("UserID", userId);
    }
}
