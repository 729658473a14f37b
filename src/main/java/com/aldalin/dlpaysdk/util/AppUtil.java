package com.aldalin.dlpaysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.net.UrlConstant;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

public class AppUtil {
	private static final String TAG = "DLPaySdk";
	private static boolean catching = false;

	/** 记下 SDK 运行中未捕获的异常，再交给原来的处理器 */
	public static void catchError(Activity context) {
		if (catching) {
			return;
		}
		catching = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Log.e(TAG, "订单号为" + DLPayManager.getMchntOrderNo() + "时出现异常", e);
				if (previous != null) {
					previous.uncaughtException(t, e);
				}
			}
		});
	}

	public static void LOG_DEBUG(String msg) {
		if (UrlConstant.isDebug) {
			Log.d(TAG, msg);
		}
	}

	/** 本机第一个非回环的 IPv4 地址，没有时为空串 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LOG_DEBUG("获取IP失败：" + e);
		}
		return "";
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	/** 一次支付的记录（下单、选定方式、展示、结果的时间与结果）；SDK 没有上报地址，写入日志 */
	public static void sendData() {
		Log.i(TAG, "appId=" + DLPayManager.getAppID() + "&orderNo=" + DLPayManager.getMchntOrderNo()
				+ "&version=" + DLPayManager.version + "&smallPay=" + DLPayManager.isPayInitType()
				+ "&payType=" + DLPayManager.getPayType() + "&payResult=" + DLPayManager.getPayResult()
				+ "&startTime=" + DLPayManager.getPayStartTime()
				+ "&typeTime=" + DLPayManager.getPayTypeCertainTime()
				+ "&showTime=" + DLwebViewActivity.getPayShowTime()
				+ "&resultTime=" + DLwebViewActivity.getPayResultCallbackTime());
	}

	public static boolean isWeixinAvilible(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 向服务器查询订单的支付状态（0、1 支付中，2 成功，3 失败，4 取消）；查询不到时为 "-1"
	 */
	public static String PayResult(String url, String orderNo) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("appId=" + URLEncoder.encode(DLPayManager.getAppID(), "utf-8")
					+ "&orderNo=" + URLEncoder.encode(orderNo, "utf-8")).getBytes("utf-8"));
			out.close();
			if (conn.getResponseCode() != 200) {
				return "-1";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
			in.close();
			return String.valueOf(new JSONObject(body.toString("utf-8")).getInt("status"));
		} catch (Exception e) {
			LOG_DEBUG("查询支付结果失败：" + e);
			return "-1";
		}
	}
}
