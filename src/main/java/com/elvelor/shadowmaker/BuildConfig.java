package com.elvelor.shadowmaker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yizhi.ftd";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei_wxsk2";
    public static final int VERSION_CODE = 40;
    public static final String VERSION_NAME = "1.0.40";
}
