/*
 * Plain data holder for the phone model and OS version code, with a toString that prints both
 * fields.
 */
package com.elvelor.shadow.service.model;

/**
 *<p/>
 *<p/>
 * 设备信息
 */
public class Device {

    /** 手机型号 */
    public String mobileModel;
    /** 操作系统版本 */
    public int osVersionCode;

    @Override
    public String toString() {
        return "Device{" +
                "mobileModel='" + mobileModel + '\'' +
                ", osVersionCode=" + osVersionCode +
                '}';
    }
}
