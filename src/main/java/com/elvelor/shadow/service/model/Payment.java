/*
 * Payment offer with an int order and a Prompt for each of the Alipay, WeChat Pay and QQ Pay
 * channels. It also holds prices and sales texts, and for each channel a show flag, a pay way and
 * a notify URL. Gson reads the WeChat fields from the keys payWay2 and notifyUrl2 and the QQ
 * fields from payWay3 and notifyUrl3. Alipay uses the unnumbered keys payWay and notifyUrl. Prompt
 * is not imported, so it resolves from this package.
 */
package com.elvelor.shadow.service.model;

import com.google.gson.annotations.SerializedName;

public class Payment {

    /**
     * The three channel blocks share one shape: an int order, then a Prompt holding that channel's
     * guidance text.
     */
    public int alipayOrder;
    public Prompt alipayPrompt; // 支付引导文案

    public int wxpayOrder;
    public Prompt wxpayPrompt; // 支付引导文案

    public int qqpayOrder;
    public Prompt qqpayPrompt; // 支付引导文案

    /** 第三方支付渠道的配置信息 */
    public IPayConfig payConfig;

    /** 特价 */
    public double discountPrice;
    /** 正常价 */
    public double originalPrice;
    /** 介绍 */
    public String saleDesc;
    /** 介绍提示 */
    public String saleHint;
    /** 折扣 */
    public String discountRateDesc;
    /** 折扣价 */
    public double discountRatePrice;
    /** 对话提示 */
    public String saleDialogHint;
    /** 客服 */
    public String customerService;
    /** 是否显示支付宝支付签到 */
    public boolean showAlipayCheckOut;
    /** 支付宝支付方式 */
    @SerializedName("payWay")
    public int payAliWay;
    /** 支付宝通知地址 */
    public String notifyUrl;
    /** 推荐支付方式 */
    public int recommendPayType;

    /** 是否显示微信支付签到 */
    public boolean showWxpayCheckOut;
    /** 微信支付方式 */
    @SerializedName("payWay2")
    public int payWxWay;
    /** 微信通知地址 */
    @SerializedName("notifyUrl2")
    public String notifyWxUrl;

    /** 是否显示QQ支付签到 */
    public boolean showQqpayCheckOut;
    /** QQ支付方式 */
    @SerializedName("payWay3")
    public int payQQWay;
    /** QQ通知地址 */
    @SerializedName("notifyUrl3")
    public String notifyQQUrl;

    /** 支付回调通知的返回地址 */
    public String payCallbackUrl;

    @Override
    public String toString() {
        // Only some fields are printed. The three prompts, the three checkout flags and
        // notifyQQUrl are left out, and payQQWay is quoted although it is an int.
        return "Payment{" +
                "discountPrice=" + discountPrice +
                ", originalPrice=" + originalPrice +
                ", saleDesc='" + saleDesc + '\'' +
                ", payAliWay=" + payAliWay +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", payWxWay=" + payWxWay +
                ", notifyWxUrl='" + notifyWxUrl + '\'' +
                ", payCallbackUrl='" + payCallbackUrl + '\'' +
                ", saleHint='" + saleHint + '\'' +
                ", recommendPayType=" + recommendPayType +
                ", discountRateDesc='" + discountRateDesc + '\'' +
                ", discountRatePrice=" + discountRatePrice +
                ", saleDialogHint='" + saleDialogHint + '\'' +
                ", customerService='" + customerService + '\'' +
                ", payQQWay='" + payQQWay + '\'' +
                ", alipayOrder=" + alipayOrder +
                ", wxpayOrder=" + wxpayOrder +
                ", qqpayOrder=" + qqpayOrder +
                ", payConfig=" + payConfig +
                '}';
    }
}
