package com.fentenix.openid.channel.request;

/**
 * 修改密码: 原密码与新密码(均已加密)
 */
public final class ModifyPasswordRequest extends BaseRequest {
    public static final int CMD = 105;

    public ModifyPasswordRequest(int userId, String oldPassword, String newPassword) {
        super(CMD);
        put("UserID", userId);
        put("OldPassWord", oldPassword);
        put("NewPassWord", newPassword);
    }
}
