/*
 * Validates a payment amount, converts it to cents and starts ChenghePayActivity with the order
 * details, leaving the callback in ChenghePayStatus for that activity to read.
 */
package com.elvelor.shadowmaker.pay.chenghe;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;

public class ChenghePayUtil {
    private Activity context;

    public ChenghePayUtil(Activity context) {
        this.context = context;
    }

    public void pay(boolean isByWeiXin, float price, String orderId,final String orderName, String orderDesc, ChenghePayStatus.ChengheCallBack chengheCallBack) {
        // Going through Float.toString keeps the decimal as it is printed: 9.9f becomes "9.9", and
        // times 100 gives exactly 990, where the raw float would be slightly off.
        BigDecimal bigDecimal1=new BigDecimal(Float.toString(price));
        BigDecimal bigDecimal2=new BigDecimal(Float.toString(100));
        int num= (int) bigDecimal1.multiply(bigDecimal2).doubleValue();
        Log.i("PayUtil","支付的价格："+num+"传入的价格"+price);
        // A zero or negative result, including amounts below one cent, only shows a toast; the
        // callback is not stored and no activity starts.
        if(num<=0){
            Toast.makeText(context,"金额不能小于0",Toast.LENGTH_SHORT).show();
        }else{
            ChenghePayStatus.chengheCallBack=chengheCallBack;
            Intent intent=new Intent(context,ChenghePayActivity.class);
            intent.putExtra("isByWeiXin",isByWeiXin);
            intent.putExtra("price",num);
            intent.putExtra("orderId",orderId);
            intent.putExtra("orderName",orderName);
            intent.putExtra("orderDesc",orderDesc);
            context.startActivity(intent);
        }
    }
}
