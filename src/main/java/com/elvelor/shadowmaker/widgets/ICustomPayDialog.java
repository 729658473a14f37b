/*
 * Contract for a pay dialog that reports the chosen pay way and price to a listener.
 */
package com.elvelor.shadowmaker.widgets;

public interface ICustomPayDialog {

    void initView(PayStatusListener mPayListener);
    void handleSettingPrice(float settingPrice);

    public interface PayStatusListener {
        void onPayWay(int payWay, float price);
    }
}
