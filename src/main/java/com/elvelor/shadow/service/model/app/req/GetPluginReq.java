/*
 * Request body for fetching a plugin by its app name for a user's shadow desktop app package, with
 * the app and user attached.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;

/**
 * 获取插件请求
 */
public class GetPluginReq {

    /** 用户 */
    public User user;
    /** 插件名 */
    public String pluginAppName;
    /** 用户桌面 app 包名 */
    public String shadowAppPackageName;

    public App app;

    @Override
    public String toString() {
        // app and user print in Object's default form, and the two string fields print quoted.
        return "GetPluginReq{" +
                "app=" + app +
                ", user=" + user +
                ", pluginAppName='" + pluginAppName + '\'' +
                ", shadowAppPackageName='" + shadowAppPackageName + '\'' +
                '}';
    }
}
