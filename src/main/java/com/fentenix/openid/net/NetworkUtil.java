package com.fentenix.openid.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fentenix.openid.device.AppEnv;
import com.fentenix.openid.device.NetworkState;
import com.fentenix.openid.device.NetworkType;

/**
 * 网络工具: the device's current network (read through AppEnv's context), the SIM's IMSI, and
 * whether an HTTP proxy is set.
 */
public final class NetworkUtil {

	public static NetworkState getNetworkState() {
		ConnectivityManager manager = (ConnectivityManager) AppEnv.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return NetworkState.fromInfo(manager == null ? null : manager.getActiveNetworkInfo());
	}

	public static boolean isNetworkAvailable() {
		return getNetworkState().isConnected();
	}

	public static boolean isMobile() {
		NetworkType type = getNetworkState().getType();
		return type == NetworkType.MOBILE_2G || type == NetworkType.MOBILE_3G
				|| type == NetworkType.MOBILE_4G;
	}

	public static boolean isWifi() {
		return getNetworkState().getType() == NetworkType.WIFI;
	}

	/**
	 * 获取完整的IMSI, or null when it can't be read.
	 */
	public static String getImsi() {
		TelephonyManager manager = (TelephonyManager) AppEnv.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return manager == null ? null : manager.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Whether the device has an HTTP proxy set (such as a carrier's WAP gateway).
	 */
	public static boolean isProxyAvailable() {
		return !TextUtils.isEmpty(Proxy.getDefaultHost());
	}
}
