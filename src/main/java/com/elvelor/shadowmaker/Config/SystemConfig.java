package com.elvelor.shadowmaker.Config;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elvelor.shadowmaker.BuildConfig;

/**
 * 系统与设备信息: 运行中的应用包名, 渠道, 版本, 设备标识和系统版本。
 */
public class SystemConfig {
	private static SystemConfig instance;
	private Context context;

	public static SystemConfig getInstance() {
		if (instance == null) {
			instance = new SystemConfig();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** 运行中的应用包名 */
	public String getPackageName() {
		return context.getPackageName();
	}

	/** 渠道: 打包时的 flavor */
	public String getChannelName() {
		return BuildConfig.FLAVOR;
	}

	public String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getMac() {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			return "";
		}
	}

	public int getCurrentVersionCode() {
		return BuildConfig.VERSION_CODE;
	}

	public String getCurrentVersionName() {
		return BuildConfig.VERSION_NAME;
	}

	/** 手机型号 */
	public String getMobileOs() {
		return Build.MODEL;
	}

	public String getMobileFacturer() {
		return Build.MANUFACTURER;
	}

	public int getOsVersionCode() {
		return Build.VERSION.SDK_INT;
	}

	public String getOsVersionName() {
		return Build.VERSION.RELEASE;
	}
}
