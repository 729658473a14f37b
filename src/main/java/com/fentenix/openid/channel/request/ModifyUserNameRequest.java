package com.fentenix.openid.channel.request;

/**
 * 修改用户名: 原用户名, 密码(已加密), 新用户名
 */
public final class ModifyUserNameRequest extends BaseRequest {
    public static final int CMD = 109;

    public ModifyUserNameRequest(int userId, String username, String password, String newUsername) {
        super(CMD);
        put("UserID", userId);
        put("UserName", username);
        put("PassWord", password);
        put("NewUserName", newUsername);
    }
}
