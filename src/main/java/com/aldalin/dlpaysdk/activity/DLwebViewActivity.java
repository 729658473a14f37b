/*
 * Hosts a cashier web page in a WebView and connects its JavaScript to native payment flows, then
 * reports the outcome to the host app. The page calls the startPayWay overloads on the "dopay"
 * bridge object. Each call either starts an SDK payment, hands a payment URL back to the WebView
 * through the handler, or reports a result. Outcomes arrive by several routes: the bridge's
 * callback and acfinish, onActivityResult, resulthandler, and an order query in onResume. Most of
 * these set payResultCallbackTime and DLPayManager.payResult, call
 * UrlConstant.callback.dlPayResult and AppUtil.sendData, and then finish. Static fields isPaying,
 * prepay_id and canReq carry state across the switch to another app, so onResume knows what to
 * check when the user comes back.
 */
package com.aldalin.dlpaysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldalin.dlpaysdk.alipay.DLAlipay;
import com.aldalin.dlpaysdk.bfb.DLpayBFB;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.aldalin.dlpaysdk.wx.DLWXPay;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zwxpay.android.h5_library.manager.CheckOderManager;
import com.zwxpay.android.h5_library.manager.WebViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class DLwebViewActivity extends Activity {

	private WebView webView;
	/**
	 * 收银台地址
	 */
	private String cashUrl;
	/**
	 * These code strings, together with qqCode, are matched against the first argument of every
	 * startPayWay overload to choose a payment channel.
	 */
	private String alpaycode = "alipay";
	private String bfbCode = "bfb";
	private String wechatCode = "wechat";
	/**
	 * QQ钱包
	 */
	private String qqCode = "4000000001";
	/** 微信是否在支付中 **/
	private static boolean isPaying = false;
	protected ProgressDialog loadingDialog;
	/**
	 * Set only by the four-argument startPayWay when the payment URL contains "zwx". While
	 * isPaying is true, onResume uses it to query the order state.
	 */
	private static String prepay_id = null;
	/**
	 * Set whenever the WebView loads an ordinary URL itself. The next onResume consumes it once
	 * and asks the page's payResult() for the outcome.
	 */
	private static boolean canReq = false;
	private static String payAppid = null;
	/**
	 * Both timestamps hold System.currentTimeMillis() as a decimal string.
	 */
	private static String payShowTime;
	public static String payResultCallbackTime;
	public static String getPayAppid() {
		return payAppid;
	}

	public static void setPayAppid(String app_id) {
		payAppid = app_id;
	}



	public static String getPayShowTime() {
		return payShowTime;
	}

	public static void setPayShowTime(String payShowTime) {
		DLwebViewActivity.payShowTime = payShowTime;
	}

	public static String getPayResultCallbackTime() {
		return payResultCallbackTime;
	}


	
	/**
	 * Holds the most recently created instance. onDestroy clears it only if it still points at the
	 * instance being destroyed, so an older instance's teardown cannot wipe a newer one.
	 */
	private static DLwebViewActivity dlv = null;
	public static DLwebViewActivity getDlv() {
		return dlv;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payShowTime = System.currentTimeMillis()+"";
		// The launching Intent must carry a Bundle extra named "bundle". Nothing here checks it
		// for null before it is read.
		cashUrl = getIntent().getBundleExtra("bundle").getString("cashUrl");
		
				
		this.dlv = this;
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);

		// Methods on this bridge object are called from the WebView's JavaScript thread, not the
		// UI thread. That is why any WebView or dialog work is routed through runOnUiThread or the
		// handler.
		webView.addJavascriptInterface(new Object() {



			// Only wechatCode is handled here. useSDk "0" means package_nameoridurl is a web
			// payment URL, "1" means it is an order for the SDK, and any other value does nothing.
			@JavascriptInterface
			public void startPayWay(String paywayName,String package_nameoridurl, String appID,String useSDk){
				if (TextUtils.equals(paywayName, wechatCode)) {
					if (!AppUtil.isWeixinAvilible(DLwebViewActivity.this)) {
						payResultCallbackTime = System.currentTimeMillis()+"";
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						AppUtil.sendData();
						finish();
					}else{
						DLPayManager.payTypeCertainTime = System.currentTimeMillis() + "";
						if (useSDk.equals("0")) {
							DLPayManager.payType = "wechat";
							final String webviewUrl = package_nameoridurl;
							if (webviewUrl.contains("zwx")) {
								// While an earlier payment is still marked as paying, another
								// "zwx" URL is ignored.
								if (!isPaying) {
									// The prepay_id value runs from just after "prepay_id=" up to
									// "&type". For "h?prepay_id=ab&type=1", indexOf gives 2, plus
									// 10 gives 12, and "&type" is at 14, so the result is "ab".
									// Both markers must be present, in that order.
									prepay_id = webviewUrl.substring(webviewUrl.indexOf("prepay_id")+"prepay_id=".length(), webviewUrl.indexOf("&type"));
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											new WebViewManager(DLwebViewActivity.this, true).showWebView(webviewUrl);
										}
									});
									// Marking the payment as in progress makes the next onResume
									// query prepay_id instead of asking the page.
									isPaying = true;
								}
							}else {
								// WebView calls must run on the UI thread. The handler was created
								// there as a field, so loading the URL through it is allowed from
								// this bridge thread.
								Message message = new Message();
								message.obj = webviewUrl;
								handler.sendMessage(message);
							}
						}
						else if (useSDk.equals("1")) {
							DLPayManager.payType = "wechat_sdk";
							// The app ID is also stored through setPayAppid, where getPayAppid can
							// read it back later.
							IWXAPI api = WXAPIFactory.createWXAPI(DLwebViewActivity.this, appID);
							api.registerApp(appID);
							setPayAppid(appID);
							DLWXPay wxpay = new DLWXPay(DLwebViewActivity.this,api);
							wxpay.wxPay(package_nameoridurl);
						}
					}
				}
			}


			// For alipay, sendHandler is parsed into message.what, so a non-numeric value throws
			// NumberFormatException. The handler ignores what and only loads obj as a URL. For
			// wechat, only sendHandler "1" does anything.
			@JavascriptInterface
			public void startPayWay(String paywayName,String data, String sendHandler){
				DLPayManager.payTypeCertainTime = System.currentTimeMillis() + "";
				if (TextUtils.equals(paywayName, alpaycode)) {
					DLPayManager.payType = "alipay";
					Message message = new Message();
					message.obj = data;
					message.what = Integer.parseInt(sendHandler);
					handler.sendMessage(message);
				} 
				else if (TextUtils.equals(paywayName, wechatCode)) {
					DLPayManager.payType = "wechat_sdk";
					if (sendHandler.equals("1")) {
						if (!AppUtil.isWeixinAvilible(DLwebViewActivity.this)) {
							payResultCallbackTime = System.currentTimeMillis()+"";
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
							return;
						}
						try {
							JSONObject wxjson = new JSONObject(data);
							// The JSON needs "status". When status is "0" it also needs "token_id"
							// and "app_id". A missing key lands in the catch below, which only
							// prints the trace, so no result is reported and the activity stays
							// open.
							if (wxjson.getString("status").equalsIgnoreCase("0")) {
								RequestMsg msg = new RequestMsg();
								msg.setTokenId(wxjson.getString("token_id"));
								msg.setTradeType(MainApplication.WX_APP_TYPE);// 微信app支付类型填写
								String appId = wxjson.getString("app_id");
								AppUtil.LOG_DEBUG("APPID:  " + appId + "   tokenid=  "+ msg.getTokenId());
								msg.setAppId(appId);
								setPayAppid(appId);
								PayPlugin.unifiedAppPay(DLwebViewActivity.this, msg);
							} else {
								DLPayManager.payType = "wechat_sdk";
								payResultCallbackTime = System.currentTimeMillis()+"";
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
								DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
								AppUtil.sendData();
								finish();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			}

			// Alipay and bfb data go to their SDK wrappers, which report back through
			// resulthandler. For wechatCode and qqCode, data is loaded into the WebView as a URL.
			@JavascriptInterface
			public void startPayWay(String paywayName, String data) {
				DLPayManager.payTypeCertainTime = System.currentTimeMillis() + "";
				if (TextUtils.equals(paywayName, alpaycode)) {
					DLPayManager.payType = "alipay_sdk";
					DLAlipay alipay = new DLAlipay(DLwebViewActivity.this,resulthandler);
					alipay.aliPay(data);
				} 
				//百度钱包
				else if (TextUtils.equals(paywayName, bfbCode)) {
					DLPayManager.payType = "bfb_sdk";
					DLpayBFB bfbpay = new DLpayBFB(DLwebViewActivity.this,resulthandler);
					bfbpay.BFBPay(data);
				} 

				else if (TextUtils.equals(paywayName, wechatCode)
						|| TextUtils.equals(paywayName, qqCode)) {
					if (TextUtils.equals(paywayName, wechatCode)) {
						DLPayManager.payType = "wechat";
						if (!AppUtil.isWeixinAvilible(DLwebViewActivity.this)) {
							payResultCallbackTime = System.currentTimeMillis()+"";
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							AppUtil.sendData();
							finish();
							return;
						}
					}
					else if (TextUtils.equals(paywayName, qqCode)) {
						DLPayManager.payType = "qq";
					}
					Message message = new Message();
					message.obj = data;
					handler.sendMessage(message);
				}
			}

			// Called by the page when the user leaves the cashier. It is reported as a
			// cancellation.
			@JavascriptInterface
			public void acfinish() {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			}

			// State "0" is ignored apart from the timestamp. "3" shows msg1 in a dialog and keeps
			// the page open. "2" is success and "4" is failure. Any other value is reported as
			// pending. Every reported case finishes the activity.
			@JavascriptInterface
			public void callback(String state, String msg1) {
				payResultCallbackTime = System.currentTimeMillis()+"";
				if (!TextUtils.equals("0", state)) {
					if (TextUtils.equals("3", state)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDialog("", msg1, "确定");
							}
						});
					} else if (TextUtils.equals("2", state)) {
						DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
						AppUtil.sendData();
						finish();
					} 
					else if (TextUtils.equals("4", state)) {
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						AppUtil.sendData();
						finish();
					}
					else {
						DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
						AppUtil.sendData();
						finish();
					}
				}
			}
		}, "dopay");


		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean handled = true;
				// Null or empty URLs, "weixin" schemes, and URLs containing "alipay" or "qq" are
				// not loaded here but handed to other apps through ACTION_VIEW. Alipay is checked
				// first, so a URL containing both goes to that branch.
				if (url == null || url.equals("")|| url.startsWith("weixin")
						|| url.contains("alipay")|| url.contains("qq") ) {
					if (url.contains("alipay")) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							payFailed("应用异常");
						}
					}else if (url.contains("qq")) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							payFailed("应用异常");
						}
					} 
					else {
						// The remaining URLs use request code 20, which onActivityResult turns
						// into a call to the page's payResult().
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							startActivityForResult(intent, 20);
						} catch (Throwable e) {
							payResultCallbackTime = System.currentTimeMillis()+"";
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "应用异常");
							AppUtil.sendData();
						}
					}
				} else {
					// Ordinary navigation stays in the WebView and arms the payResult() check for
					// the next resume.
					canReq = true;
					handled = super.shouldOverrideUrlLoading(webView, url);
				}
				return handled;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadDialg();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dissDialog();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load on any certificate error, so such a page is never
				// shown.
				handler.cancel();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			// Alerts are confirmed without being displayed, so page scripts waiting on alert()
			// carry on straight away.
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				result.confirm();
				return true;
			}
		});
		// The cashier page is always requested with "/0" appended to cashUrl.
		webView.loadUrl(cashUrl+"/0");
		setContentView(webView);
	}
	
	/** 告知上游支付失败 */
	static void payFailed(String msg) {
		payResultCallbackTime = System.currentTimeMillis()+"";
		DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
		UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, msg);
		AppUtil.sendData();
	}

	/**
	 * dissDialog nulls the field, so in practice each page start builds a fresh dialog that cannot
	 * be cancelled. The else branch only runs if a page starts again before the previous one
	 * finishes.
	 */
	public void loadDialg(){
		 if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
		}else {
			loadingDialog.show();
		}
	 }
	
	public void dissDialog(){
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public void showDialog(String title,String msg,String butConstent){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(butConstent, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * Every message is treated as a URL to load from obj. The what field is never read.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			webView.loadUrl(msg.obj.toString());
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 20 comes from the external-app launch in shouldOverrideUrlLoading. Any other code
		// is treated as an SDK result carrying a "pay_result" extra. A null data counts as
		// failure, and any value other than success, fail or cancel neither reports nor finishes.
		switch (requestCode) {
		case 20:
			webView.loadUrl("javascript:payResult()");
			break;
		default:
			if (data == null) {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
				AppUtil.sendData();
				finish();
				return;
			}
			String res = data.getExtras().getString("pay_result");
			if (res.equalsIgnoreCase("success")) {
				payResultCallbackTime = System.currentTimeMillis()+"";
			    DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
				AppUtil.sendData();
				finish();
			} 
			else if (res.equalsIgnoreCase("fail")) {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
				AppUtil.sendData();
				finish();
			}
			else if (res.equalsIgnoreCase("cancel")) {
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back moves through WebView history first. Only at the first page does it clear isPaying,
		// report a cancellation and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				isPaying = false;
				payResultCallbackTime = System.currentTimeMillis()+"";
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dissDialog();
		if (dlv == this) {
			dlv = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A pending "zwx" order query takes priority over canReq, so in that case the page's
			// payResult() is not called during this resume.
			if (isPaying && prepay_id != null && !prepay_id.equals("")) {
				new CheckOderManager().checkState(DLwebViewActivity.this, prepay_id, new CheckOderManager.QueryPayListener() {
					@Override
					public void getPayState(String result) {
						payResultCallbackTime = System.currentTimeMillis()+"";
						// Query result mapping: SUCCESS is success, NOTPAY is pending, CLOSED is
						// cancelled, and anything else is failure.
						if ("SUCCESS".equalsIgnoreCase(result)) {
							DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
						} 
						else if ("NOTPAY".equalsIgnoreCase(result)) {
							DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
						}
						else  if ("CLOSED".equalsIgnoreCase(result)) {
							DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
						}
						else {
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						}
						// isPaying is cleared only once the query answers, so every resume before
						// then starts another query.
						isPaying = false;
						AppUtil.sendData();
						finish();
					}
				});
			}else {
				if (canReq) {
					canReq = false;
					webView.loadUrl("javascript:payResult()");
				}
			}
		} catch (Throwable e) {

		}
	}
	
	/**
	 * Receives results from the alipay and bfb SDK wrappers. A cancellation hands control back to
	 * the page through cancelPay(), without reporting or finishing. Failure and success are
	 * reported as such, anything else is reported as pending, and each of these finishes the
	 * activity.
	 */
	private DLPayResulthandler resulthandler = new DLPayResulthandler(){
		protected void dlPayresult(String retu,String msg) {
			payResultCallbackTime = System.currentTimeMillis()+"";
			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCLE, retu)) {
				webView.loadUrl("javascript:cancelPay()");
			} 
			else {
				if (retu.equals(StringUtil.RESULT_PAY_FAIL)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(retu, StringUtil.USER_PAY_FAIL);
				} 
				else if (retu.equals(StringUtil.RESULT_PAY_SUCCESS)) {
					DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(retu, StringUtil.USER_PAY_SUCCESS);
				}
				else {
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(retu, StringUtil.USER_PAY_ING);
				}
				AppUtil.sendData();
				finish();
			}
		}
	};
}
