/*
 * Response wrapping one Version object; toString prints the version first, then appends BaseResp's
 * string form.
 */
package com.elvelor.shadow.service.model.app.resp;

import com.elvelor.shadow.service.model.Version;

public class CheckVersionResp extends BaseResp {
    public Version version;
    public CheckVersionResp() {
        super();
    }

    @Override
    public String toString() {
        return "CheckVersionResp{" +
                "version=" + version +
                "} " + super.toString();
    }
}
