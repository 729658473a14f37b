/*
 * Base for the OpenID screens. onCreate builds a title bar with back and right buttons over a
 * shared content area, registers the activity with ActivityStack and sets context. Subclasses call
 * it first, then inflate their own layout into contentLayout. Static notifyLoginResult reports the
 * current account, or a failure, to the LoginResultCallback held by IpayOpenidApi, then closes
 * every tracked activity. Session helpers clear the stored last user and the current account, and
 * CountdownButtonTimer disables a text view and shows a countdown while it runs.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdBaseActivity extends Activity {

	private RelativeLayout titleLayout;
	private ImageView backButton;
	private ImageView rightButton;
	public LinearLayout contentLayout; /* 各Activity的具体内容布局 */
	/**
	 * Set to this in onCreate, so it is null before then.
	 */
	public Context context;
	/**
	 * 120 × 1000 = 120000 ms, which is two minutes.
	 */
	public static int timeoutMillis = 120 * 1000;

	/**
	 * With a current user and a callback, it sends LOGIN_SUCCESS with userID, loginName and
	 * loginToken. With only a callback, it sends LOGIN_FAIL with an empty loginName. With no
	 * callback nothing is sent, and finishAll runs in every case.
	 */
	public static void notifyLoginResult() {

		Logger.log("enterGame:");
		UserInfo curUser = AccountManager.getInstance().getCurrentAccount();
		LoginResultCallback loginresultcallback = IpayOpenidApi.getInstance().mLoginResultCallback;
		if (curUser != null && loginresultcallback != null) {
			JSONObject uiMsg = new JSONObject();
			try {
				uiMsg.put("userID", curUser.getUserId());
				uiMsg.put("loginName", curUser.getUsername());
				uiMsg.put("loginToken", curUser.getSessionToken());
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			loginresultcallback.onLoginResult(IpayOpenidApi.LOGIN_SUCCESS,uiMsg.toString());
		} else if(loginresultcallback != null){
			JSONObject uiMsg = new JSONObject();
			try {
				uiMsg.put("loginName", "");
			} catch (JSONException e) {
			
				e.printStackTrace();
			}
			loginresultcallback.onLoginResult(IpayOpenidApi.LOGIN_FAIL,uiMsg.toString());
		}
		ActivityStack.getInstance().finishAll();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// AccountManager.environment is passed unchanged as the requested screen orientation.
		this.setRequestedOrientation(AccountManager.environment);

		// Must run before the findViewById calls below, which look up the title bar and content
		// area inside this layout.
		setContentView(ResourceUtil.getLayoutId(this,
				"ipay_openid_base_activity_layout"));

		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this,
				"title_layout"));
		backButton = (ImageView) titleLayout.findViewById(ResourceUtil.getId(this,
				"iv_left_button_back"));
		rightButton = (ImageView) titleLayout.findViewById(ResourceUtil.getId(
				this, "dialog_title_right_btn"));
		rightButton.setOnClickListener(new OpenIdBaseBackListener(this));
		contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,
				"activity_content_layout"));

		// Each screen joins ActivityStack here and leaves it in onDestroy, which lets finishAll
		// close them together.
		ActivityStack.getInstance().addActivity(this);
		context = this;

		findViewById(ResourceUtil.getId(this, "sub_activity_contentview"))
				.setOnLongClickListener(new VersionLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public final void setTitle(String title)
	{
		((TextView) titleLayout.findViewById(ResourceUtil.getId(this, "dialog_master_title")))
				.setText(title);
	}

	public final void setRightButtonVisibility(int v)
	{
		rightButton.setVisibility(v);
	}

	public final ImageView getBackButton()
	{
		return backButton;
	}

	public final ImageView getRightButton()
	{
		return rightButton;
	}

	/**
	 * Empties the last-user entry in AccountStore and drops the in-memory current account; it
	 * needs context, so it only works after onCreate.
	 */
	public final void clearSession()
	{
		AccountStore store = new AccountStore(context);
		store.put(AccountManager.lastUserKey, null);
		AccountManager.getInstance().setCurrentAccount((UserInfo) null);
	}

	// 用户登出的返回，直接返回登录界面，并清除session
	public final void logoutToLogin() {
		// All tracked screens, this one included, are finished before the session is cleared and
		// LoginActivity is started.
		StatsReporter.setUser(null);
		ActivityStack.getInstance().finishAll();
		clearSession();
		// 跳转到登录界面
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public void closeUnlessLogin() {
		// LoginActivity stays open. Any other screen reports the result, which also finishes all
		// tracked activities, and then finishes itself.
		if (!(this instanceof LoginActivity)) {
			notifyLoginResult();
			this.finish();
		}
	}

	/**
	 * Ticks every 1000 ms. The view's text at construction is kept and restored when the timer
	 * ends or is reset, so set the label before creating the timer.
	 */
	final class CountdownButtonTimer extends CountDownTimer {
		private TextView timerView;
		private String originalText;
		private boolean finished = false;

		public CountdownButtonTimer(long millisInFuture, TextView timerView) {
			super(millisInFuture, 1000);
			this.timerView = timerView;
			originalText = timerView.getText().toString();
		}

		/**
		 * cancel stops further ticks, and the view is then restored here directly.
		 */
		public final void resetButton() {
			cancel();
			timerView.setEnabled(true);
			timerView.setText(originalText);
		}

		@Override
		public final void onFinish() {
			timerView.setEnabled(true);
			timerView.setText(originalText);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			Date dt = new Date(millisUntilFinished);
			SimpleDateFormat dtFormat = new SimpleDateFormat("hh:mm:ss");
			String dtString = dtFormat.format(dt);
			timerView.setEnabled(false);
			timerView
					.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
