/*
 * Shows a titleless payment dialog with up to three payment slots, whose contents and order come
 * from the Config singleton. initView must run first: it inflates the layout, looks up the slot
 * views, fills the slots and sets the price title. handleSettingPrice later swaps the price and
 * rebuilds the title. A tap on a filled slot reports a way number (1, 2 or 3) and an amount to the
 * PayStatusListener given to initView.
 */
package com.elvelor.shadowmaker.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.ICustomPayDialog;

/**
 * @des 支付项的顺序和组成由Config控制
 */
public class CustomPayDialogForRebirth extends Dialog implements ICustomPayDialog {
    private PayStatusListener payStatusListener;
    private TextView mTV_dialog_title;
    private ImageView mIV_pay_item1_icon, mIV_pay_item2_icon, mIV_pay_item3_icon;
    private TextView mTV_pay_item1_name, mTV_pay_item2_name, mTV_pay_item3_name;
    private RelativeLayout mRL_item1; //第一项可显示推荐标记
    private RelativeLayout mRL_item2;
    private RelativeLayout mRL_item3;
    private TextView mTV_item1_recommend;
    private String TAG = "CustomPayDialogForRebirth";

    public CustomPayDialogForRebirth(Context context) {
        super(context);
        // The window feature has to be requested before any content view is set, so it is done
        // here in the constructor rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomPayDialogForRebirth(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initView(PayStatusListener onPaylistener) {
        this.setContentView(R.layout.custom_pay_dialog_for_rebirth);
        this.payStatusListener = onPaylistener;


        mTV_dialog_title = findViewById(R.id.custom_dialog_pay_price_tv);

        mRL_item1 = findViewById(R.id.custom_dialog_item1_ll);
        mRL_item2 = findViewById(R.id.custom_dialog_item2_ll);
        mRL_item3 = findViewById(R.id.custom_dialog_item3_ll);
        mTV_item1_recommend = findViewById(R.id.custom_dialog_pay_item1_recommend_tv);

        mIV_pay_item1_icon = findViewById(R.id.custom_dialog_item1_iv);
        mIV_pay_item2_icon = findViewById(R.id.custom_dialog_item2_iv);
        mIV_pay_item3_icon = findViewById(R.id.custom_dialog_item3_iv);

        mTV_pay_item1_name = findViewById(R.id.custom_dialog_item1_tv);
        mTV_pay_item2_name = findViewById(R.id.custom_dialog_item2_tv);
        mTV_pay_item3_name = findViewById(R.id.custom_dialog_item3_tv);

        sortItem();
        // An empty configured description means the title is built from the price and the
        // recommend type; a non-empty description is shown as it is.
        mTV_dialog_title.setText(Config.getInstance().getPayDialogTitleDesc().equals("") ? getPayDialogTitleStr() : Config.getInstance().getPayDialogTitleDesc());

        // cancel() rather than dismiss(), so any cancel listener registered on the dialog also
        // runs.
        findViewById(R.id.custom_pay_dialog_close_icon).setOnClickListener(v -> cancel());
    }

    /**
     * A way is enabled when its Config value is not -1, and enabled ways are laid out in the order
     * ali, wx, qq. If two ways share an order value, the later call overwrites that slot's icon,
     * text and listener.
     */
    private void sortItem() {
        if (Config.getInstance().getCurrentPayWay() != -1) {
            layoutView(Config.getInstance().getAliOrder(), R.mipmap.zhifubao_icon, R.string.custom_dialog_pay_ali, aliOnclickListener);
        }
        if (Config.getInstance().getCurrentPayWXWay() != -1) {
            layoutView(Config.getInstance().getWxOrder(), R.mipmap.weixin_icon, R.string.custom_dialog_pay_wx, wxOnclickListener);
        }
        if (Config.getInstance().getCurrentPayQQWay() != -1) {
            layoutView(Config.getInstance().getQqOrder(), R.mipmap.qqpay_icon, R.string.custom_dialog_pay_qq, qqOnclickListener);
        }
    }

