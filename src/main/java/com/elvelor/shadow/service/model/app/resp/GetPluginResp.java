/*
 * Response wrapping one Plugin object; toString prints the plugin, then appends BaseResp's string
 * form.
 */
package com.elvelor.shadow.service.model.app.resp;

import com.elvelor.shadow.service.model.Plugin;

public class GetPluginResp extends BaseResp {
	public Plugin plugin;
    public GetPluginResp() {
        super();
    }

    @Override
    public String toString() {
        return "GetPluginResp{" +
                "plugin=" + plugin +
                "} " + super.toString();
    }
}
