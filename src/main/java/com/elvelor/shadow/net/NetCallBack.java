package com.elvelor.shadow.net;

import com.elvelor.shadow.service.model.app.resp.BaseResp;

public interface NetCallBack {

    int FAIL = 1;
    int SUCCESS = 0;

    /**
     * 请求回调
     * @param resultCode 返回状态标识
     * @param msg 返回信息
     * @param baseResp response类
     */
    void onResponse(int resultCode,String msg,BaseResp baseResp);
}
