package com.elvelor.shadowmaker.util;

import android.text.TextUtils;

import com.aldalin.dlpaysdk.util.AppUtil;
import com.elvelor.shadowmaker.Config.Config;

public class IpUtil {

    /** 本机的 IP：后台记录环境时看到的地址，还没有时取本机网卡的 IPv4 地址 */
    public static String getIp() {
        String ip = Config.getInstance().getClientIp();
        return TextUtils.isEmpty(ip) ? AppUtil.getLocalIpAddress() : ip;
    }
}
