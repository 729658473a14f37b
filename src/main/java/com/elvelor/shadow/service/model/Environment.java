/*
 * Plain data holder for the device and app setting. appVersionCode is a long, while osVersionCode
 * is an int.
 */
package com.elvelor.shadow.service.model;

/**
 *<p/>
 *<p/>
 * 应用场景
 */
public class Environment {

    public String manufacture;
    public String mobileModel;
    public int platform;

    public int osVersionCode;
    public String osVersionName;
    public String appInstallTime;
    public String appVersionName;
    public long   appVersionCode;

}
