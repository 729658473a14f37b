package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.Usage;
import com.elvelor.shadow.service.model.User;

/**
 * 添加使用记录请求
 */
public class AddUsageReq {

    /** 用户 */
    public User user;
    /** 应用 */
    public App app;
    /** 插件使用信息 */
    public Usage usageModel;

}
