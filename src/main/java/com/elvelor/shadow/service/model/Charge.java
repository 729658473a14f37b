/*
 * Transaction record whose fields Gson fills from lowercase JSON keys through @SerializedName,
 * such as transid into transId and cporderid into cpOrderId. Fields without the annotation (money,
 * currency, result) use their own names as keys. cpPrivate is kept as a plain String.
 */
package com.elvelor.shadow.service.model;

import com.google.gson.annotations.SerializedName;

public class Charge {
    /** 交易流水号 */
    @SerializedName("transid")
    public String transId;
    /** 交易完成时间 */
    @SerializedName("transtime")
    public String transTime;
    /** CP订单号 */
    @SerializedName("cporderid")
    public String cpOrderId;
    /** 应用ID	 */
    @SerializedName("appid")
    public String appId;
    /** 计费类型 */
    @SerializedName("feetype")
    public int feeType;
    /** 交易类型 */
    @SerializedName("transtype")
    public int transType;
    /** 支付方式 */
    @SerializedName("paytype")
    public int payType;
    /** 支付金额 */
    public double money;
    /** 货币代码 */
    public String currency;
    /** 商品ID */
    @SerializedName("waresid")
    public int waresId;
    /** CP私有信息 */
    @SerializedName("cpprivate")
    public String cpPrivate;
    /** 传输结果 */
    public int result;


    /**
     * Non-static inner class, so creating one in code needs an enclosing Charge instance, as in
     * charge.new CPPrivate(). It groups device and app identity fields.
     */
    public class CPPrivate {
        /** 设备唯一标识码 */
        public String imei;
        /** 设备Mac地址 */
        public String mac;
        /** 用户包名 */
        public String appPackageName;
        /** 渠道名称 */
        public String channelName;
    }
}
