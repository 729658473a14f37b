/*
 * Reads the WiFi BSSID and MAC from WifiManager's connection info through AppEnv's context, under
 * a class-level lock. wifiInfoOrDefault returns either the WifiInfo or the "N/A" marker.
 * getMacAddress fetches the MAC once and then reuses the stored value, returning null for
 * placeholder addresses.
 */
package com.fentenix.openid.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

@SuppressWarnings("deprecation")
public class WifiUtil {
	private static volatile String bssidCache = null;
	/**
	 * Holds the last fetched MAC. Null means it has not been fetched yet or WiFi info was
	 * unavailable, and either case makes getMacAddress fetch again.
	 */
	private static volatile String macCache = null;

	private static Object wifiInfoOrDefault(Object def) {
		WifiManager wifiMgr = (WifiManager) AppEnv.getInstance().getSystemService(Context.WIFI_SERVICE);
		// With no WifiManager the default is returned. With one, the default is used only when
		// getConnectionInfo returns null or throws.
		Object result = wifiMgr != null ? null : def;
		if (wifiMgr != null) {
			Object wifi = null;
			try {
				wifi = wifiMgr.getConnectionInfo();
			} catch (Exception e) {
			}
			result = wifi != null ? wifi : def;
		}
		return result;
	}

	/**
	 * 获取WiFi的BSSID地址
	 * 
	 * @return 返回WiFi的BSSID；BSSID为空时返回"N/A"，无法获取WiFi信息时返回null
	 */
	public static String getBssid() {
		String result = null;
		synchronized (WifiUtil.class) {
			Object info = wifiInfoOrDefault("N/A");

			// Comparing by reference with the same literal passed above works because string
			// literals are interned.
			if (info != "N/A") {
				result = ((WifiInfo) info).getBSSID();
				if (result == null) {
					result = "N/A";
				}
			}

			bssidCache = result;

		}
		return result;
	}

	/**
	 * @Description 获取mac地址方法2，无效地址返回null
	 * @return String
	 */
	public static String getMacAddress() {
		if (null == macCache) {
			synchronized (WifiUtil.class) {
				if (null == macCache) {
					fetchMacAddress();
				}
			}
		}
		// Placeholder values map to null but stay stored, so they are not fetched again.
		if ("N/A".equals(macCache) || "00:00:00:00:00:00".equals(macCache)
				|| "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(macCache)) {
			return null;
		}
		return macCache;
	}

	/**
	 * 获取WiFi的MAC地址
	 * 
	 * @return 返回WiFi的MAC地址；MAC为空时返回"N/A"，无法获取WiFi信息时返回null
	 */
	private static String fetchMacAddress() {
		String result = null;
		synchronized (WifiUtil.class) {
			Object info = wifiInfoOrDefault("N/A");

			if (info != "N/A") {
				result = ((WifiInfo) info).getMacAddress();
				if (result == null) {
					result = "N/A";
				}
			}

			macCache = result;

		}
		return result;
	}

}
