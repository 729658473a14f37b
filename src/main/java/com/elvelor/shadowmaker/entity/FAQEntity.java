package com.elvelor.shadowmaker.entity;

/**
 * 常见问题
 */
public class FAQEntity {
    private String title;
    private String desc;
    private boolean select;

    public FAQEntity(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
