/*
 * Sends a JSON string by HTTP POST to one fixed gateway address and returns the response body as
 * text. send works out the target URL, directly or through a proxy, and hands it to post, which
 * creates a fresh client for that one request and shuts it down afterwards. Network failures,
 * non-200 replies and empty bodies all come back from send as null.
 */
package com.fentenix.openid.channel.network;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	private HttpClient httpClient = null;
	/**
	 * Overwritten by every post call, so concurrent calls on one instance share them.
	 */
	private HttpPost httpPost = null;
	private HttpResponse httpResponse = null;

	private static final String TAG = HttpHelper.class.getSimpleName();

	public static enum ProxyMode {
		NeverTry, Direct, ViaProxy
	}

	public static abstract class ProxyInfo {

		public static ProxyInfo DEFAULT = new SystemProxy();

		public abstract String getHost();

		public abstract int getPort();

		@Override
		public String toString() {
			return getHost() + ":" + getPort();
		}

	}

	/**
	 * Connect and read timeouts are 30 seconds each; any exception, timeouts included, is rethrown
	 * as RuntimeException, and the finally block shuts the client down either way.
	 */
	private String post(String nodeUrl, String data, String onlineHost) {
		httpPost = new HttpPost(nodeUrl);
		String res = null;
		HttpParams params = new BasicHttpParams();
		params.setParameter("charset", "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, 30000); // 建连时间
		HttpConnectionParams.setSoTimeout(params, 30000); // 读取时间

		httpClient = new DefaultHttpClient(params);
		try {

			if (onlineHost != null && onlineHost.length() > 0) {
				httpPost.addHeader("x-online-host", onlineHost);
			}
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("charset", "UTF-8");// 头中设置编码
			httpPost.setEntity(new StringEntity(data.toString(), "UTF-8"));// body中设置编码
			httpResponse = httpClient.execute(httpPost);
			int sc = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200 leaves res null without reading the body.
			if (sc == HttpStatus.SC_OK) {
				res = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return res;

	}

	public final String send(String cmd, String data, ProxyInfo proxy) throws IOException {
		String res = null;
		if (cmd.equalsIgnoreCase("oneclickpay")) {
		}
		String nodeUrl, onlineHost;
		URI nodeUri;
		try {
			nodeUri = new URI("http://node.gateway.example:9999/");
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return res;
		}
		if (proxy == null) {
			nodeUrl = "http://node.gateway.example:9999/";
			onlineHost = null;
		} else {
			nodeUrl = "http://" + proxy + nodeUri.getPath();
			onlineHost = nodeUri.getHost() + ":" + nodeUri.getPort();
		}

		String requestUrl = nodeUrl + "abs";
		// These checks sit outside the try below, so an IllegalArgumentException reaches the
		// caller instead of turning into null.
		if (requestUrl.indexOf("://") == -1) {
			throw new IllegalArgumentException(requestUrl + " is not an right http url,no '://'");
		} else if (!requestUrl.startsWith("http")) {
			throw new IllegalArgumentException(requestUrl + " is not an right http url,no \"http\"");
		}

		try {
			res = post(requestUrl, data, onlineHost);
			// An empty body becomes null, so callers need only one check.
			if (TextUtils.isEmpty(res)) {
				res = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
