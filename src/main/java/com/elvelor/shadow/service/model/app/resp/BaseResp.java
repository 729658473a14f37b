package com.elvelor.shadow.service.model.app.resp;

/**
 * 所有接口返回的公共部分
 */
public class BaseResp {
    /** 返回码, 0 为成功 */
    public int code;
    /** 返回信息 */
    public String msg;

    public BaseResp() {
    }

    public BaseResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResp{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
