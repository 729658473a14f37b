/*
 * Plain data holder for a downloadable plugin app. It holds the app's name and package, the
 * package of its shadow app, the version code and name, the size and the download URL.
 */
package com.elvelor.shadow.service.model;

/**
 * 插件模型
 */
public class Plugin {
    /** app名 */
    public String appName;
    /** app包名 */
    public String appPackageName;
    /** 影子app包名 */
    public String shadowAppPackageName;

    /** app版本编号 */
    public int versionCode;
    /** app版本名 */
    public String versionName;

    /** app大小 */
    public long appSize;
    /** app下载地址 */
    public String downloadUrl;

    @Override
    public String toString() {
        // versionCode and appSize are numbers but are printed in quotes, so versionCode 3 shows as
        // versionCode='3'.
        return "Plugin{" +
                "appName='" + appName + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", shadowAppPackageName='" + shadowAppPackageName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", appSize='" + appSize + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
