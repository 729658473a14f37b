/*
 * Response that adds a public ip string and a tryVersionDownloadUrl string to the BaseResp fields.
 */
package com.elvelor.shadow.service.model.app.resp;

public class AddEnvironmentResp extends BaseResp {
    public String ip;
    public String tryVersionDownloadUrl;

    @Override
    public String toString() {
        return "AddEnvironmentResp{" +
                "ip='" + ip + '\'' +
                '}';
    }
}
