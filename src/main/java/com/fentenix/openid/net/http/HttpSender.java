package com.fentenix.openid.net.http;

import com.fentenix.openid.channel.network.HttpHelper;
import com.fentenix.openid.common.IoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP for the statistics upload and the HTTP-DNS look-ups. A request goes out on the device's
 * usual route; given a proxy, it goes as plain HTTP to that proxy, as HttpHelper sends through a
 * gateway. A given host is sent in the x-online-host header, the host the request is meant for.
 */
public final class HttpSender {

	private static final int TIMEOUT = 10000;
	private static final HttpSender instance = new HttpSender();

	public static HttpSender getInstance() {
		return instance;
	}

	public static boolean isSuccess(int status) {
		return status == HttpURLConnection.HTTP_OK;
	}

	/**
	 * @return the reply's HTTP status, or -1 when no reply came
	 */
	public int request(String url, String method, byte[] body, HttpHelper.ProxyInfo proxy, String host) {
		return send(url, method, body, proxy, host, null);
	}

	/**
	 * @return the reply's text, or "" when the request fails
	 */
	public String request(String url, String method, String host) {
		StringBuilder reply = new StringBuilder();
		return isSuccess(send(url, method, null, null, host, reply)) ? reply.toString() : "";
	}

	private int send(String url, String method, byte[] body, HttpHelper.ProxyInfo proxy, String host,
			StringBuilder reply) {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			URL target = new URL(url);
			if (proxy == null) {
				conn = (HttpURLConnection) target.openConnection();
			} else {
				URL plain = new URL("http", target.getHost(), target.getPort(), target.getFile());
				conn = (HttpURLConnection) plain.openConnection(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxy.getHost(), proxy.getPort())));
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (host != null) {
				conn.setRequestProperty("x-online-host", host);
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			if (reply != null && isSuccess(status)) {
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
				for (String line; (line = reader.readLine()) != null; ) {
					reply.append(line);
				}
			}
			return status;
		} catch (IOException | IllegalArgumentException e) {
			return -1;
		} finally {
			IoUtil.close(reader);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
