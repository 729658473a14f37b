package com.elvelor.shadow.service.model;

/**
 * 支付引导文案
 */
public class Prompt {
    /** 是否显示 */
    public boolean enable;
    /** 文案 */
    public String text;
}
