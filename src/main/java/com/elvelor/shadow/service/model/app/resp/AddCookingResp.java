/*
 * A response with no fields of its own; the two-argument constructor just forwards code and msg to
 * BaseResp.
 */
package com.elvelor.shadow.service.model.app.resp;

public class AddCookingResp extends BaseResp {

    public AddCookingResp() {
    }

    public AddCookingResp(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String toString() {
        return "AddCookingResp{} " + super.toString();
    }

}
