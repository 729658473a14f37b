/*
 * Runs one payment attempt with no visible UI of its own, using the order data passed in the
 * intent's "bundle" extra. onCreate picks a route from payChannelId and resultType: a native
 * payment SDK, an external app link, a page in an off-screen-style WebView, or a status code. Each
 * route ends in the same steps: set DLPayManager.payResult, report through
 * UrlConstant.callback.dlPayResult, call AppUtil.sendData, then finish. The static fields
 * isPaying, prepay_id, canReq and orderNo carry state between onCreate, onActivityResult, onResume
 * and background query threads, so they outlive any single instance.
 */
package com.aldalin.dlpaysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.aldalin.dlpaysdk.callback.WXPayResulthandler;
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
public class NoViewActivity extends Activity {
	/**
	 * Created in onCreate before routing, so handlers that call loadUrl on it can rely on it being
	 * non-null.
	 */
	private WebView webView;
	/**
	 * Selects the route in onCreate; a value matching no branch leaves payType unset and only
	 * shows the WebView.
	 */
	private String payChannelId = null;
	private String extra;
	/**
	 * Static so the result-query threads started in onActivityResult can read it without holding
	 * the activity.
	 */
	private static String orderNo;
	private String channelId;
	private String appId;
	private String resultType;
	/**
	 * Set only on the zwx WeChat path and read in onResume to check that order's state; kept
	 * static so it survives the activity being recreated.
	 */
	private static String prepay_id = null;
	/**
	 * True from the moment the zwx page opens until a state check or the back key clears it; stops
	 * a second onCreate from opening the page again.
	 */
	private static boolean isPaying = false;
	/**
	 * Set when WXhandler loads an http URL, so the next non-11 activity result triggers one
	 * delayed status query instead of reading a pay_result extra.
	 */
	private static boolean canReq = false;
	/**
	 * Holds the live instance for getNv; onDestroy clears it only if it still points to itself.
	 */
	private static NoViewActivity nv = null;
	protected ProgressDialog loadingDialog = null;
	/**
	 * Counts resumes while a zwx payment is pending; it is an instance field, so every new
	 * activity starts again from zero.
	 */
	int flag2zwx = 0;
	long getResultTime = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nv = this;
		payChannelId = getIntent().getBundleExtra("bundle").getString("payChannelId");
		extra = getIntent().getBundleExtra("bundle").getString("extra");
		orderNo = getIntent().getBundleExtra("bundle").getString("orderNo");
		channelId = getIntent().getBundleExtra("bundle").getString("channelId");
		appId = getIntent().getBundleExtra("bundle").getString("appId");
		// Elapsed time is now minus DLPayManager.getPayStartTime parsed as a long, e.g. start 1000
		// and now 1250 log 250ms; a non-numeric start time throws NumberFormatException here.
		getResultTime = System.currentTimeMillis();
		AppUtil.LOG_DEBUG("订单号为"+DLPayManager.getMchntOrderNo()+"获取到服务器返回值时间："+getResultTime);
		AppUtil.LOG_DEBUG("订单号为"+DLPayManager.getMchntOrderNo()+"起调支付到响应时间差："+(getResultTime-Long.parseLong(DLPayManager.getPayStartTime()))+"ms");
		resultType = getIntent().getBundleExtra("bundle").getString("resultType");
		// The WebView exists on every route; the early returns below leave it unconfigured and
		// never set as the content view.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);
		// Shown before routing so the user sees progress while an SDK or external app is launched;
		// non-cancelable, so only dissDialog or the back key removes it.
		loadDialg();
		if (payChannelId.equals("bfb")) {// bfb 采用sdk的方式进行
			DLPayManager.payType = "bfb_sdk";
			DLpayBFB dlbfb = new DLpayBFB(NoViewActivity.this, resulthandler);
			dlbfb.BFBPay(extra);
		} else if (payChannelId.equals("wechat")) {// 微信支付
			if (AppUtil.isWeixinAvilible(NoViewActivity.this)) {
				if (resultType.equals("0")) {
					DLPayManager.payType = "wechat";
					if (extra.contains("zwx")) {// 走遵微行的校验流程
						if (!isPaying) {
							// Takes the text between "prepay_id=" and "&type", so
							// "...prepay_id=wx1&type=h5" gives "wx1"; extra must contain both
							// markers in that order or substring throws.
							prepay_id = extra.substring(extra.indexOf("prepay_id") + "prepay_id=".length(),
									extra.indexOf("&type"));
							WebViewManager webViewManager = new WebViewManager(NoViewActivity.this, true);
							webViewManager.showWebView(extra);
							isPaying = true;
						}
						// Returns before the WebView clients are set; the result arrives through
						// onResume and CheckOderManager.
						return;
					} else {// 交给WXhandler处理
						// WXhandler is a field initializer, so it already exists when onCreate
						// runs even though it is declared further down.
						Message msg = new Message();
						msg.obj = extra;
						WXhandler.sendMessage(msg);
					}

				} else if (resultType.equals("1")) {
					// Only these two channelId values are handled; any other value with resultType
					// "1" does nothing here and leaves the activity open.
					if ("0000000001".equals(channelId)) {
						DLPayManager.payType = "wechat_sdk";
						IWXAPI api = WXAPIFactory.createWXAPI(NoViewActivity.this, appId);
						api.registerApp(appId);
						DLwebViewActivity.setPayAppid(appId);
						DLWXPay dlpay = new DLWXPay(NoViewActivity.this, api);
						dlpay.wxPay(extra);
					} else if ("0000000059".equals(channelId)) {
						try {
							JSONObject retJSON = new JSONObject(extra);
							// A status other than "0" is reported as a failure at once, without
							// opening the payment plugin.
							if (retJSON.getString("status").equalsIgnoreCase("0")) {// 请求成功，才能支付
								DLPayManager.payType = "wechat_sdk";
								RequestMsg msg = new RequestMsg();
								msg.setTokenId(retJSON.getString("token_id"));
								msg.setTradeType(MainApplication.WX_APP_TYPE);
								msg.setAppId(retJSON.getString("app_id"));
								DLwebViewActivity.setPayAppid(retJSON.getString("app_id"));
								PayPlugin.unifiedAppPay(NoViewActivity.this, msg);
							} else {
								DLPayManager.payType = "wechat_sdk";
								DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
								DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
								AppUtil.sendData();
								finish();
								return;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON or a missing key ends the attempt through
							// DLwebViewActivity.payFailed instead of the callback path.
							DLwebViewActivity.payFailed(StringUtil.USER_PAY_FAIL);
							finish();
						}
					}
				}
			} else {
				// WeChat is not installed, so failure is reported before any payment route is
				// tried.
				DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
				UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				AppUtil.sendData();
				finish();
				return;
			}
		} else if (payChannelId.equals("alipay")) {// 支付宝
			if (resultType.equals("0")) {
				DLPayManager.payType = "alipay";
				Message msg = new Message();
				msg.obj = extra;
				WXhandler.sendMessage(msg);
			} else {

				DLPayManager.payType = "alipay_sdk";
				DLAlipay dlpay = new DLAlipay(NoViewActivity.this, resulthandler);
				dlpay.aliPay(extra);
			}

		} else if (payChannelId.equals("5000000001") || payChannelId.equals("4000000001")) {// 银行/QQ
			if (payChannelId.equals("5000000001")) {
				DLPayManager.payType = "bank";
			} else if (payChannelId.equals("4000000001")) {
				DLPayManager.payType = "qq";
			}

			Message msg = new Message();
			msg.obj = extra;

			WXhandler.sendMessage(msg);

		}
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Confirms every JavaScript alert at once, so a page alert never blocks the flow
				// in the hidden WebView.
				result.confirm();
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView the app has taken over the URL; only the else
				// branch lets the default decide.
				boolean isIntent = true;
				if (url == null || url.equals("") || url.startsWith("weixin") || url.contains("alipay")
						|| url.contains("qq")) {
					// Alipay and QQ links open the matching external app directly; no result query
					// is scheduled, so the outcome must come back through the page's dopay
					// callback or a later activity result.
					if (url.contains("alipay")) {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							DLwebViewActivity.payFailed("应用异常");
						}
					} else if (url.contains("qq")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							DLwebViewActivity.payFailed("应用异常");
						}
					} else {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							// Request code 11 makes onActivityResult query the server for the
							// result once WeChat returns.
							startActivityForResult(intent, 11);
						} catch (Throwable e) {
							DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
							DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
							UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "应用异常");
							AppUtil.sendData();
						}
					}
				} else {
					isIntent = super.shouldOverrideUrlLoading(webView, url);
				}
				return isIntent;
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
				// Cancelling stops loading any page whose certificate fails validation, so such
				// pages never show.
				handler.cancel();
			}

		});
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void callback(String payState, String errorMsg) {
				DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
				// States "0" and "3" mean payment is still going, so the activity stays open and
				// waits for another call.
				if (TextUtils.equals("0", payState) || TextUtils.equals("3", payState)) {
					// 支付中

				} else if (TextUtils.equals("2", payState)) {

					DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
					AppUtil.sendData();
					finish();
				} else if (TextUtils.equals("4", payState)) {
					// 支付失败
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
					AppUtil.sendData();
					finish();
				} else {
					DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
					AppUtil.sendData();
					finish();
				}
			}
		}, "dopay");
		setContentView(webView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both cases run the network query on a new thread, because the query blocks; its result
		// is posted to WXhandler, which parses it as a status code.
		switch (requestCode) {
		case 11:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message temp = new Message();
					String result = AppUtil.PayResult("http://trans.payment.example/sdk/v1.0/payResult_sdk", orderNo);// 查询支付结果
					temp.obj = result;
					WXhandler.sendMessage(temp);
				}
			}).start();
			return;
		default:
			// Reached after a page loaded by WXhandler launched something; canReq is cleared first
			// so only the first return triggers a query.
			if (canReq) {
				canReq = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits 1.5 s before querying, giving the server time to record the
							// payment; an interrupt just skips the wait.
							Thread.sleep(1500);
						} catch (InterruptedException e) {
						}
						Message temp = new Message();
						String result = AppUtil.PayResult("http://trans.payment.example/sdk/v1.0/payResult_sdk", orderNo);// 查询支付结果
						temp.obj = result;
						WXhandler.sendMessage(temp);
					}
				}).start();
			} else {
				// 支付结果通知
				if (data == null) {
					DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
					AppUtil.sendData();
					finish();
				} else {
					// 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
					String str = data.getExtras().getString("pay_result");
					if (str.equalsIgnoreCase("success")) {
						DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
						DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
						AppUtil.sendData();
						finish();
					} else if (str.equalsIgnoreCase("fail")) {
						DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						AppUtil.sendData();
						finish();
					} else if (str.equalsIgnoreCase("cancel")) {
						DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
						DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
						AppUtil.sendData();
						finish();
					}
				}
			}

		}
	}

	/**
	 * Receives messages from onCreate and the query threads; the msg prefix selects what happens:
	 * "weixin" launches WeChat, "http" loads the WebView, anything else is a numeric status.
	 */
	private WXPayResulthandler WXhandler = new WXPayResulthandler() {
		@Override
		protected void WXPayresult(String msg, String typecode) {
			if (msg.startsWith("weixin")) {
				if (AppUtil.isWeixinAvilible(NoViewActivity.this)) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(msg);
					intent.setData(content_url);
					startActivityForResult(intent, 11);// 返回后在onActivityResult中查询支付结果
				} else {
					// 微信未安装,告知上游
					DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
					UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, "未发现有效应用");
					DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
					AppUtil.sendData();
					finish();
					return;
				}
			} else {
				if (msg.startsWith("http")) {// 在WebView中打开链接
					canReq = true;
					webView.loadUrl(msg);
				} else {// 查询到的支付状态码
					// Non-numeric text throws NumberFormatException here. Example: "2" reports
					// success, "7" falls to default and reports failure.
					switch (Integer.parseInt(msg)) {
					case 0:// 支付中
					case 1:
						DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
						break;
					case 2:// 支付成功
						DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
						break;
					case 3:// 支付失败
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						break;
					case 4:// 支付取消
						DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
						break;
					default:
						DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
						UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
						break;
					}
					DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
					AppUtil.sendData();
					finish();
				}
			}
		};
	};

	/**
	 * Results from the bfb and alipay SDKs; each branch reports once and finishes, and any msg
	 * that is not cancel, fail or success counts as in progress.
	 */
	private DLPayResulthandler resulthandler = new DLPayResulthandler() {
		@Override
		protected void dlPayresult(String msg, String typecode) {
			DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
			if (TextUtils.equals(StringUtil.RESULT_PAY_CANCLE, msg)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
				UrlConstant.callback.dlPayResult(msg, StringUtil.USER_PAY_CANCLE);
				AppUtil.sendData();
				finish();
			} else if (msg.equals(StringUtil.RESULT_PAY_FAIL)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
				UrlConstant.callback.dlPayResult(msg, StringUtil.USER_PAY_FAIL);
				AppUtil.sendData();
				finish();
			} else if (msg.equals(StringUtil.RESULT_PAY_SUCCESS)) {
				DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
				UrlConstant.callback.dlPayResult(msg, StringUtil.USER_PAY_SUCCESS);
				AppUtil.sendData();
				finish();
			} else {
				DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
				UrlConstant.callback.dlPayResult(msg, StringUtil.USER_PAY_ING);
				AppUtil.sendData();
				finish();
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always counts as a user cancel, even mid-payment; clearing isPaying lets a later
		// launch start the zwx route again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dissDialog();
			isPaying = false;
			DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
			DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
			AppUtil.sendData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses the dialog if one exists, otherwise creates a new one, since dissDialog nulls the
	 * field after dismissing.
	 */
	public void loadDialg() {
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this, "", "正在加载...", true, false);
		} else {
			loadingDialog.show();
		}
	}

	public void dissDialog() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on pause so the dialog is not left over the activity while an external payment
		// app is in front.
		dissDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dissDialog();
		// A newer instance may already have replaced nv, so only its own reference is cleared.
		if (nv == this) {
			nv = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the zwx route sets isPaying, so other routes skip this check.
		if (isPaying) {
			// 支付返回后，校验prepay_id对应订单的支付状态
			if (prepay_id != null && !prepay_id.equals("")) {
				flag2zwx++;
				// Checks on even counts only: the resume right after onCreate makes it 1 and is
				// skipped; returning from payment makes it 2 and runs the query.
				if (flag2zwx % 2 == 0) {// 仅在偶数次恢复时校验

					CheckOderManager cOM = new CheckOderManager();
					cOM.checkState(NoViewActivity.this, prepay_id, new CheckOderManager.QueryPayListener() {
						@Override
						public void getPayState(String payState) {
							DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis()+"";
							// SUCCESS reports success, NOTPAY in progress, CLOSED cancel, and any
							// other state, null included, failure.
							if ("SUCCESS".equalsIgnoreCase(payState)) {
								DLPayManager.payResult = StringUtil.RESULT_PAY_SUCCESS;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_SUCCESS, StringUtil.USER_PAY_SUCCESS);
							} else if ("NOTPAY".equalsIgnoreCase(payState)) {// 未支付
								DLPayManager.payResult = StringUtil.RESULT_PAY_ING;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_ING, StringUtil.USER_PAY_ING);
							} else if ("CLOSED".equalsIgnoreCase(payState)) {// 订单关闭，视为取消
								DLPayManager.payResult = StringUtil.RESULT_PAY_CANCLE;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_CANCLE, StringUtil.USER_PAY_CANCLE);
							} else {
								DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
								UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
							}
							// Cleared before finishing so the next onCreate can open the zwx page
							// again.
							isPaying = false;
							AppUtil.sendData();
							finish();
						}
					});
				}

			}
		}
	}

	/**
	 * Returns the latest created instance, or null after that instance is destroyed.
	 */
	public static NoViewActivity getNv() {
		return nv;
	}

}
