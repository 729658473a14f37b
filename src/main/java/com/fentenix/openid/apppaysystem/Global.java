/*
 * A process-wide singleton that holds the application Context and answers device, system, storage,
 * network and location queries for the rest of the code. init or setContext must run before most
 * of these answers mean anything. Without a context, most getters return null, "" or 0, but
 * getDeviceType and isMainThread use the context directly. Many values are computed once and kept
 * in fields for the life of the process, so later device changes are not seen: device ID, CPU
 * info, model, screen size, terminal ID, disk space and the wlan0 address. Network answers come
 * from NetworkUtil and WifiUtil, and the app-list timestamp is stored in SharedPreferences.
 */
package com.fentenix.openid.apppaysystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.fentenix.openid.crypto.Hash;
import com.fentenix.openid.device.ExternalStorage;
import com.fentenix.openid.device.StorageStat;
import com.fentenix.openid.device.WifiUtil;
import com.fentenix.openid.net.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public final class Global {

	public static final String STATISTICS_RUN_TIME = "statistics_run_time";

	public static final String PAUSE_TIME = "pause_time";

	public static final String RESUME_TIME = "resume_time";

	public static final String STATISTICS_SOFT_LIST_TIME = "statistics_soft_list_time";
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static Global instance = null;
	/**
	 * Kept after the first lookup. "N/A" is also kept when the lookup throws, but a null result is
	 * not, so that case is looked up again.
	 */
	private String deviceId;
	private String hardwareAddress;
	private Context context;
	/**
	 * Holds the last fix found, so getLocation can return it when a later lookup is denied or
	 * fails.
	 */
	private Location lastLocation;
	/**
	 * Set by setContext from the app's debuggable flag.
	 */
	private boolean debug = false;
	/**
	 * Null until init runs, and replaced on every init call.
	 */
	private String uuid = null;
	private boolean initialized = false;
	private String logTag = "Global";
	private String manufacturer;
	private String model;
	private String osVersion;
	private String screenDisplay;
	private String cpuInfo;
	private String terminalId; // md5(接口获取的IMEI+OSID+MAC)
	/**
	 * Built on the first successful getDiskSpace call. It is reset to null after a failure so the
	 * next call retries.
	 */
	private JSONObject diskSpace;

	/**
	 * 构造一个全局上下文
	 */
	public Global() {
		// Hands the new instance to GlobalInitializer. The context stays null until init or
		// setContext runs.
		new GlobalInitializer(this);
	}

	/**
	 * The first call creates the single instance, and every later call returns that same object.
	 */
	public static synchronized Global getInstance() {
		if (instance == null) {
			synchronized (Global.class) {
				if (instance == null) {
					instance = new Global();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取AndroidID
	 */
	public final String getAndroidId() {
		String AndroidID = "";
		if (this.context != null) {
			AndroidID = Settings.System.getString(
					this.context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// A missing setting becomes "" so callers never receive null.
			AndroidID = (AndroidID != null) ? AndroidID : "";
		}
		return AndroidID;
	}

	/**
	 * 获得完成的IMSI
	 */
	public final String getCompleteIMSI() {
		String imsi = NetworkUtil.getImsi();
		return null == imsi ? "" : imsi;
	}

	/**
	 * 获取唯一的应用上下文
	 */
	public final Context getContext() {
		if (context == null)
			Log.e(logTag, "Global's Context is NULL");
		return context;
	}

	/**
	 * 获取Cpu信息
	 */
	public final String getCpuInfo() {
		// The first attempt is kept even when it is partial or empty after a read failure, so
		// /proc/cpuinfo is read only once.
		if (cpuInfo != null) {
			return cpuInfo;
		}
		String[] cpuinfo = { "", "" };
		BufferedReader reader = null;
		try {

			FileReader fileReader = new FileReader("/proc/cpuinfo");
			reader = new BufferedReader(fileReader, 8192);

			// Example: a first line "Processor : ARMv7 Processor rev 0 (v7l)" splits on
			// whitespace. Tokens from index 2 skip the label and the colon, giving "ARMv7
			// Processor rev 0 (v7l) " with a trailing space.
			String cpuName = reader.readLine();
			String[] cpuNameSpec = cpuName.split("\\s+");
			for (int i = 2; i < cpuNameSpec.length; i++) {
				cpuinfo[0] += cpuNameSpec[i] + " ";
			}
			// The third token of the second line goes into cpuinfo[1], which is not part of the
			// returned value.
			String cpuHz = reader.readLine();
			String[] cpuHzSpec = cpuHz.split("\\s+");

			cpuinfo[1] += cpuHzSpec[2];
		} catch (IOException | RuntimeException e) {
			Log.e(logTag, "getCpuInfo fail", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		cpuInfo = cpuinfo[0];
		return cpuInfo;

	}

	/**
	 * 获得终端ID：IMEI
	 */
	public final String getDeviceID() {
		// A null result from the telephony service is not kept, so it is fetched again next time.
		// Any exception, including a missing service, stores "N/A".
		if (deviceId != null)
			return deviceId;
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			deviceId = manager.getDeviceId();
		} catch (Exception e) {
			deviceId = "N/A";
		}

		return deviceId;
	}

	/**
	 * 获得设备的Mac地址（非WiFi网络时为wlan0的IPv4地址，网络不可用时为空串）
	 */
	public final String getDeviceMacAddress() {
		String mac = "";
		// With no network the result is "". On WiFi it can be null when WifiUtil rejects a
		// placeholder MAC.
		if (NetworkUtil.isNetworkAvailable()) {
			if (!NetworkUtil.isWifi()) {
				mac = getHardwareAddress();
			} else {
				mac = WifiUtil.getMacAddress();
			}
		}
		return mac;
	}

	/**
	 * 获得设备的类型 return String ("pad" or "phone" )
	 * 
	 * */
	public final String getDeviceType() {
		// Reads the context directly, so init must have run first.
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		// Size classes LARGE and XLARGE count as "pad"; SMALL, NORMAL and UNDEFINED count as
		// "phone".
		boolean isPad = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		return isPad ? "pad" : "phone";
	}

	/**
	 * 获取手机磁盘信息
	 * 
	 * @return JSONObject
	 */
	public final JSONObject getDiskSpace() {
		JSONObject ret = null;
		try {
			if (diskSpace != null) {
				return diskSpace;
			} else {
				diskSpace = new JSONObject();
			}
			// getSdCardInfo returns null when external storage is not mounted. The call then
			// throws here and lands in the catch.
			long ex = ExternalStorage.getSdCardInfo().getAvailableBytes();
			long in = StorageStat.fromFile(getFilesDir()).getAvailableBytes();
			diskSpace.put("external", ex);
			diskSpace.put("innernal", in);

			ret = diskSpace;
		} catch (Exception e) {
			Log.e(logTag, "get disk space fail", e);
			// Clearing the half-filled object lets the next call try again.
			diskSpace = null;
		}
		return ret;
	}

	public final String getDisplayName() {
		return Build.DISPLAY;
	}

	public final File getFilesDir() {
		return this.context != null ? this.context.getFilesDir() : null;
	}

	/**
	 * 获取GSM的位置上下文信息
	 */
	public final GsmCellLocation getGsmLocation() {
		GsmCellLocation location;
		location = null;
		try {
			PackageManager pm = context.getPackageManager();
			boolean fine = pm.checkPermission(
					android.Manifest.permission.ACCESS_FINE_LOCATION,
					this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			boolean coarse = pm.checkPermission(
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			// Both location permissions are required; if either is missing, null is returned.
			if (fine && coarse) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// A cell location that is not GSM fails this cast, and the catch leaves the result
				// null.
				location = (GsmCellLocation) telephonyManager.getCellLocation();
			}
		} catch (Exception e) {
		}
		return location;
	}

	/**
	 * 获取wlan0接口的IPv4地址
	 */
	public final String getHardwareAddress() {
		String address = null;

		// A value is stored only after an address is found, so a miss is retried on every call.
		if (hardwareAddress != null) {
			address = hardwareAddress;

		} else {
			try {
				for (NetworkInterface intf : Collections.list(NetworkInterface
						.getNetworkInterfaces())) {

					{

						// Only the interface named wlan0 is searched. Its first IPv4 address is
						// returned and IPv6 addresses are skipped.
						if (intf.getDisplayName().equals("wlan0")) {

							for (InetAddress inetAddress : Collections
									.list(intf.getInetAddresses())) {

								if (inetAddress instanceof Inet4Address) {

									address = inetAddress.getHostAddress();
									hardwareAddress = address;

									return address;

								}

							}

						}

					}

				}

			} catch (SocketException e) {

				Log.e(logTag, "getHardwareAddress fail", e);

			}
		}

		// Returns null when wlan0 has no IPv4 address or enumerating the interfaces fails.
		return address;
	}

	/**
	 * 获取最后一次保存的获取应用列表的时间，如果未保存过，则返回0
	 */
	public final long getLastSoftTime() {
		if (this.context != null) {
			// The same string names both the preferences file and the key. MODE_MULTI_PROCESS
			// reloads the file, so a time saved by another process is seen.
			SharedPreferences preference = this.context.getSharedPreferences(
					STATISTICS_SOFT_LIST_TIME, Context.MODE_MULTI_PROCESS);
			return Long.valueOf(preference.getLong(STATISTICS_SOFT_LIST_TIME, 0));
		}
		return 0;
	}

	public final Location getLocation() {
		try {
			PackageManager pm = this.context.getPackageManager();
			boolean fine = pm.checkPermission(
					android.Manifest.permission.ACCESS_FINE_LOCATION,
					this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			boolean coarse = pm.checkPermission(
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
			// Without both permissions, the previous lastLocation is returned unchanged.
			if (fine && coarse) {
				LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// getBestProvider with enabledOnly true can return null. getLastKnownLocation then
				// throws, and the catch keeps the old value.
				lastLocation = lm.getLastKnownLocation(lm.getBestProvider(
						new Criteria(), true));
			}
		} catch (Exception e) {
		}
		return lastLocation;
	}

	/**
	 * 获取主线程Looper对象
	 */
	public final Looper getMainLooper() {
		return this.context != null ? this.context.getMainLooper() : null;
	}

	/**
	 * 获取手机的生产厂家
	 */
	public final String getManufacturer() {
		if (manufacturer != null)
			return manufacturer;
		manufacturer = Build.MANUFACTURER;
		return manufacturer;
	}

	/**
	 * 获取手机的机型
	 */
	public final String getModel() {
		if (model != null)
			return model;
		model = Build.MODEL;
		return model;
	}

	/**
	 * 获取网络类型（wifi 或 其他）
	 */
	public final String getNetwork() {
		// Delegates entirely to NetworkUtil; the string is the name of the current NetworkType.
		return NetworkUtil.getNetworkState().getType().getName();
	}

	/**
	 * 获取系统版本
	 */
	public final String getOsVersion() {
		if (osVersion != null)
			return osVersion;
		// Example: release 4.4.2 gives "Android 4.4.2".
		osVersion = "Android " + Build.VERSION.RELEASE;
		return osVersion;
	}

	/**
	 * 获取应用包名
	 */
	public final String getPackageName() {
		return this.context != null ? this.context.getPackageName() : null;
	}

	/**
	 * 获取屏幕尺寸
	 */
	public final String getScreenDisplay() {
		if (screenDisplay != null)
			return screenDisplay;
		WindowManager WM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics DM = new DisplayMetrics();
		WM.getDefaultDisplay().getMetrics(DM);
		int height = DM.heightPixels;
		int width = DM.widthPixels;
		// Width comes first, e.g. "1080*1920" for a portrait phone. The value is kept, so a later
		// rotation is not reflected.
		screenDisplay = width + "*" + height;
		return screenDisplay;
	}

	/**
	 * 获得指定的系统服务的引用
	 */
	public final Object getSystemService(String name) {
		return this.context != null ? this.context.getSystemService(name)
				: null;
	}

	/**
	 * 获取本地的终端ID
	 */
	public final String getTerminalId() {
		if (terminalId != null)
			return terminalId;
		// Hashes the device ID, Android ID and WiFi MAC joined in that order. A null part becomes
		// the text "null" in the joined string, and the hash is kept for the process.
		terminalId = Hash.compute(getDeviceID() + getAndroidId()
				+ WifiUtil.getMacAddress());
		return terminalId;
	}

	/**
	 * 获取当前使用的时区
	 */
	public final String getTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// false selects the standard-time name, even while daylight saving is in effect.
		return tz.getDisplayName(false, TimeZone.SHORT);

	}

	/**
	 * 返回UUID
	 */
	public final String getUUID() {
		return uuid;
	}

	/**
	 * 初始化全局Context，以备后续各种操作
	 */
	public final void init(Context ctx) {
		setContext(ctx);
		this.initialized = true;
		// Each init call replaces the UUID, so getUUID returns null before the first init.
		uuid = UUID.randomUUID().toString();
	}

	/**
	 * 是否为debug模式
	 */
	public final boolean isDebug() {
		return debug;
	}

	/**
	 * 检查当前的执行上下文是否已被初始化
	 */
	public final boolean isInitialized() {
		return initialized;
	}

	/**
	 * 检查当前线程是否为主线程
	 */
	public final boolean isMainThread() {
		// Requires a context, because getMainLooper returns null before init.
		return getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * 注册广播接收器
	 * 
	 * @param receiver
	 *            广播接收器
	 * @param filter
	 *            广播过滤条件
	 */
	public final Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		return context != null ? context.registerReceiver(receiver, filter)
				: null;
	}

	/**
	 * 撤销对Uri的权限授权
	 * 
	 * @param modeFlags
	 *            授权模式
	 */
	public final void revokeUriPermission(Uri uri, int modeFlags) {
		if (context != null) {
			this.context.revokeUriPermission(uri, modeFlags);
		}
	}

	/**
	 * 保存应用列表获取的时间
	 * 
	 */
	public final void saveSoftTime() {
		if (this.context != null) {
			SharedPreferences preference = this.context.getSharedPreferences(
					STATISTICS_SOFT_LIST_TIME, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = preference.edit();
			editor.putLong(STATISTICS_SOFT_LIST_TIME,
					System.currentTimeMillis());
			// commit writes synchronously, so getLastSoftTime sees the new time once this returns.
			editor.commit();
		}
	}

	/**
	 * 发出广播
	 * 
	 * @param intent
	 *            广播意图
	 */
	public final void sendBroadcast(final Intent intent) {
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 设置应用上下文
	 */
	public final void setContext(Context ctx) {
		// ctx must be non-null. Only its application context is kept, not the object passed in.
		this.context = ctx.getApplicationContext();
		try {
			// FLAG_DEBUGGABLE mirrors the manifest's debuggable setting. Any failure while reading
			// it leaves debug false.
			debug = (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

			if (debug)
				Log.w(logTag, "HEY MAN!! DEBUG is ON");
		} catch (Exception e) {
			debug = false;
		}

	}

	/**
	 * 设置当前应用是否被初始化
	 */
	public final void setInitialized(boolean init) {
		this.initialized = init;
	}

	/**
	 * 取消注册广播接收器
	 * 
	 * @param receiver
	 *            广播接收器
	 */
	public final void unregisterReceiver(BroadcastReceiver receiver) {
		if (context != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