    /**
     * itemOrder picks the slot. For example, getWxOrder() returning 1 puts the wx icon and text in
     * the first slot, and a tap there calls wxOnclickListener. Any value other than 1 to 3 changes
     * nothing but the log line. Slot 1 shows the recommend label whenever the recommend type is
     * non-zero, whichever way sits there.
     */
    private void layoutView(int itemOrder, int iconId, int stringId, View.OnClickListener listener) {
        Log.i(TAG, "itemOrder:" + itemOrder + " string:" + getContext().getString(stringId));
        switch (itemOrder) {
            case 1:
                mRL_item1.setVisibility(View.VISIBLE);
                mIV_pay_item1_icon.setImageResource(iconId);
                mTV_pay_item1_name.setText(stringId);
                mRL_item1.setOnClickListener(listener);
                if (Config.getInstance().getReconnendPayType() != 0) {
                    mTV_item1_recommend.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mRL_item2.setVisibility(View.VISIBLE);
                mIV_pay_item2_icon.setImageResource(iconId);
                mTV_pay_item2_name.setText(stringId);
                mRL_item2.setOnClickListener(listener);
                break;
            case 3:
                mRL_item3.setVisibility(View.VISIBLE);
                mIV_pay_item3_icon.setImageResource(iconId);
                mTV_pay_item3_name.setText(stringId);
                mRL_item3.setOnClickListener(listener);
                break;
        }
    }


    /**
     * Types 1 to 3 put the recommended way's discount price first, then the current price for each
     * other enabled way; type 0 or any other value gives one price. Example: type 2, price 9.9,
     * discount 8.8, ali enabled and qq disabled gives the wx price ￥8.8 and then the ali price
     * ￥9.9.
     */
    private String getPayDialogTitleStr() {
        String title;
        int recommendType = Config.getInstance().getReconnendPayType();
        switch (recommendType) {
            case 0:
                title = "促销价：￥" + price;
                break;
            case 1: //alisuc
                title =
                        "支付宝价:￥" + Config.getInstance().getDiscountRatePrice() +
                                (Config.getInstance().getCurrentPayWXWay() == -1 ? "" : "  微信价：￥" + price) +
                                (Config.getInstance().getCurrentPayQQWay() == -1 ? "" : "  QQ钱包价：￥" + price);
                break;
            case 2: // wxsuc
                title = "微信价：￥" + Config.getInstance().getDiscountRatePrice() +
                        (Config.getInstance().getCurrentPayWay() == -1 ? "" : "  支付宝：￥" + price) +
                        (Config.getInstance().getCurrentPayQQWay() == -1 ? "" : "  QQ钱包价：￥" + price);
                break;
            case 3: // qqsuc
                title = "QQ钱包价：￥" + Config.getInstance().getDiscountRatePrice() +
                        (Config.getInstance().getCurrentPayWay() == -1 ? "" : "  支付宝：￥" + price) +
                        (Config.getInstance().getCurrentPayWXWay() == -1 ? "" : "  微信价：￥" + price);
                break;
            default:
                title = "促销价：￥" + price;
                break;
        }
        return title;
    }

    /**
     * Set from the configured product price when the dialog is constructed. The title and the
     * non-recommended tap amounts read it at the moment they run.
     */
    private float price = (float) Config.getInstance().getCurrentProductPrice();

    @Override
    public void handleSettingPrice(float realPrice) {
        // Writes to the title view that initView looks up, so initView must have run first; taps
        // made after this report the new price.
        price = realPrice;
        mTV_dialog_title.setText(Config.getInstance().getPayDialogTitleDesc().equals("") ? getPayDialogTitleStr() : Config.getInstance().getPayDialogTitleDesc());
    }


    View.OnClickListener aliOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Way 1 sends the discount price only when the recommend type is 1. Otherwise it sends
            // the current price, so with type 2 and price 9.9 this tap sends 9.9.
            Log.i(TAG, "当前的折后价：" + Config.getInstance().getDiscountRatePrice() + "现价：" + price);
            payStatusListener.onPayWay(1,
                    Config.getInstance().getReconnendPayType() == 1 ? Float.valueOf(Config.getInstance().getDiscountRatePrice()) : price);
        }
    };

    View.OnClickListener wxOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Way 2; the discount price is sent only for recommend type 2.
            payStatusListener.onPayWay(2,
                    Config.getInstance().getReconnendPayType() == 2 ? Float.valueOf(Config.getInstance().getDiscountRatePrice()) : price);
        }
    };

    View.OnClickListener qqOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Way 3; the discount price is sent only for recommend type 3.
            payStatusListener.onPayWay(3,
                    Config.getInstance().getReconnendPayType() == 3 ? Float.valueOf(Config.getInstance().getDiscountRatePrice()) : price);
        }
    };
}
