package com.fentenix.openid.channel.request;

import com.fentenix.openid.channel.network.CommonParams;
import com.fentenix.openid.crypto.AesRsaDataEncryptor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有请求的基类: 公共参数(CmdID区分请求)加上Body, 整体用AES加密, AES密钥用RSA公钥加密
 */
public abstract class BaseRequest {
    public final CommonParams header = new CommonParams();
    protected final JSONObject body = new JSONObject();

    protected BaseRequest(int cmdId) {
        header.cmdId = cmdId;
    }

    protected final void put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String buildBody() throws JSONException {
        JSONObject json = header.toJson(new JSONObject());
        json.put("Body", body);
        Map data = new AesRsaDataEncryptor().encrypt(json.toString());
        return new JSONObject(data).toString();
    }
}
