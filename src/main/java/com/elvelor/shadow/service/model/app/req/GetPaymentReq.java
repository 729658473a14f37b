/*
 * Request body for fetching a Payment offer. It sends app and user, the device model and OS
 * version, the app and pay-gateway version codes, and the location.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

public class GetPaymentReq {

    public App app;
    public User user;

    /** 手机型号 */
    public String mobileModel;
    /** 系统版本编号 */
    public int osVersionCode;

    /** 地区信息 JSON */
    public String areaInfoJson;

    /** APP版本编号 */
    public int appVersionCode;
    /** 支付网关版本编号 */
    public int payGatewayVersionCode;

    @Override
    public String toString() {
        return "GetPaymentReq{" +
                "app=" + app +
                ", user=" + user +
                ", mobileModel='" + mobileModel + '\'' +
                ", osVersionCode=" + osVersionCode +
                ", areaInfoJson='" + areaInfoJson + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", payGatewayVersionCode=" + payGatewayVersionCode +
                '}';
    }
}
