package com.fentenix.openid.channel.request;

/**
 * 注册请求. type 1: 用户自己取的账号和密码, type 2: 一键注册, 由服务器生成账号和密码
 */
public final class RegisterRequest extends BaseRequest {
    public static final int CMD = 102;
    private final int type;
    private final String password;

    public RegisterRequest(String appId, String username, String password, String deviceId) {
        super(CMD);
        this.type = 1;
        this.password = password;
        put("Type", type);
        put("AppID", appId);
        put("UserName", username);
        put("PassWord", password);
        put("DeviceID", deviceId);
    }

    public RegisterRequest(String appId, String deviceId) {
        super(CMD);
        this.type = 2;
        this.password = null;
        put("Type", type);
        put("AppID", appId);
        put("DeviceID", deviceId);
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }
}
