package com.fentenix.openid.channel.response;

import org.json.JSONObject;

/**
 * 注册的回复: 登录所得的各项, 加上账号和密码(一键注册时由服务器生成)
 */
public final class RegisterResponse extends LoginResponse {
    private String username;
    private String password;

    @Override
    protected void readBody(JSONObject body) {
        super.readBody(body);
        username = optString(body, "UserName");
        password = optString(body, "PassWord");
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
