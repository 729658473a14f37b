/*
 * Request body to pay one order. It gives app and user, the order serial number, a double amount,
 * the pay type and the pay-gateway version code.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

public class WebPayReq {

    public App app;
    public User user;

    /** 订单号 */
    public String orderSerialNumber;

    /** 订单金额 */
    public double money;

    /** 支付类型 */
    public int payType;
    /** 支付网关版本编号 */
    public int payGatewayVersionCode;

}
