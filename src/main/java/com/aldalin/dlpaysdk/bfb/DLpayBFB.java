/*
 * Starts a Baidu Wallet payment for an order string and reports its outcome to a
 * DLPayResulthandler. BFBPay first probes the wallet with getLoginToken and stops with a toast if
 * that throws. It then calls init and doPay on the same wallet singleton. The pay callback narrows
 * the result code, and handlepayResult turns it into a message with what 1 and a string status
 * that is sent to the handler.
 */
package com.aldalin.dlpaysdk.bfb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;

import java.util.HashMap;
import java.util.Map;

public class DLpayBFB {


    private DLPayResulthandler handler;
    private Context context;


    public DLpayBFB(Context mcontext, DLPayResulthandler dlhandler) {
        handler = dlhandler;
        context = mcontext;
    }

    /**
     * orderInfo is passed unchanged to doPay; context is used for the toast, for init and for
     * doPay.
     */
    public void BFBPay(String orderInfo) {
        try {


            // Only the exception matters here: the returned token is ignored, and any throw makes
            // the method return before init or doPay run.
            BaiduWallet.getInstance().getLoginToken();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "暂不支持，请更换其他支付方式", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        BaiduWallet.getInstance().init(context, params, new InitCallBack() {

            @Override
            public void onComplete(boolean ret) {
                // The init result is only logged; the payment flow below does not read it.
                Log.i("chushih", ret + "");
            }

        });
        BaiduWallet.getInstance().doPay(context, orderInfo, new PayCallBack() {

            @Override
            public void onPayResult(int resultCode, String resultDesc) {

                // Codes 0, 1 and 2 pass through unchanged; any other code becomes -1.
                switch (resultCode) {
                    case 0:
                        handlepayResult(0, resultDesc);
                        break;
                    case 1:
                        handlepayResult(1, resultDesc);
                        break;
                    case 2:
                        handlepayResult(2, resultDesc);
                        break;
                    default:
                        handlepayResult(-1, resultDesc);
                        break;
                }

            }

            @Override
            public boolean isHideLoadingDialog() {
                return true;
            }
        });
    }


    /**
     * Maps wallet codes to the status string in obj, all with what 1: 0 gives "0", 1 gives "2" and
     * 2 gives "1". The value -1 matches no case, so nothing is sent to the handler for it.
     */
    private void handlepayResult(int resultCode, String resultDesc) {
        switch (resultCode) {

            case 0:
                handler.sendMessage(handler
                        .obtainMessage(1, "0"));
                break;
            case 1:
                handler.sendMessage(handler.obtainMessage(
                        1, "2"));
                break;
            case 2:
                handler.sendMessage(handler.obtainMessage(
                        1, "1"));
                break;
        }
    }
}
