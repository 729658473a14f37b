package com.fentenix.openid.channel;

public interface LoginResultCallback {
    /**
     * @description 登录结果回调, resultCode为结果码, loginResult为结果内容
     * @param resultCode
     * @param loginResult
     */

    public void onLoginResult(int resultCode, String loginResult);
}
