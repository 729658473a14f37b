/*
 * Lazily created singleton whose constructor builds an AccountStore into a static field; the
 * register agreement address is a fixed static string that needs no instance.
 */
package com.fentenix.openid.channel.network;

import com.fentenix.openid.channel.util.AccountStore;

public final class AgreementConfig {
    private static AgreementConfig instance;
    private static AccountStore helper;

    private AgreementConfig() {
        helper = new AccountStore();
    }

    /**
     * Creates the instance on the first call, which also assigns the static helper.
     */
    public static AgreementConfig getInstance() {
        if (instance == null) {
            instance = new AgreementConfig();
        }
        return instance;
    }

    public static String getRegisterAgreementUrl() {
        return "http://agreement.example:8888/cardpay/userRegisterAgreement.html";
    }

    static {
        instance = null;
    }
}
