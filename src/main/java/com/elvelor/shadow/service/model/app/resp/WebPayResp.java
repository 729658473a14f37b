/*
 * Response adding two public strings, redirectUrl and refererUrl, to BaseResp.
 */
package com.elvelor.shadow.service.model.app.resp;

public class WebPayResp extends BaseResp {
    public String redirectUrl;
    public String refererUrl;
}
