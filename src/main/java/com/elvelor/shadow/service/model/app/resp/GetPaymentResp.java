/*
 * Response carrying a Payment, a usable flag, a tryVersionDownloadUrl string and an int userId as
 * public fields; toString prints these four in declaration order.
 */
package com.elvelor.shadow.service.model.app.resp;

import com.elvelor.shadow.service.model.Payment;

public class GetPaymentResp extends BaseResp {
	public Payment payment;
    public boolean usable;
    public String tryVersionDownloadUrl;
    public int userId;

    @Override
    public String toString() {
        return "GetPaymentResp{" +
                "payment=" + payment +
                ", usable=" + usable +
                ", tryVersionDownloadUrl='" + tryVersionDownloadUrl + '\'' +
                ", userId=" + userId +
                '}';
    }
}
