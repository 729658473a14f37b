package com.fentenix.openid.channel.response;

import org.json.JSONObject;

/**
 * 获取验证码的回复: 验证码发往的手机号
 */
public final class VerifyCodeResponse extends ResponseData {
    private String phone;

    @Override
    protected void readBody(JSONObject body) {
        phone = optString(body, "Mobile");
    }

    public String getPhone() {
        return phone;
    }
}
