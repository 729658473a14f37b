/*
 * Plain data holder for a feedback text and the sender's contact detail, with a toString that
 * prints both quoted.
 */
package com.elvelor.shadow.service.model;

/**
 * 意见
 */
public class Feedback {
    /** 意见内容 */
    public String content;
    /** 联系方式 */
    public String contact;

    @Override
    public String toString() {
        return "Feedback{" +
                "content='" + content + '\'' +
                ", contact='" + contact + '\'' +
                '}';
    }
}
