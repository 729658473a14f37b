/*
 * Version record with a code and name, a description, a size, a download URL and a minimum version
 * code. appSize is an int here, while Plugin uses a long, so it tops out at 2147483647.
 */
package com.elvelor.shadow.service.model;

/**
 * 版本模型
 */
public class Version {
    public int appId;
    public int appVersionCode;
    public String appVersionName;
    public String appVersionDesc;
    public int appSize;
    public String downloadUrl;
    public int minAppVersionCode;

    @Override
    public String toString() {
        return "Version{" +
                "appId=" + appId +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionDesc='" + appVersionDesc + '\'' +
                ", appSize=" + appSize +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", minAppVersionCode=" + minAppVersionCode +
                '}';
    }
}
