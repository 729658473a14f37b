/*
 * Checks with the server whether one order has been paid and reports the answer to a
 * caller-supplied listener. startCheck starts a background thread that waits 2 seconds and then
 * calls getWebOrderStatus with app and device identifiers from SystemConfig. If that answer is not
 * status 1, the thread sleeps 4 more seconds, queries once again and reports true or false from
 * the second answer. stopThread raises a flag that is checked after each wait and when each
 * response arrives, so stopping before one of those checks means no result is reported. The two
 * responses share the currentStatus field.
 */
package com.elvelor.shadowmaker.util;

import com.elvelor.shadow.net.NetCallBack;
import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.BaseResp;
import com.elvelor.shadow.service.model.app.resp.GetOrderStatusResp;
import com.elvelor.shadowmaker.Config.SystemConfig;

public class CheckPayForCheckoutThread {
    private String TAG = "CheckPayThread";
    /**
     * Set only by stopThread and never reset, so calling startCheck again on a stopped instance
     * returns after its first wait.
     */
    private boolean isStop;
    /**
     * 0 before any answer, 1 when the server reports status 1, and 2 for any other status or a
     * non-zero response code.
     */
    private int currentStatus;
    public CheckPayForCheckoutThread(){
        isStop=false;
        currentStatus=0;
    }


    /**
     * Returns at once. The listener is called later, at most once, after one or two queries.
     */
    public void startCheck(final String orderId, PayResultListener payResultListener){

        new Thread(){
            @Override
            public void run() {
                try {

                    // If this sleep is interrupted, the exception is only printed, the isStop
                    // check inside the try is skipped, and the query still runs.
                    sleep(2000);
                    if(isStop){
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RestfulClient restfulClient=new RestfulClient();
                restfulClient.getWebOrderStatus(SystemConfig.getInstance().getPackageName(), SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(), SystemConfig.getInstance().getMac(), orderId, new NetCallBack() {
                    @Override
                    public void onResponse(int code, String msg, BaseResp resp) {
                        if(isStop){
                            return;
                        }
                        // A non-zero code counts as unpaid, so a failed first query leads to the
                        // retry rather than a false result.
                        if (code==0) {

                            // On code 0 the cast expects the response to be a GetOrderStatusResp.
                            GetOrderStatusResp checkOrderStatusResp = (GetOrderStatusResp) resp;
                            if(checkOrderStatusResp.status==1){
                                currentStatus=1;
                            }else{
                                currentStatus=2;
                            }
                        }else{
                            currentStatus=2;
                        }

                        if (currentStatus == 1) {
                           payResultListener.onPayResult(true);
                        }else{
                            try {
                                // This 4-second wait blocks whichever thread delivers this
                                // callback.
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

                                    // The second answer is final: status 1 gives true, and any
                                    // other status or an error code gives false. For example, if
                                    // the first reply has status 0 and the second has status 1,
                                    // the listener gets true about 6 seconds after startCheck,
                                    // plus request time.
                                    if (currentStatus == 1) {
                                        payResultListener.onPayResult(true);
                                    }else{
                                        payResultListener.onPayResult(false);
                                    }
                                }
                            });
                        }
                    }
                });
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
