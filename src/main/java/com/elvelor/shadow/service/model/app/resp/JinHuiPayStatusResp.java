package com.elvelor.shadow.service.model.app.resp;

/**
 * Response adding resultCode, orderStatus and data as strings on top of BaseResp.
 */
public class JinHuiPayStatusResp extends BaseResp {

    public String resultCode;
    public String orderStatus;
    public String data;

    @Override
    public String toString() {
        // Only resultCode and orderStatus are printed; data and anything inherited from BaseResp
        // are left out.
        return "JinHuiPayStatusResp{" +
                "resultCode='" + resultCode + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                '}';
    }
}
