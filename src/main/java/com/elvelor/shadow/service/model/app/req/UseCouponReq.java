/*
 * Request body to redeem the coupon with the given serial for an app and user.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

public class UseCouponReq {

    public App app;
    public User user;

    public String serial;

}
