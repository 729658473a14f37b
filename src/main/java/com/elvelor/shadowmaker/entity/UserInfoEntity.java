package com.elvelor.shadowmaker.entity;

/**
 * 随支付订单带给服务端的用户信息
 */
public class UserInfoEntity {
    /** 应用包名 */
    public String appPackageName;
    /** 渠道名称 */
    public String channelName;
    /** 设备唯一标识码 */
    public String imei;
    /** 设备Mac地址 */
    public String mac;

    public UserInfoEntity(String appPackageName, String channelName, String imei, String mac) {
        this.appPackageName = appPackageName;
        this.channelName = channelName;
        this.imei = imei;
        this.mac = mac;
    }
}
