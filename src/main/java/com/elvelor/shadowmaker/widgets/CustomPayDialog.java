/*
 * Dialog that shows up to three payment options, named ali, wx and qq in the code. Each option
 * goes into one of three slots chosen by Config order values, and only options whose pay way is
 * not -1 are shown. Tapping an option passes a pay-way number (1, 2 or 3) and a price to the
 * PayStatusListener. The price is taken from Config when the dialog is built and can be replaced
 * with handleSettingPrice, which also rebuilds the title. initView must run before
 * handleSettingPrice and before the dialog is shown, because it sets the layout and finds the
 * views those steps use.
 */
package com.elvelor.shadowmaker.widgets;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;

public class CustomPayDialog extends Dialog implements ICustomPayDialog {
    private ImageView mIV_pay_item1_icon,mIV_pay_item2_icon,mIV_pay_item3_icon;
    private TextView mTV_pay_item1_name,mTV_pay_item2_name,mTV_pay_item3_name;
    private RelativeLayout mRL_item1;
    private LinearLayout mLL_item2;
    private LinearLayout mLL_item3;
    private TextView mTV_item1_recommend;
    private TextView mTV_item1_sale_hint;
    private TextView mTV_dialog_title;
    private String TAG="CustomPayDialog";
    private PayStatusListener payStatusListener;
    /**
     * A snapshot of Config's current product price, cast to float. It is used for options that are
     * not discounted and for the generated title.
     */
    private float price;

    public CustomPayDialog(Context context) {
        super(context);
        price= (float) Config.getInstance().getCurrentProductPrice();
        // Android requires the no-title feature to be requested before setContentView, which
        // happens in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initView(PayStatusListener onPaylistener) {
        setContentView(R.layout.custom_dialog);
        payStatusListener=onPaylistener;
        mTV_dialog_title= findViewById(R.id.custom_dialog_pay_price_tv);
        mRL_item1= findViewById(R.id.custom_dialog_item1_ll);
        mLL_item2= findViewById(R.id.custom_dialog_item2_ll);
        mLL_item3= findViewById(R.id.custom_dialog_item3_ll);
        mTV_item1_recommend= findViewById(R.id.custom_dialog_pay_item1_recommend_tv);
        mTV_item1_sale_hint= findViewById(R.id.custom_dialog_pay_item1_sale_hint_tv);
        mIV_pay_item1_icon= findViewById(R.id.custom_dialog_item1_iv);
        mIV_pay_item2_icon= findViewById(R.id.custom_dialog_item2_iv);
        mIV_pay_item3_icon= findViewById(R.id.custom_dialog_item3_iv);
        mTV_pay_item1_name= findViewById(R.id.custom_dialog_item1_tv);
        mTV_pay_item2_name= findViewById(R.id.custom_dialog_item2_tv);
        mTV_pay_item3_name= findViewById(R.id.custom_dialog_item3_tv);
        // The slots are filled before the title is set. A slot that no option is assigned to keeps
        // the visibility it has in the layout.
        sortItem();
        // A non-empty configured title is used as is. An empty one is replaced by price text built
        // from the recommend type.
        mTV_dialog_title.setText(Config.getInstance().getPayDialogTitleDesc().equals("")?getPayDialogTitleStr():Config.getInstance().getPayDialogTitleDesc());

    }

    private void sortItem(){
        // A pay way of -1 turns the option off: layoutView is not called for it, and its slot is
        // left as it is.
        if(Config.getInstance().getCurrentPayWay()!=-1){//阿里支付
            layoutView(Config.getInstance().getAliOrder(),R.mipmap.zhifubao_icon,R.string.custom_dialog_pay_ali,aliOnclickListener);
        }
        if(Config.getInstance().getCurrentPayWXWay()!=-1){//微信支付
            layoutView(Config.getInstance().getWxOrder(),R.mipmap.weixin_icon,R.string.custom_dialog_pay_wx,wxOnclickListener);
        }
        if(Config.getInstance().getCurrentPayQQWay()!=-1){//qq支付
            layoutView(Config.getInstance().getQqOrder(),R.mipmap.qqpay_icon,R.string.custom_dialog_pay_qq,qqOnclickListener);
        }
    }

