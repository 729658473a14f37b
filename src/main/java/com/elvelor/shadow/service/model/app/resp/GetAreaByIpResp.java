/*
 * Response carrying one AreaInfo in its data field; toString wraps data's own string form in
 * quotes.
 */
package com.elvelor.shadow.service.model.app.resp;

import com.elvelor.shadow.service.model.AreaInfo;

public class GetAreaByIpResp extends BaseResp {
    public AreaInfo data;

    @Override
    public String toString() {
        return "GetAreaByIpResp{" +
                "data='" + data + '\'' +
                '}';
    }
}
