/*
 * Request body that pairs app, user and plugin with one record: a type, a boolean result, an
 * amount, an order serial number and a description.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.Plugin;
import com.elvelor.shadow.service.model.User;

public class AddCookingReq {

    public App app;
    public User user;
    public Plugin plugin;
    public int type;
    public boolean result;
    public double money;
    public String orderSerialNumber;
    public String desc;

    @Override
    public String toString() {
        // The nested objects print through their own toString. App and User do not override it, so
        // they show as class name and hash code, while Plugin prints its fields.
        return "AddCookingReq{" +
                "app=" + app +
                ", user=" + user +
                ", plugin=" + plugin +
                ", type=" + type +
                ", result=" + result +
                ", money=" + money +
                ", orderSerialNumber='" + orderSerialNumber + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
