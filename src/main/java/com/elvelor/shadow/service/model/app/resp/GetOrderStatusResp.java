/*
 * Response with one int status; the class also declares static values SUCCESS = 1 and FAIL = 2 to
 * compare it with.
 */
package com.elvelor.shadow.service.model.app.resp;

public class GetOrderStatusResp extends BaseResp {
    public static int SUCCESS = 1;
    public static int FAIL = 2;


    public int status;

    @Override
    public String toString() {
        return "CheckOrderStatusResp{" +
                "status=" + status +
                '}';
    }
}
