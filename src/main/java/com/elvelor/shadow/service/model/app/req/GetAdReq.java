/*
 * Request body for an ad lookup that carries only app and user. toString prints both in Object's
 * default form.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

public class GetAdReq {

    /** 应用 */
    public App app;
    /** 用户 */
    public User user;

    @Override
    public String toString() {
        return "GetAdReq{" +
                "app=" + app +
                ", user=" + user +
                '}';
    }
}
