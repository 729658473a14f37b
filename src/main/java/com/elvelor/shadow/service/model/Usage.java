package com.elvelor.shadow.service.model;

/**
 * 插件使用
 */
public class Usage {
    /** 桌面 App 名称 */
    public String shadowAppName;
    /** 桌面 APP 包名 */
    public String shadowAppPackageName;
    /** 影子 app 名称 */
    public String shadowAppShamName;
}
