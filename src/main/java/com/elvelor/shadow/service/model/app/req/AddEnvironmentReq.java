/*
 * Request body that sends the app, the user and an Environment snapshot together, with no toString
 * override.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.Environment;
import com.elvelor.shadow.service.model.User;

public class AddEnvironmentReq {

    public App app;
    public User user;
    public Environment environment;

}
