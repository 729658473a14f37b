package com.fentenix.openid.channel.response;

import com.fentenix.openid.channel.network.CommonParams;

import org.json.JSONObject;

/**
 * 所有回复的基类: 公共参数中的结果码与错误信息, 以及Body
 */
public class ResponseData {

    /** 结果: retCode 0为成功, 否则为错误码(code是同一个码), errMsg与message是错误信息 */
    public static final class Result {
        public int retCode = -1;
        public int code = -1;
        public String errMsg = "";
        public String message = "";
    }

    public static final class Header {
        public String errorCode;
    }

    private final Result result = new Result();
    private final Header header = new Header();

    public static ResponseData parse(Class<? extends ResponseData> type, JSONObject json) {
        ResponseData data;
        try {
            data = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        if (json != null) {
            data.result.retCode = json.optInt(CommonParams.keyRetCode, -1);
            data.result.code = data.result.retCode;
            data.result.errMsg = json.optString(CommonParams.keyErrMsg);
            data.result.message = data.result.errMsg;
            data.header.errorCode = String.valueOf(data.result.retCode);
            JSONObject body = json.optJSONObject("Body");
            if (body != null) {
                data.readBody(body);
            }
        }
        return data;
    }

    /** 子类从Body中读取各自的字段 */
    protected void readBody(JSONObject body) {
    }

    static String optString(JSONObject body, String key) {
        return body.isNull(key) ? null : body.optString(key);
    }

    public final Result getResult() {
        return result;
    }

    public final Header getHeader() {
        return header;
    }
}
