/*
 * Plain data holder for a coupon: id, serial, used flag, owning user id and two timestamps.
 * usedTime is a Date while createTime is a raw long.
 */
package com.elvelor.shadow.service.model;

import java.util.Date;

/**
 * 优额券
 */
public class Coupon {

    /** 优额券索引ID */
    public int id;
    /** 优额券序列号 */
    public String serial;
    /** 是否已使用 */
    public boolean used;
    /** 用户编号 */
    public int appUserId;

    /** 使用时间 */
    public Date usedTime;
    /** 创建时间 */
    public long createTime;

    @Override
    public String toString() {
        // Both timestamps are wrapped in quotes although neither is a String, and a null usedTime
        // prints as 'null'.
        return "Coupon{" +
                "id=" + id +
                ", serial='" + serial + '\'' +
                ", used=" + used +
                ", appUserId=" + appUserId +
                ", usedTime='" + usedTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
