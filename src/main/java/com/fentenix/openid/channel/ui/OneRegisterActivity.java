/*
 * Shows the account prepared for one-click registration, taken from the "curUser" intent extra,
 * with its username and password in visible text and a tappable user-agreement line. The login
 * button makes that account current and saves it as JSON under the last-user key and as a recent
 * account. It then moves on to BindPhoneActivity. The back button and system back both return to
 * LoginActivity.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.model.UserInfo;

import org.json.JSONException;

public class OneRegisterActivity extends OpenIdBaseActivity implements View.OnClickListener
{
	private static String tag = OneRegisterActivity.class.getSimpleName();

	private LinearLayout inputLayout;
	private AccountInputView usernameInput;
	private EditText usernameEdit;
	private PasswordInputView passwordInput;
	private EditText passwordEdit;
	private Button loginButton;

	private UserInfo currentUser;
	private String username;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The extra must be present, because currentUser is dereferenced on the next line.
		currentUser = (UserInfo) getIntent().getSerializableExtra("curUser");
		username = currentUser.getUsername();
		password = currentUser.getPassword();

		getBackButton().setVisibility(View.VISIBLE);
		getBackButton().setOnClickListener(this);
		getRightButton().setVisibility(View.GONE);

		setTitle(ResourceUtil.getString(this, "ipay_openid_register_oneclick"));

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout oneRegisterContentview = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_register"), contentLayout);
		inputLayout = (LinearLayout) oneRegisterContentview.findViewById(ResourceUtil.getId(this, "login_input_layout"));

		// 用户名
		usernameInput = new AccountInputView(this, false, null);
		usernameEdit = usernameInput.getEditText();
		usernameEdit.setText(username);
		inputLayout.addView(usernameInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 密码
		passwordInput = new PasswordInputView(this, (byte) 0);
		passwordEdit = passwordInput.getEditText();
		passwordEdit.setText(password);
		// HideReturnsTransformationMethod shows the password as plain characters instead of
		// masking it.
		passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		inputLayout.addView(passwordInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		loginButton = (Button) oneRegisterContentview.findViewById(ResourceUtil.getId(this, "login_btn"));
		// Login stays disabled when the username or password is null or empty.
		if (null == username || null == password
			|| TextUtils.isEmpty(username)
			|| TextUtils.isEmpty(password)) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
		loginButton.setOnClickListener(this);
		
		//去掉一键注册入口
		oneRegisterContentview.findViewById(ResourceUtil.getId(this, "register_oneclick")).setVisibility(View.GONE);
		
		((TextView)oneRegisterContentview.findViewById(ResourceUtil.getId(this, "toast_tv"))).setText(ResourceUtil.getStringId(this, "ipay_openid_agreen_login"));
		TextView protocolTv=(TextView)oneRegisterContentview.findViewById(ResourceUtil.getId(this, "protocol_tv"));
		String txt=getResources().getString(ResourceUtil.getStringId(this, "ipay_openid_user_agreenment"));
		SpannableString agreement=new SpannableString(txt);
		// The clickable span covers every character but the first and last; for a 10-character
		// text it spans indexes 1 to 8. The text needs at least two characters, or setSpan rejects
		// the range.
		agreement.setSpan(new RegisterAgreementSpan(this), 1, txt.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolTv.append(agreement);
		// LinkMovementMethod is what lets taps reach the span.
		protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v)
	{
		// Views are told apart by resource id rather than by reference.
		if (v.getId() == ResourceUtil.getId(this, "login_btn"))
		{
			//点击一键登录
			StatsReporter.onEvent("100018", null);
			// The password taken from the intent is stored as the account's encrypted password
			// before the account is saved.
			currentUser.setEncryptedPassword(password);
			// 跳转到新的界面
			AccountManager.getInstance().setCurrentAccount(currentUser);
			AccountStore store = new AccountStore(context);
			// A JSON failure is only printed; the current account and the recent-account list are
			// still updated and the flow goes on.
			try {
				store.put(AccountManager.lastUserKey, currentUser.toJson().toString());
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			AccountManager.getInstance().saveRecentAccount(currentUser);
			//绑定手机
			startActivity(new Intent(this, BindPhoneActivity.class));
			finish();
		}
		else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back"))
		{
			StatsReporter.onEvent("100021", null);
			onBackPressed();
		}
	}

	/**
	 * Skips super and always goes to LoginActivity.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
