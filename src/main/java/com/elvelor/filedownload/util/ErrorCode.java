/*
 * Holds the success and network-failure code strings and maps server error codes to user-facing
 * Chinese messages.
 */
package com.elvelor.filedownload.util;

public class ErrorCode {

    /**
     * Not final, so any code can reassign these. Callers such as DownloadService compare against
     * the current value with equals.
     */
    public static String SUCCESS = "S_OK";

    public static String NET_FAIL = "FAIL";

    /**
     * Checks each known code in turn; the strings are distinct, so the order does not matter.
     * Unknown codes, including SUCCESS itself, get the generic fallback. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static String getErrorMessage(String errorCode) {
        if (errorCode.equals(NET_FAIL))
            return "网络请求失败";
        if (errorCode.equals("VALUE_NOT_NULL"))
            return "字段值为空";
        if (errorCode.equals("INVALID_VALUE"))
            return "错误的字段值";
        if (errorCode.equals("SMS_VERIFICATION"))
            return "必须短信验证码验证";
        if (errorCode.equals("SMS_VERIFICATION_ERROR"))
            return "短信验证码验证错误";
        if (errorCode.equals("UNKNOW_EXCEPTION"))
            return "未知异常";
        if (errorCode.equals("RECORD_NOTFOUND"))
            return "记录没找到";
        if (errorCode.equals("FORBIDDEN"))
            return "没有权限";
        if (errorCode.equals("INVALID_MOBILE"))
            return "手机号码不合法";
        if (errorCode.equals("USER_EXIST"))
            return "用户已存在";
        if (errorCode.equals("INVALID_SESSION"))
            return "Session不合法";
        if (errorCode.equals("SS_INVALID_ACCOUNT_PWD"))
            return "用户名密码错误";
        if (errorCode.equals("USER_NOT_FOUND"))
            return "用户不存在";
        if (errorCode.equals("LOGIN_FAIL"))
            return "登录失败";
        if (errorCode.equals("SMS_PASSWORD_NOT_EXIST"))
            return "短信密码不正确";
        return "未知错误";
    }
}
