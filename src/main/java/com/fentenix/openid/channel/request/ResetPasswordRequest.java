package com.fentenix.openid.channel.request;

import com.fentenix.openid.channel.network.PasswordField;

/**
 * 找回密码后设置新密码: 验证码通过后得到的UserID, 以及要设置的字段
 */
public final class ResetPasswordRequest extends BaseRequest {
    public static final int CMD = 106;

    public ResetPasswordRequest(int userId, PasswordField[] fields) {
        super(CMD);
        put("UserID", userId);
        for (PasswordField field : fields) {
            put(field.key, field.value);
        }
    }
}
