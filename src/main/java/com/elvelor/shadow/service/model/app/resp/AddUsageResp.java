/*
 * Response over BaseResp with a default constructor and a code-and-message constructor that
 * delegates upward.
 */
package com.elvelor.shadow.service.model.app.resp;

public class AddUsageResp extends BaseResp {
    public AddUsageResp(){

    }

    public AddUsageResp(int code, String msg){
        super(code, msg);
    }

    @Override
    public String toString() {
        return "AddUsageResp{} " + super.toString();
    }
}
