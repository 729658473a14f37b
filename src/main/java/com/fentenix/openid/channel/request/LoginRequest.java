package com.fentenix.openid.channel.request;

/**
 * 登录请求. type 1: 账号+密码, type 2: 账号+上次登录得到的凭证(userdc)
 */
public final class LoginRequest extends BaseRequest {
    public static final int CMD = 101;
    private final int type;
    private final String username;
    private final String password;

    public LoginRequest(int type, String appId, String username, String password) {
        super(CMD);
        this.type = type;
        this.username = username;
        this.password = password;
        put("Type", type);
        put("AppID", appId);
        put("UserName", username);
        put(type == 2 ? "UserDC" : "PassWord", password);
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
