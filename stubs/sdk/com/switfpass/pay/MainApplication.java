/*
 * Stand-in for the SwiftPass SDK's constants (served by no registry).
 */
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
