/*
 * Response holding four raw string fields (returnCode, errorMsg, paidTime and paySt) with no
 * parsing or validation; toString prints each one quoted.
 */
package com.elvelor.shadow.service.model.app.resp;

public class CheckZhanglingPayResp extends BaseResp {
    public String  returnCode;
    public String errorMsg;
    public String paidTime;
    public String paySt;

    @Override
    public String toString() {
        return "CheckZhanglingPayResp{" +
                "returnCode='" + returnCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", paidTime='" + paidTime + '\'' +
                ", paySt='" + paySt + '\'' +
                '}';
    }
}
