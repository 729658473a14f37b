/*
 * Plain data holder for an advertisement, with its text, a link and a notify flag.
 */
package com.elvelor.shadow.service.model;

/**
 * 广告
 */
public class Ad {
    public String text;
    public String linkUrl;
    public boolean isNotify;
}
