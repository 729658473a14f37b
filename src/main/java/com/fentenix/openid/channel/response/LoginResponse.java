package com.fentenix.openid.channel.response;

import org.json.JSONObject;

/**
 * 登录的回复
 */
public class LoginResponse extends ResponseData {
    private int status = -1;
    private int userId;
    private int loginType = 1;
    private String sessionToken;
    private String sign;
    private String dataCenter;
    private String mobile;

    @Override
    protected void readBody(JSONObject body) {
        status = body.optInt("Status", -1);
        userId = body.optInt("UserID");
        loginType = body.optInt("LoginType", 1);
        sessionToken = optString(body, "SessionToken");
        sign = optString(body, "Sign");
        dataCenter = optString(body, "UserDC");
        mobile = optString(body, "Mobile");
    }

    public final int getStatus() {
        return status;
    }

    public final int getUserId() {
        return userId;
    }

    public final int getLoginType() {
        return loginType;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public final String getSign() {
        return sign;
    }

    public final String getDataCenter() {
        return dataCenter;
    }

    public final String getMobile() {
        return mobile;
    }
}
