/*
 * Response with no extra fields; toString puts the class name in front of BaseResp's own string
 * form.
 */
package com.elvelor.shadow.service.model.app.resp;

public class AddPluginUsageResp extends BaseResp {
    public AddPluginUsageResp(){

    }

    public AddPluginUsageResp(int code, String msg){
        super(code, msg);
    }

    @Override
    public String toString() {
        return "AddPluginUsageResp{} " + super.toString();
    }
}
