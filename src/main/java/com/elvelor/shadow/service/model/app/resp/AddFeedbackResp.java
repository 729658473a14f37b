/*
 * Empty response subclass of BaseResp; its code-and-message constructor passes both values
 * straight to the superclass.
 */
package com.elvelor.shadow.service.model.app.resp;

public class AddFeedbackResp extends BaseResp {
    public AddFeedbackResp(){

    }

    public AddFeedbackResp(int code, String msg){
        super(code, msg);
    }

    @Override
    public String toString() {
        return "AddFeedbackResp{} " + super.toString();
    }
}
