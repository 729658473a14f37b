/*
 * Identifies the device user by IMEI and MAC address.
 */
package com.elvelor.shadow.service.model;

public class User {

    /** 设备唯一标识 */
    public String imei;
    /** 硬件地址 */
    public String mac;
}
