package com.elvelor.shadowmaker.entity;

/**
 * 可选的分身图标
 */
public class AppIconEntity {
    /** 分身名 */
    public String name;
    /** 已被使用 */
    public boolean invalid;
    /** 当前选中 */
    public boolean isSelected;
    /** 图标序号 */
    public int iconIndex;

    public AppIconEntity(String name, boolean invalid, int iconIndex) {
        this.name = name;
        this.invalid = invalid;
        this.iconIndex = iconIndex;
    }
}