    /**
     * 按排序显示支付项
     * @param itemOrder 排序
     * @param imageResourceId 图标
     * @param stringResourceId 名称
     */
    private void layoutView(int itemOrder,int imageResourceId,int stringResourceId,View.OnClickListener onClickListener){
        Log.i(TAG,"itemOrder:"+itemOrder+" string:"+getContext().getString(stringResourceId));
        // Order values other than 1 to 3 match no case, so that option is not placed. If two
        // options share an order value, the later one (sortItem calls ali, then wx, then qq)
        // overwrites the earlier one's icon, name and listener in that slot.
        switch (itemOrder){
            case 1:
                mRL_item1.setVisibility(View.VISIBLE);
                mIV_pay_item1_icon.setImageResource(imageResourceId);
                mTV_pay_item1_name.setText(stringResourceId);
                mRL_item1.setOnClickListener(onClickListener);
                // The recommend badge appears on slot 1 whenever any recommend type other than 0
                // is set, whichever option sits in that slot.
                if(Config.getInstance().getReconnendPayType()!=0){
                    mTV_item1_recommend.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mLL_item2.setVisibility(View.VISIBLE);
                mIV_pay_item2_icon.setImageResource(imageResourceId);
                mTV_pay_item2_name.setText(stringResourceId);
                mLL_item2.setOnClickListener(onClickListener);
                break;
            case 3:
                mLL_item3.setVisibility(View.VISIBLE);
                mIV_pay_item3_icon.setImageResource(imageResourceId);
                mTV_pay_item3_name.setText(stringResourceId);
                mLL_item3.setOnClickListener(onClickListener);
                break;

        }
    }



    //注意这里只是状态，这里并不会真正的去启动支付动作

    View.OnClickListener aliOnclickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i(TAG,"当前的折后价："+Config.getInstance().getDiscountRatePrice()+"现价："+price);
            // The option gets the discount price only when the recommend type equals its own
            // pay-way number. For example, with recommend type 1, a discount price of 9.9 and a
            // price of 12.0, tapping ali sends (1, 9.9) and tapping wx sends (2, 12.0).
            payStatusListener.onPayWay(1,Config.getInstance().getReconnendPayType()==1?Float.valueOf(Config.getInstance().getDiscountRatePrice()).floatValue():price);
        }
    };


    View.OnClickListener wxOnclickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payStatusListener.onPayWay(2,Config.getInstance().getReconnendPayType()==2?Float.valueOf(Config.getInstance().getDiscountRatePrice()).floatValue():price);
        }
    };

    View.OnClickListener qqOnclickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            payStatusListener.onPayWay(3,Config.getInstance().getReconnendPayType()==3?Float.valueOf(Config.getInstance().getDiscountRatePrice()).floatValue():price);
        }
    };

    /**
     * The recommended option is listed first at the discount price. Each other enabled option
     * follows at the normal price. For example, recommend type 2, discount 9.9, price 12.0, ali
     * enabled and qq off gives "微信价：￥9.9  支付宝：￥12.0".
     */
    private String getPayDialogTitleStr(){
        String str = null;
        switch (Config.getInstance().getReconnendPayType()){
            case 0:
                str="促销价：￥"+price;
                break;
            case 1://阿里
                str="支付宝价:￥"+Config.getInstance().getDiscountRatePrice()+(Config.getInstance().getCurrentPayWXWay()==-1?"":"  微信价：￥"+price)+(Config.getInstance().getCurrentPayQQWay()==-1?"":"  QQ钱包价：￥"+price);
                break;
            case 2://微信
                str="微信价：￥"+Config.getInstance().getDiscountRatePrice()+(Config.getInstance().getCurrentPayWay()==-1?"":"  支付宝：￥"+price)+(Config.getInstance().getCurrentPayQQWay()==-1?"":"  QQ钱包价：￥"+price);
                break;
            case 3://QQ钱包
                str="QQ钱包价：￥"+Config.getInstance().getDiscountRatePrice()+(Config.getInstance().getCurrentPayWay()==-1?"":"  支付宝：￥"+price)+(Config.getInstance().getCurrentPayWXWay()==-1?"":"  微信价：￥"+price);
                break;
            // Recommend types outside 1 to 3 get the same plain promotion text as type 0.
            default:
                str="促销价：￥"+price;
                break;
        }
        return str;
    }

    @Override
    public void handleSettingPrice(float price) {
        this.price=price;
        mTV_dialog_title.setText(Config.getInstance().getPayDialogTitleDesc().equals("")?getPayDialogTitleStr():Config.getInstance().getPayDialogTitleDesc());
    }
}
