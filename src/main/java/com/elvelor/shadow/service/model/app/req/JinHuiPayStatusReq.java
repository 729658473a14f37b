/*
 * Plain request body of four strings: mchId, signature, timestamp and data.
 */
package com.elvelor.shadow.service.model.app.req;

public class JinHuiPayStatusReq {

    public String mchId;
    public String signature;
    public String timestamp;
    public String data;

}
