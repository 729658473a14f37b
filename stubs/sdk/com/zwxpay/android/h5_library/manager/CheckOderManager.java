/*
 * Stand-in for the zwxpay H5 library's order check (served by no registry). Billing: every
 * prepay id is answered NOTPAY; ORDERS maps a prepay id to its state, and only a test writes
 * "paid" into it.
 */
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CheckOderManager {
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    public interface QueryPayListener {
        void getPayState(String state);
    }

    public void checkState(Context context, String prepayId, QueryPayListener listener) {
        listener.getPayState("paid".equals(ORDERS.get(prepayId)) ? "SUCCESS" : "NOTPAY");
    }
}
