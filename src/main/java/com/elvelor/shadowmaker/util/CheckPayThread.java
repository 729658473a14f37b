/*
 * Polls the payment status of one order and reports it through the shared
 * WebpayPayStatus.webpayCallBack, using 0 with a success message and 1 with a failure message. A
 * final report also clears Config's current order id and sets the callback to null, which ends
 * that payment session. startCheck waits 2 seconds on a background thread and then branches on
 * WebpayPayStatus.payWay. Pay way 24 makes one checkJinhuiPayStatus query. Every other value makes
 * a getWebOrderStatus query and, if that answer is not status 1, waits 4 seconds and asks once
 * more. stopThread sets a flag that the getWebOrderStatus path checks after each wait and when
 * each response arrives.
 */
package com.elvelor.shadowmaker.util;

import com.elvelor.shadow.net.NetCallBack;
import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.BaseResp;
import com.elvelor.shadow.service.model.app.resp.GetOrderStatusResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;

public class CheckPayThread {
    private String TAG = "CheckPayThread";
    /**
     * Only stopThread sets this, and nothing resets it to false, so a stopped instance stays
     * stopped.
     */
    private boolean isStop;
    /**
     * 1 means paid; 2 means any other status or a failed query.
     */
    private int currentStatus;
    public CheckPayThread(){
        isStop=false;
        currentStatus=0;
    }


    public void startCheck(final String orderId){

        new Thread(){
            @Override
            public void run() {
                try {

                    // If this sleep is interrupted, the exception is only printed and the check
                    // goes on without testing isStop.
                    sleep(2000);
                    if(isStop){
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RestfulClient restfulClient=new RestfulClient();
                // payWay is read once, after the first wait, and it decides which server check is
                // used for this whole run.
                if(WebpayPayStatus.payWay==24){//金汇渠道
                    // One query with no retry. Code 0 is reported as success and anything else as
                    // failure. isStop is not checked in this callback, so a reply still reaches
                    // webpayCallBack after stopThread.
                    restfulClient.checkJinhuiPayStatus("YOUR_MERCHANT_ID", "YOUR_MERCHANT_KEY", orderId, new NetCallBack() {
                        @Override
                        public void onResponse(int code, String msg, BaseResp resp) {

                            if (code == 0) {
                                WebpayPayStatus.webpayCallBack.onPayStatus(0, "支付成功");
                            }else{
                                WebpayPayStatus.webpayCallBack.onPayStatus(1, "支付失败");
                            }

                            // Clearing the order id and the callback after reporting ends the
                            // session, so later code finds no callback attached to this order.
                            Config.getInstance().setCurrentOrderId("");
                            WebpayPayStatus.webpayCallBack=null;
                        }
                    });
                }else{
                    restfulClient.getWebOrderStatus(SystemConfig.getInstance().getPackageName(), SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(), SystemConfig.getInstance().getMac(), orderId, new NetCallBack() {
                        @Override
                        public void onResponse(int code, String msg, BaseResp resp) {
                            if(isStop){
                                return;
                            }
                            // As in the single-query branch, a non-zero code is handled like an
                            // unpaid status, which leads to the retry.
                            if (code==0) {

                                GetOrderStatusResp checkOrderStatusResp = (GetOrderStatusResp) resp;
                                if(checkOrderStatusResp.status==1){
                                    currentStatus=1;
                                }else{
                                    currentStatus=2;
                                }
                            }else{
                                currentStatus=2;
                            }

                            // A paid first answer is reported at once and ends the session with no
                            // second query.
                            if (currentStatus == 1) {
                                WebpayPayStatus.webpayCallBack.onPayStatus(0, "支付成功");
                                Config.getInstance().setCurrentOrderId("");
                                WebpayPayStatus.webpayCallBack=null;
                            }else{
                                try {
                                    // The 4-second wait before the second query blocks the thread
                                    // that delivers this callback.
                                    Thread.sleep(4000);//休眠4秒
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if(isStop){
                                    return;
                                }
                                restfulClient.getWebOrderStatus(SystemConfig.getInstance().getPackageName(), SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(), SystemConfig.getInstance().getMac(), orderId, new NetCallBack() {
                                    @Override
                                    public void onResponse(int code, String msg, BaseResp resp) {
                                        if(isStop){
                                            return;
                                        }
                                        if (code==0) {

                                            GetOrderStatusResp checkOrderStatusResp = (GetOrderStatusResp) resp;
                                            if(checkOrderStatusResp.status==1){
                                                currentStatus=1;
                                            }else{
                                                currentStatus=2;
                                            }
                                        }else{
                                            currentStatus=2;
                                        }
                                        // Skips the final report when webpayCallBack has already
                                        // been set to null, so a session that has been closed is
                                        // not reported again. For example, a second reply with
                                        // code 0 and status 1 gives onPayStatus(0, ...), and any
                                        // other reply gives onPayStatus(1, ...).
                                        if( WebpayPayStatus.webpayCallBack!=null){
                                            if (currentStatus == 1) {
                                                WebpayPayStatus.webpayCallBack.onPayStatus(0, "支付成功");
                                            }else{
                                                WebpayPayStatus.webpayCallBack.onPayStatus(1, "支付失败");
                                            }

                                            Config.getInstance().setCurrentOrderId("");
                                            WebpayPayStatus.webpayCallBack=null;
                                        }

                                    }
                                });
                            }
                        }
                    });
                }

            }
        }.start();
    }

    public void stopThread(){
        isStop=true;
    }

    public interface PayResultListener{
        public void onPayResult(boolean isPaid);
    }

}
