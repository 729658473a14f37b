package com.fentenix.openid.channel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.device.WifiUtil;

/**
 * 注册与请求所需的设备数据
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static String getDeviceId() {
        return Global.getInstance().getDeviceID();
    }

    public static String getMacAddress() {
        return WifiUtil.getMacAddress();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
