package com.elvelor.shadowmaker.entity;

/**
 * 已制作的分身
 */
public class AppInfoEntity {
    /** 制作者(设备标识) */
    public String currentUserName;
    /** 分身的原应用包名 */
    public String packageName;
    /** 分身名 */
    public String name;
    /** 图标序号 */
    public int iconIndex;
    /** 制作时间 */
    public String createTime;

    public AppInfoEntity(String currentUserName, String packageName, String name, int iconIndex, String createTime) {
        this.currentUserName = currentUserName;
        this.packageName = packageName;
        this.name = name;
        this.iconIndex = iconIndex;
        this.createTime = createTime;
    }
}
