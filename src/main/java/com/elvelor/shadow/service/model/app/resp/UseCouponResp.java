/*
 * Response with no fields of its own; the code-and-message constructor forwards both values to the
 * BaseResp constructor.
 */
package com.elvelor.shadow.service.model.app.resp;

public class UseCouponResp extends BaseResp {
    public UseCouponResp(){

    }

    public UseCouponResp(int code, String msg){
        super(code, msg);
    }

    @Override
    public String toString() {
        return "UseCouponResp{} " + super.toString();
    }
}
