/*
 * Request body carrying the app, the user and one Feedback.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.Feedback;
import com.elvelor.shadow.service.model.User;

public class AddFeedbackReq {

    /** 应用 */
    public App app;
    /** 用户 */
    public User user;
    /** 意见 */
    public Feedback feedback;

    @Override
    public String toString() {
        // Feedback prints its fields, while app and user fall back to Object's class-and-hash form
        // because neither class overrides toString.
        return "AddFeedbackReq{" +
                "app=" + app +
                ", user=" + user +
                ", feedback=" + feedback +
                '}';
    }
}
