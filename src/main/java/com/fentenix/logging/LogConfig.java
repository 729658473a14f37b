/*
 * Holds process-wide logging settings in one lazily created instance: an on/off switch, a tag, a
 * debug flag, an output level, an optional stack-trace format key and a list of interceptor
 * objects built by reflection.
 */
package com.fentenix.logging;

import android.text.TextUtils;

import com.fentenix.logging.format.StackTraceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志配置
 */
class LogConfig implements LogSettings {

    /**
     * When null or empty, formatStackTrace skips StackTraceFormatter and returns null instead of a
     * formatted frame.
     */
    private String formatKey;

    // 日志开关
    private boolean enabled = true;

    // 日志tag
    private String tag;

    // 是否需要打印bug可以为true，否则为false
    private boolean debug = true;

    // 设置日志输出级别
    private int level = 1;

    private List interceptors = new ArrayList();

    private static LogConfig instance;

    private LogConfig() {
    }

    /**
     * Double-checked lazy creation: the first caller builds the single instance, and the second
     * null check under the class lock stops two racing threads from each building one.
     */
    static LogConfig getInstance() {
        if (null == instance) {
            synchronized (LogConfig.class) {
                if (null == instance) {
                    instance = new LogConfig();
                }
            }
        }

        return instance;
    }

    public LogSettings registerFactories(Class... classes) {

        for (Class c : classes) {
            try {
                // Each class is built with its no-argument constructor and inserted at index 0, so
                // later classes end up ahead of earlier ones; e.g. registerFactories(A, B) gives
                // [B, A]. A class that cannot be instantiated is printed and skipped, and the rest
                // still register.
                interceptors
                        .add(0, c.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public String formatStackTrace(StackTraceElement stackTraceElement) {
        return TextUtils.isEmpty(formatKey) ? null : StackTraceFormatter
                .of(formatKey).format(stackTraceElement);
    }

    /**
     * 获得日志开关
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获得日志的TAG
     */
    public String getTag() {
        // Falls back to "LogUtils" whenever tag is null or empty.
        return TextUtils.isEmpty(tag) ? "LogUtils" : tag;
    }

    /**
     * 是否需要打印日志
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 获得日志输出级别
     */
    public int getLevel() {
        return level;
    }

    public List getInterceptors() {
        return interceptors;
    }

}
