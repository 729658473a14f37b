package com.elvelor.shadow.service.model;

/**
 *<p/>
 *<p/>
 * APP信息
 */
public class App {
    /** 应用包名 */
    public String appPackageName;

    /** 渠道名称 */
    public String channelName;
}
