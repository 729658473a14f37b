/*
 * Builds a connectivity snapshot from NetworkInfo, mapping the connection type and mobile subtype
 * to a NetworkType, and provides static helpers that turn a URL into an IP-based URL. resolveUrl
 * tries each source in order, url before defUrl at every step: a host stored in SharedPreferences,
 * system DNS, then an HTTP lookup at a fixed address. Each candidate IP is confirmed through
 * resolveThroughServer, and new answers are stored under the URL as key. When every step fails,
 * resolveUrl probes url directly and otherwise falls back to defUrl. The stored hosts live in the
 * "statistics_preference" file, reached through AppEnv's context.
 */
package com.fentenix.openid.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fentenix.openid.net.http.HttpSender;

import java.io.Closeable;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetworkState {
	private boolean connected;
	private String apnName;
	private NetworkType type;
	private AccessPoint accessPoint;
	/**
	 * Set only by fromInfo; the private constructors leave it null.
	 */
	private NetworkInfo networkInfo;

	private NetworkState() {
		this.connected = false;
		this.apnName = null;
		this.type = NetworkType.NONE;
		this.accessPoint = AccessPoint.NONE;
	}

	private NetworkState(AccessPoint accessPoint, NetworkType type) {
		this.connected = false;
		this.apnName = null;
		this.accessPoint = accessPoint;
		this.type = type;
	}

	private static NetworkState instance = null;

	/**
	 * Returns a disconnected NONE state, separate from EMPTY and from any fromInfo result.
	 */
	public static synchronized NetworkState getInstance() {
		if (instance == null) {
			synchronized (NetworkState.class) {
				if (instance == null) {
					instance = new NetworkState();
				}
			}
		}
		return instance;
	}

	/**
	 * Shared result for a null NetworkInfo: disconnected, with no APN and NONE for both type and
	 * access point.
	 */
	private static final NetworkState EMPTY = new NetworkState(
			AccessPoint.NONE, NetworkType.NONE);

	public static NetworkState fromInfo(NetworkInfo info) {
		if (info == null) {
			return EMPTY;
		}

		NetworkState state = new NetworkState();

		state.connected = info.isConnected();
		state.apnName = info.getExtraInfo();
		// A null extra info is matched as "" when choosing the access point.
		state.accessPoint = AccessPoint.fromName(state.apnOrEmpty());

		switch (info.getType()) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:

			// Mobile connections are classed by subtype, e.g. NETWORK_TYPE_LTE gives MOBILE_4G and
			// NETWORK_TYPE_EDGE gives MOBILE_2G. Any unlisted subtype becomes OTHERS.
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				state.type = NetworkType.MOBILE_3G;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
				state.type = NetworkType.MOBILE_2G;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				state.type = NetworkType.MOBILE_4G;
				break;
			default:
				state.type = NetworkType.OTHERS;
			}

			break;
		case ConnectivityManager.TYPE_WIFI:
			state.type = NetworkType.WIFI;
			break;

		// Any type that is neither mobile nor WiFi, such as Ethernet, is OTHERS.
		default:
			state.type = NetworkType.OTHERS;
		}

		state.networkInfo = info;

		return state;
	}

	/**
	 * Returns true only if the URL opens and its content is fetched without an exception.
	 * Closeable content is closed, and the connection is disconnected in every case.
	 */
	private static boolean isReachable(String url) {
		boolean isOk = false;
		HttpURLConnection conn = null;
		try {
			URL domain = new URL(url);
			conn = (HttpURLConnection) domain
					.openConnection();
			Object content = conn.getContent();
			if (content instanceof Closeable) {
				((Closeable) content).close();
			}
			isOk = true;
		} catch (Exception e) {
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return isOk;
	}

	/**
	 * Returns a pair: the address to connect to, usually the URL with its host replaced by an IP,
	 * then whichever of url or defUrl that address stands for.
	 */
	public static String[] resolveUrl(String url, String defUrl) {
		try {

			// 1、读取已解析过的ip
			String host = "";
			host = readStoredHost(url);
			// 2、能连通，直接返回
			if (!TextUtils.isEmpty(host)) {
				// The stored value is a full IP-based URL. Only its host is reused, and it is
				// confirmed again through resolveThroughServer before being returned.
				String ip = new URL(host).getHost();
				String result = resolveThroughServer(ip, url);
				if (!TextUtils.isEmpty(result)) {
					return new String[] { result, url };
				}
			}
			host = readStoredHost(defUrl);
			// 2、能连通，直接返回
			if (!TextUtils.isEmpty(host)) {
				String ip = new URL(host).getHost();
				String result = resolveThroughServer(ip, defUrl);
				if (!TextUtils.isEmpty(result)) {
					return new String[] { result, defUrl };
				}
			}

			// 3、通过系统解析域名，若能解析出来，返回并保存
			host = resolveByDns(url);
			// The system-resolved IP has already been confirmed inside resolveByDns, and success
			// is stored under the original URL.
			if (!TextUtils.isEmpty(host)) {
				saveStoredHost(host, url);
				return new String[] { host, url };
			}
			host = resolveByDns(defUrl);
			if (!TextUtils.isEmpty(host)) {
				saveStoredHost(host, defUrl);
				return new String[] { host, defUrl };
			}

			// 4、通过公共DNS解析域名
			host = resolveViaPublicDns(url);
			if (!TextUtils.isEmpty(host)) {
				saveStoredHost(host, url);
				return new String[] { host, url };
			}

			host = resolveViaPublicDns(defUrl);
			if (!TextUtils.isEmpty(host)) {
				saveStoredHost(host, defUrl);
				return new String[] { host, defUrl };
			}
		} catch (MalformedURLException e) {
		}
		// Reached when every step returns empty or a URL is malformed. url is used as given if it
		// answers; otherwise defUrl is used without being tested.
		if (isReachable(url)) {
			return new String[] { url, url };
		} else {
			return new String[] { defUrl, defUrl };
		}
	}

	/**
	 * Looks up the URL exactly as passed. Returns "" when no value is stored or there is no
	 * context.
	 */
	private static String readStoredHost(String defUrl) {
		String result = "";
		Context context = AppEnv.getInstance().getContext();
		if (context != null) {
			SharedPreferences preference = context.getSharedPreferences(
					"statistics_preference",
					Context.MODE_MULTI_PROCESS);
			result = preference.getString(defUrl, "");
		}
		return result;
	}

	private static void saveStoredHost(String host, String defUrl) {
		Context context = AppEnv.getInstance().getContext();
		if (context != null) {
			SharedPreferences preference = context.getSharedPreferences(
					"statistics_preference",
					Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = preference.edit();
			editor.putString(defUrl, host);
			editor.commit();
		}
	}

	/**
	 * An unknown host or a malformed URL yields "".
	 */
	private static String resolveByDns(String url) {
		String result = "";
		try {
			InetAddress addr = InetAddress.getByName(new URL(url).getHost());
			result = resolveThroughServer(addr.getHostAddress(), url);
		} catch (UnknownHostException e) {
		} catch (MalformedURLException e) {
		}
		return result;
	}

	/**
	 * Asks the HTTP lookup endpoint on the given IP for the target host, then rebuilds the target
	 * URL with the first IP returned. It returns "" when no IP comes back.
	 */
	private static String resolveThroughServer(String ip, String defUrl) {
		String result = "";
		HttpSender sender = null;
		try {

			String domain = "http://dns.service.example:8048/domain?dn=dns.service.example";
			URL dnsDomain = new URL(domain);
			URL url = new URL(defUrl);
			String host = url.getHost();

			// Only the query of the template is swapped. For host api.example.com the path becomes
			// "/domain?dn=api.example.com".
			domain = dnsDomain.getFile().replace(dnsDomain.getQuery(),
					"dn=" + host);
			dnsDomain = new URL(url.getProtocol(), ip, url.getPort(), domain);

			sender = HttpSender.getInstance();
			String response = sender.request(dnsDomain.toString(), "GET", host);
			String[] ips = response.split(",");
			if (ips.length > 0) {
				String ipResult = ips[0];
				if (!TextUtils.isEmpty(ipResult)) {
					URL ipUrl = new URL(url.getProtocol(), ipResult,
							url.getPort(), url.getFile());
					result = ipUrl.toString();
				}
			}
		} catch (MalformedURLException e) {
		}
		return result;
	}

	private static String resolveViaPublicDns(String url) {
		String result = "";
		HttpSender sender = null;
		try {
			URL parsedUrl = new URL(url);
			sender = HttpSender.getInstance();
			String host = parsedUrl.getHost();
			// A dot is appended to the host. The whole response body is then passed to
			// resolveThroughServer as the IP to query.
			String domain = "http://119.29.29.29/d?dn=" + host + ".&ip=1.1.1.1";
			String response = sender.request(domain, "GET", null);
			result = resolveThroughServer(response, url);
		} catch (MalformedURLException e1) {
		}
		return result;
	}

	/**
	 * Lets a null APN compare equal to an empty one.
	 */
	private String apnOrEmpty() {
		return apnName == null ? "" : apnName;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final NetworkType getType() {
		return type;
	}

	public final AccessPoint getAccessPoint() {
		return accessPoint;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;

		// Compares the connected flag, type and APN, with a null APN equal to "". The access point
		// and the raw NetworkInfo are not compared.
		return obj instanceof NetworkState ? ((NetworkState) obj).connected == this.connected
				&& ((NetworkState) obj).type.equals(this.type)
				&& ((NetworkState) obj).apnOrEmpty().equals(this.apnOrEmpty())
				: false;

	}

	@Override
	public final String toString() {
		return String.format(
				"NetworkState [connected=%s, apnName=%s, type=%s, accessPoint=%s]",
				connected, apnName, type, accessPoint);
	}

}
