/*
 * Request body asking about a newer version for an app at the given version code.
 */
package com.elvelor.shadow.service.model.app.req;

import com.elvelor.shadow.service.model.App;

/**
 * 检查版本请求
 */
public class CheckVersionReq {

    public App app;

    public int appVersionCode;

}
