/*
 * Runs HTTP POST requests on background threads and delivers each outcome back through this
 * Handler as a Message whose what is one of the RESPONSE_ codes, which handleMessage routes to
 * overridable on... hooks. A request method stores the Context and optional ProgressDialog, checks
 * connectivity with checkNet (showing a settings dialog when offline), and only then starts a
 * worker thread. RequestRunnable sends RESPONSE_START, posts a JSON body, Base64-decodes and
 * RSA-decrypts the reply with an embedded public key, parses it as JSON, records cashUrl and
 * cookies, and picks the result code from respCode. State shared across calls is ctx,
 * loadingDialog, the static cashUrl and one cookie kept in SharedPreferences.
 */
package com.aldalin.dlpaysdk.net;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldalin.dlpaysdk.encryutil.RSAUtil;
import com.aldalin.dlpaysdk.javabase64.Base64Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class HttpsHandler extends Handler {
	public static final String TAG = HttpsHandler.class.getSimpleName();

	private SharedPreferences cookiePreferences;

	public static final int REQUEST_DEFAULT = 0;

	public static final int REQUEST_GET_MSG = 1;

	public static final int REQUEST_REGISTER = 2;

    /**
     * Values carried in Message.what; handleMessage dispatches 0, 1, 2, 3, 6 and 7, and any other
     * value, including 4 and 5, reaches its default branch and throws.
     */
    public static final int RESPONSE_SUCCESS = 0;

    public static final int RESPONSE_START = 1;

    public static final int RESPONSE_ERROR = 2;

    public static final int RESPONSE_FAILURE = 3;

	public static final int RESPONSE_CONNECT_TIMEOUT = 4;

	public static final int RESPONSE_RECEIVE_TIMEOUT = 5;
	
    public static final int RESPONSE_LOGINOUT = 6;
    
    public static final int RESPONSE_SUCCESSES = 7;

	/**
	 * NOTLOGIN and NETERROR equal RESPONSE_RECEIVE_TIMEOUT and RESPONSE_LOGINOUT, so a Message
	 * cannot tell them apart by what.
	 */
	public static final int NOTLOGIN=5;
	
	public static final int NETERROR=6;
	
	/**
	 * Static, so shared by every instance; RequestRunnable overwrites it from any reply carrying
	 * cashUrl, keeps the old value otherwise, and it stays null until the first such reply.
	 */
	private static String cashUrl = null;
	
	/**
	 * Return 获得cashUrl
	 * @return urlString
	 */
	public static String getUrls() {
		return cashUrl;
	}

	
	/**
	 * Posts to url through the client from HttpClientHelper with no request body and delivers the
	 * raw reply text with lines joined without separators; unlike RequestRunnable it neither
	 * decrypts nor parses the reply.
	 */
	private class PostHttpRunnable implements Runnable {
	    
	    private String url = null;
	    /**
	     * Neither constructor assigns it, so every message from this runnable carries arg1 0.
	     */
	    private int arg1 = 0;
	    private String arg2 = null;
	    private File file1 = null;
	    private File file2 = null;
	    private File file3 = null;
	    
        public PostHttpRunnable() {
            
        }
        
        public PostHttpRunnable(String url, String arg2, File file1, File file2, File file3) {
            this.url = url;
            this.arg2 = arg2;
            this.file1 = file1;
            this.file2 = file2;
            this.file3 = file3;
        }
        
        private String getLocalCookies() {
            String cookei = getCookei();
            if (cookei == null) {
                cookei = "";
            }
            return cookei;
        }

        private void setLocalCookies(HttpURLConnection conn) {
            Map<String, List<String>> maps = conn.getHeaderFields();
            List<String> cookiesSet = maps.get("Set-Cookie");
            if ((cookiesSet != null) && (cookiesSet.size() > 0)) {
                for (String cookei : cookiesSet) {
                    saveCookie(cookei);
                }
            }
        }

        public void run() {
            // RESPONSE_START is queued before any network work; messages sent from one thread to
            // one Handler are delivered in order, so onHttpStart runs before the result.
            Message msg = HttpsHandler.this.obtainMessage(HttpsHandler.RESPONSE_START);
            msg.arg1 = arg1;
            msg.obj = "";
            HttpsHandler.this.sendMessage(msg);
            
            try {
                HttpPost post = new HttpPost(url);
                HttpClient httpClient = HttpClientHelper.getHttpClient();
                HttpResponse response = httpClient.execute(post);
                int responseCode = response.getStatusLine().getStatusCode();
                
                StringBuilder sb = new StringBuilder();
                // Only status 200 counts as success; any other status, including other 2xx codes,
                // gives RESPONSE_ERROR with a maintenance text.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        InputStream inputStream = httpEntity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String tempLine = reader.readLine();
                        while (tempLine != null) {
                            sb.append(tempLine);
                            tempLine = reader.readLine();
                        }
                    }
                    msg = HttpsHandler.this.obtainMessage(HttpsHandler.RESPONSE_SUCCESS);
                    msg.arg1 = arg1;
                    msg.obj = sb.toString();
                    HttpsHandler.this.sendMessage(msg);                    
                } else {
                    msg = HttpsHandler.this.obtainMessage(HttpsHandler.RESPONSE_ERROR);
                    msg.arg1 = arg1;
                    msg.obj = "系统维护中, 请稍后重试";
                    HttpsHandler.this.sendMessage(msg);
                }
                post.abort();
            } catch (Exception e2) {
	    		if (Log.isLoggable(TAG, Log.DEBUG)) {
	    			Log.d(TAG, "NetworkErrorException", e2);
	    		}
	    		msg = HttpsHandler.this.obtainMessage(HttpsHandler.RESPONSE_ERROR);
	    		msg.obj = "网络通信错误";
	    		HttpsHandler.this.sendMessage(msg);
	    	} 
        }
	}
	
	/**
	 * Sends requeststr as a UTF-8 JSON POST body and turns the encrypted reply into
	 * RESPONSE_SUCCESS, RESPONSE_SUCCESSES, RESPONSE_FAILURE or RESPONSE_ERROR, each preceded by
	 * RESPONSE_START.
	 */
	private class RequestRunnable implements Runnable {
		private String url ;
		private String requeststr;
		/**
		 * Copied into every Message this runnable sends; getHttpsResponse sets 0 for the dialog
		 * variant and 1 otherwise, and the two-argument constructor leaves it at 0.
		 */
		private int arg1 = 0;

		public RequestRunnable(String url, String requeststr) {
			this.url = url;
			this.requeststr = requeststr;
		}

		public RequestRunnable(String url, String requeststr, int arg1) {
			this.url = url;
			this.arg1 = arg1;
			this.requeststr = requeststr;
		}
	

		/**
		 * 委托系统默认的证书信任管理器校验证书
		 */
		private class MyTrustManager implements X509TrustManager {
			/**
			 * Builds a fresh TrustManagerFactory on every call, initialised with a null KeyStore
			 * so it uses the platform's default trusted certificates, and returns its first
			 * X509TrustManager; setup failures are rethrown as CertificateException.
			 */
			private X509TrustManager platformTrustManager() throws CertificateException {
				try {
					TrustManagerFactory factory = TrustManagerFactory
							.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					factory.init((KeyStore) null);
					for (TrustManager manager : factory.getTrustManagers()) {
						if (manager instanceof X509TrustManager) {
							return (X509TrustManager) manager;
						}
					}
				} catch (GeneralSecurityException e) {
					throw new CertificateException(e);
				}
				throw new CertificateException("No default X509TrustManager");
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				platformTrustManager().checkClientTrusted(chain, authType);
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				platformTrustManager().checkServerTrusted(chain, authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				// Returns an empty array instead of throwing when the platform manager cannot be
				// built.
				try {
					return platformTrustManager().getAcceptedIssuers();
				} catch (CertificateException e) {
					return new X509Certificate[0];
				}
			}

		}

		/**
		 * Logs host and peer when debug logging is on, then returns whatever the default verifier
		 * captured at construction decides.
		 */
		private class MyHostnameVerifier implements HostnameVerifier {
			// 创建时的默认校验器，实际的主机名校验交给它
			private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

			@Override
			public boolean verify(String hostName, SSLSession session) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "hostName:" + hostName + "; \nSSLSession: "
							+ session.getPeerHost() + ":"
							+ session.getPeerPort());
				}
				return defaultVerifier.verify(hostName, session);
			}
		}
		
		/**
		 * 初始化http请求
		 */
		private HttpURLConnection initHttp(String url)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			return (HttpURLConnection) new URL(url).openConnection();
		}

		/**
		 * 初始化https请求
		 */
		private HttpsURLConnection initHttps(String url)
				throws NoSuchAlgorithmException, KeyManagementException,
				IOException {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new MyTrustManager() },
					new SecureRandom());
			// The socket factory and hostname verifier become process-wide defaults, so they apply
			// to every HttpsURLConnection opened afterwards, not only the one returned here.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			HttpsURLConnection
					.setDefaultHostnameVerifier(new MyHostnameVerifier());
			return (HttpsURLConnection) new URL(url).openConnection();
		}

        private String getLocalCookies() {
            String cookei = getCookei();
            if (cookei == null) {
                cookei = "";
            }
            return cookei;
        }

        /**
         * Each Set-Cookie value is saved under the same preference key, so only the last header
         * value stays stored.
         */
        private void setLocalCookies(HttpURLConnection conn) {
            Map<String, List<String>> maps = conn.getHeaderFields();
            List<String> cookiesSet = maps.get("Set-Cookie");
            
            if ((cookiesSet != null) && (cookiesSet.size() > 0)) {
                for (String cookei : cookiesSet) {
                    saveCookie(cookei);
                }
            }
        }

		@Override
		public void run() {
			Message msg = HttpsHandler.this
					.obtainMessage(HttpsHandler.RESPONSE_START);
			msg.arg1 = arg1;
			msg.obj = "";
			HttpsHandler.this.sendMessage(msg);
		
			try {
				HttpURLConnection conn = initHttp(url);
				
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				// Each timeout is 60 seconds; a timeout throws and is reported by the catch below
				// as RESPONSE_ERROR, not with the timeout codes.
				conn.setConnectTimeout(60000);
				conn.setReadTimeout(60000);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.connect();
				
		        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		        if (Log.isLoggable(TAG, Log.DEBUG)) {
		            Log.d(TAG, requeststr);
		        }
				// A null requeststr throws here and is reported as RESPONSE_ERROR.
				byte[] body = requeststr.getBytes("utf-8");
				out.write(body, 0, body.length);
		        out.flush();
		        out.close();
		        
				 // 读取请求的流中的返回内容
				int responseCode = conn.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					StringBuilder sb = new StringBuilder();
					// readLine drops line breaks, so a multi-line Base64 body is joined into one
					// string before decoding.
					while ((line = br.readLine()) != null) {
						sb.append(line);
					}
					br.close();
					
					// The joined text is Base64-decoded, decrypted with the embedded public key
					// and turned into a string in the platform default charset; any decode,
					// decrypt or JSON failure throws and becomes RESPONSE_ERROR.
					String result=new String(RSAUtil.decryptByPublicKey(Base64Utils.decode(sb.toString()),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB"));
					JSONObject yd_json=new JSONObject(result);
					
					// cashUrl is optional: a missing key is swallowed, so the static value is
					// kept.
					try{
						cashUrl=yd_json.getString("cashUrl").trim();
					}catch (Exception e) {
						// 返回中可能没有cashUrl
					}
					
					// Cookies are saved for every 200 reply that decrypted and parsed, before
					// respCode is checked, so they are kept even when RESPONSE_FAILURE follows.
					setLocalCookies(conn);
	
					// respCode is trimmed and picks the outcome: "1000" sends RESPONSE_SUCCESSES
					// and "200" sends RESPONSE_SUCCESS, each with the decrypted text in obj. Any
					// other value sends RESPONSE_FAILURE, and a missing respCode throws and ends
					// as RESPONSE_ERROR. For example, respCode " 1000 " trims to 1000 and reaches
					// onHttpSuccesses.
					if(yd_json.getString("respCode").trim().equals("200")||yd_json.getString("respCode").trim().equals("1000"))
					{
						if(yd_json.getString("respCode").trim().equals("1000")){
							msg = HttpsHandler.this
									.obtainMessage(HttpsHandler.RESPONSE_SUCCESSES);
							msg.arg1 = arg1;
							msg.obj = result;
							HttpsHandler.this.sendMessage(msg);
						}else{
							
						
						msg = HttpsHandler.this
								.obtainMessage(HttpsHandler.RESPONSE_SUCCESS);
						msg.arg1 = arg1;
						msg.obj = result;
						HttpsHandler.this.sendMessage(msg);}
					}
					else 
                    {
                        msg = HttpsHandler.this
                                .obtainMessage(HttpsHandler.RESPONSE_FAILURE);
                        msg.arg1 = arg1;
                        msg.obj = result;
                        HttpsHandler.this.sendMessage(msg);
                        return;
                    }
					 
				} else {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
		                Log.d(TAG, "responseCode" + responseCode);
		    		}
					msg = HttpsHandler.this
							.obtainMessage(HttpsHandler.RESPONSE_ERROR);
					msg.arg1 = arg1;
					msg.obj = "系统维护中, 请稍后重试";
					HttpsHandler.this.sendMessage(msg);
				}

			} catch (Exception e) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "NetworkErrorException", e);
				}
				// Any exception from connecting through JSON parsing lands here with the generic
				// network error text and this runnable's arg1.
				msg = HttpsHandler.this
						.obtainMessage(HttpsHandler.RESPONSE_ERROR);
				msg.arg1 = arg1;
				msg.obj = "网络通信错误";
				HttpsHandler.this.sendMessage(msg);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on the Looper this Handler was created with, so every on... hook runs there rather
		// than on the worker thread.
		switch (msg.what) {
		case RESPONSE_START:
			onHttpStart(msg);
			break;
		case RESPONSE_FAILURE:
			onHttpFailure(msg);
			break;
		case RESPONSE_ERROR:
			onHttpError(msg);
			break;
		case RESPONSE_SUCCESS:
			onHttpSuccess(msg);
			break;
        case RESPONSE_LOGINOUT:
            onHttpSessionTimeOut(msg);
			break;
        case RESPONSE_SUCCESSES:
            onHttpSuccesses(msg);
        	break;
		default:
			// Unknown what values throw on the handler's thread instead of being ignored.
			throw new IllegalArgumentException("网络通信错误");
		}
	}

	/**
	 * Set by each request method before checkNet runs; checkNet, the dialog buttons, saveCookie
	 * and getCookei all read it.
	 */
	private Context ctx;
	
	/**
	 * Empty by default; override it to react when a request starts.
	 */
	public void onHttpStart(Message msg) {

	}

	/**
	 * Supplied only by the five-argument getHttpsResponse; either button of the offline dialog
	 * dismisses it and clears the field.
	 */
	private ProgressDialog loadingDialog;
	
	/**
	 * Called on the caller's thread before any worker starts. When offline it shows a dialog, so
	 * ctx must be able to host one, and it returns false so no request is made; the Settings
	 * button opens the system settings screen.
	 */
	private boolean checkNet(){
        boolean flag =false;
        if(isConnect(ctx))
        {
            flag=true;
        }
        if(!flag)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

            builder.setMessage("亲，没有网络哦").setTitle("温馨提示");
            builder.setPositiveButton("设置",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							Intent i = new Intent("android.settings.SETTINGS");
							ctx.startActivity(i);	
							if (loadingDialog != null) {
						       	 loadingDialog.dismiss();
						       	loadingDialog = null;
							}

                        }
                    });

            builder.setNegativeButton(ctx.getResources().getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            if (loadingDialog != null) {
						       	 loadingDialog.dismiss();
						       	loadingDialog = null;
							}

                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();
        }
        return flag;
    }
    /**
     * True only when an active network exists that reports isConnected and the CONNECTED state; a
     * null manager, no active network or any exception gives false.
     */
    private boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();

                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }
	/**
	 * Toasts only for a null message; messages delivered through handleMessage are not null, and
	 * their obj holds the decrypted reply whose respCode was rejected.
	 */
	public void onHttpFailure(Message msg) {

		if (msg == null) {
			Toast.makeText(ctx, "网络通信错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Empty by default; obj holds a user-facing error text from a non-200 status or a thrown
	 * exception.
	 */
	public void onHttpError(Message msg) {

	}

	/**
	 * Empty by default; obj holds the decrypted reply for respCode 200, or the raw body when
	 * PostHttpRunnable sent it.
	 */
	public void onHttpSuccess(Message msg) {

	}

    /**
     * Empty by default; receives respCode 1000 replies, with the decrypted text in obj.
     */
    public void onHttpSuccesses(Message msg) {

    }
    
    /**
     * No runnable here sends RESPONSE_LOGINOUT, so this runs only when a caller posts that what
     * itself.
     */
    public void onHttpSessionTimeOut(Message msg) {

    }
    
    /**
     * Holds only the thread started by the dialog variant of getHttpsResponse; each such call
     * replaces it.
     */
    private Thread thread;

    /**
     * Its messages carry arg1 0; nothing starts when checkNet finds no network.
     */
    public void getHttpsResponse(Context ctx, String urls, String requeststr) {
        this.ctx = ctx;
        if(checkNet())
        {
            new Thread(new RequestRunnable(urls, requeststr)).start();
        }
    }

	/**
	 * hasDialog only chooses arg1, 0 when true and 1 when false, so hooks can tell the two kinds
	 * apart; it is unboxed, so it must not be null.
	 */
	public void getHttpsResponse(Context ctx, String urls, String requeststr, Boolean hasDialog, ProgressDialog loadingDialog) {
		this.ctx = ctx;
		this.loadingDialog = loadingDialog;
		if(checkNet())
		{
            if (hasDialog) {
                thread = new Thread(new RequestRunnable(urls, requeststr, 0));
                thread.start();
            } else {
                new Thread(new RequestRunnable(urls, requeststr, 1)).start();
            }}
	}

	/**
	 * arg2 is URL-encoded as UTF-8 before it is handed to PostHttpRunnable; an encoding failure
	 * prints the trace and starts nothing.
	 */
	public void postHttp(Context ctx, String urls, String arg2, File file1, File file2, File file3) {
        this.ctx = ctx;
        if(checkNet())
        {
            try {
                String arg2s = URLEncoder.encode(arg2, "utf-8");
                new Thread(new PostHttpRunnable(urls, arg2s, file1, file2, file3)).start();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
	}
	/**
	 * Overwrites the single cookei entry in the private http preferences file with a synchronous
	 * commit; it runs on the worker thread and needs ctx already set.
	 */
	public void saveCookie(String cookei) {
		cookiePreferences = ctx.getSharedPreferences("http", Context.MODE_PRIVATE);
		SharedPreferences.Editor spreferences = cookiePreferences.edit();
		spreferences.putString("cookei", cookei);
		spreferences.commit();
	}


	/**
	 * Returns the stored cookie, or an empty string when none has been saved; ctx must already be
	 * set by a request method.
	 */
	public String getCookei() {
		SharedPreferences spreferences = ctx.getSharedPreferences("http", Context.MODE_PRIVATE);
		return spreferences.getString("cookei", "");
	}
}
