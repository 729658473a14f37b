/*
 * Request body reporting plugin usage for a user, together with the shadow app's version code and
 * version name.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.Plugin;
import com.elvelor.shadow.service.model.User;

/**
 * 添加插件使用请求
 */
public class AddPluginUsageReq {

    /** 用户 */
    public User user;
    /** 插件 */
    public Plugin plugin;
    /** 影子app版本编号 */
    public int shadowAppVersionCode;
    /** 影子app版本名称 */
    public String shadowAppVersionName;

    @Override
    public String toString() {
        // plugin prints through Plugin.toString, while user has no override and shows in Object's
        // default form.
        return "AddPluginUsageReq{" +
                "user=" + user +
                ", plugin=" + plugin +
                ", shadowAppVersionCode=" + shadowAppVersionCode +
                ", shadowAppVersionName='" + shadowAppVersionName + '\'' +
                '}';
    }
}
