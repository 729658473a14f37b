/*
 * Request body asking for the status of one order, identified by cpOrderId, for a given app and
 * user.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

public class GetOrderStatusReq {

    public App app;
    public User user;
    public String cpOrderId;

    @Override
    public String toString() {
        return "checkOrderValidityReq{" +
                "app=" + app +
                ", user=" + user +
                ", cpOrderId='" + cpOrderId + '\'' +
                '}';
    }
}
