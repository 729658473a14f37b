/*
 * Lets the user set a new password in one of two modes, chosen by the "isSettingEnter" intent
 * extra. From settings it asks for the current password and sends a ModifyPasswordRequest for the
 * current account. Otherwise it sends a ResetPasswordRequest carrying only the new password, for
 * the user id in the "UserID" extra. onCreate builds the input rows, updateSubmitButton gates the
 * submit button on field lengths, and onClick validates the entries, encrypts them through
 * RequestHelper and sends the request with the handler. The handler records a stats event for each
 * reply; on the toast cases it returns to LoginActivity with the session cleared.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.request.ModifyPasswordRequest;
import com.fentenix.openid.channel.request.ResetPasswordRequest;
import com.fentenix.openid.channel.response.ResponseData;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.network.PasswordField;
import com.fentenix.openid.channel.model.UserInfo;

import java.util.List;

public class ModifyPasswordActivity extends OpenIdBaseActivity implements View.OnClickListener
{
	private static String tag = ModifyPasswordActivity.class.getSimpleName();

	private LinearLayout inputLayout;
	private AccountInputView usernameInput;
	private EditText usernameEdit;
	private PasswordInputView passwordInput;
	EditText passwordEdit;
	private PasswordInputView newPasswordInput;
	EditText newPasswordEdit;
	private PasswordInputView confirmPasswordInput;
	EditText confirmPasswordEdit;
	private Button submitButton;

	private UserInfo currentUser;
	/**
	 * The entered values start empty; this class only reads them, in updateSubmitButton and
	 * onClick.
	 */
	String oldPassword = "";
	String newPassword = "";
	String confirmPassword = "";
	/**
	 * Set from the "isSettingEnter" extra; it decides which rows are built, whether the old
	 * password is length-checked, which request is sent and where back leads.
	 */
	private boolean fromSettings;

	/**
	 * Bound at field initialisation to the looper of the thread constructing the activity, so
	 * handleMessage runs on that thread.
	 */
	private PasswordChangeHandler handler = new PasswordChangeHandler(Looper.myLooper());

	/**
	 * Dispatches on message.arg1; any arg1 value not listed in the switch is ignored.
	 */
	final class PasswordChangeHandler extends Handler
	{
		public PasswordChangeHandler(Looper looper)
		{
			super(looper);
		}

		public final void handleMessage(Message message)
		{
			// message.obj must be a ResponseData; any other type fails this cast before the switch
			// is reached.
			ResponseData responseData = (ResponseData) message.obj;
			String errorCode = responseData.getHeader().errorCode;
			switch (message.arg1)
			{
				case 25:
					StatsReporter.onEvent("100030", null);
					return;
				// On arg1 24: toast, blank the saved encrypted password of the current account,
				// then go back to login.
				case 24:
					StatsReporter.onEvent("100029", null);
					Toast.makeText(context,
							ResourceUtil.getStringId(context, "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT).show();
					// 更新存在内存中的数据
					List<UserInfo> list = AccountManager.getInstance().getUserList();
					if (null != list)
					{
						// Matches on user id and stops at the first match. The list is saved back
						// even when no entry matched; a null list skips both steps.
						for (int i = 0; i < list.size(); i++)
						{
							UserInfo account = list.get(i);
							if (account.getUserId() == currentUser.getUserId())
							{
								account.setEncryptedPassword("");
								list.set(i, account);
								break;
							}
						}
						AccountManager.getInstance().saveUserList(list);
					}
					returnToLogin();
					return;
				case 37:
					StatsReporter.onEvent("100047", null);
					return;
				// On arg1 36 only the toast and the return to login happen; the stored user list
				// is left as it is.
				case 36:
					StatsReporter.onEvent("100046", null);
					Toast.makeText(context,
							ResourceUtil.getStringId(context, "ipay_openid_password_modify_success"), Toast.LENGTH_SHORT).show();
					returnToLogin();
					return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRightButtonVisibility(View.GONE);
		setTitle(ResourceUtil.getString(this, "ipay_openid_modify_password"));
		getBackButton().setVisibility(View.VISIBLE);
		getBackButton().setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout loginMasterContentview = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
		inputLayout = (LinearLayout) loginMasterContentview.findViewById(ResourceUtil.getId(this, "login_input_layout"));
		currentUser = AccountManager.getInstance().getCurrentAccount();

		Intent intent = getIntent();
		fromSettings = intent.getBooleanExtra("isSettingEnter", false);

		// The username and current-password rows are built only in this mode, and currentUser must
		// be non-null here because getUsername is called on it.
		if (fromSettings) {
			// 从设置中心进入
			// 用户名
			usernameInput = new AccountInputView(this, false, null);
			usernameInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_username"));
			usernameInput.getLabel().setCompoundDrawables(null, null, null, null);
			usernameEdit = usernameInput.getEditText();
			usernameEdit.setText(currentUser.getUsername());
			inputLayout.addView(usernameInput, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// 密码
			passwordInput = new PasswordInputView(this, new ModifyPasswordFirstWatcher(this));
			passwordInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_password"));
			passwordInput.getLabel().setCompoundDrawables(null, null, null, null);
			passwordEdit = passwordInput.getEditText();
			passwordEdit.requestFocus();
			inputLayout.addView(passwordInput, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		// 新密码
		newPasswordInput = new PasswordInputView(this, new ModifyPasswordSecondWatcher(this));
		newPasswordInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_new_password"));
		newPasswordInput.getLabel().setCompoundDrawables(null, null, null, null);
		newPasswordEdit = newPasswordInput.getEditText();
		inputLayout.addView(newPasswordInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 确认密码
		confirmPasswordInput = new PasswordInputView(this, new ModifyPasswordThirdWatcher(this));
		confirmPasswordInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_certain_password"));
		confirmPasswordInput.getLabel().setCompoundDrawables(null, null, null, null);
		confirmPasswordEdit = confirmPasswordInput.getEditText();
		inputLayout.addView(confirmPasswordInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 提交按钮
		submitButton = (Button) loginMasterContentview.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setOnClickListener(this);
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));

		// 去掉底部提示语
		loginMasterContentview.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
	}

	/**
	 * Submit is enabled only when each required field has at least 6 characters. Because && binds
	 * tighter than ||, the old password counts only when fromSettings. For example, outside
	 * settings, old "" with new and confirm "abcdef" enables the button.
	 */
	protected final void updateSubmitButton()
	{
		if (fromSettings && oldPassword.length() < 6 ||
				newPassword.length() < 6 || confirmPassword.length() < 6) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
	}

	public void onClick(View v)
	{
		if (v == getBackButton())
		{
			onBackPressed();
		}
		else if (v == submitButton)
		{
			String oldEncrypt = "";
			String newEncrypt = "";
			// Compared as raw text before encryption; a mismatch clears only the confirm field.
			if (!confirmPassword.equals(newPassword))
			{
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_certain_password_error"),
						Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.setText("");
				return;
			}
			else if (newPassword.equals(oldPassword))
			{
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_new_password_same_old"),
						Toast.LENGTH_SHORT).show();
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
				return;
			}

			// An exception from either call is printed and not rethrown, so a request is still
			// sent with whatever values were set before the failure.
			try {
				oldEncrypt = RequestHelper.encrypt(oldPassword);
				newEncrypt = RequestHelper.encrypt(newPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (fromSettings) {
				// Carries the current account id and both encrypted values; the reply comes back
				// through handler.
				ModifyPasswordRequest request = new ModifyPasswordRequest(
						currentUser.getUserId(), oldEncrypt, newEncrypt);
				RequestHelper.getInstance().sendRequest(this, request, handler);
				StatsReporter.onEvent("100028", null);
			} else {
				// The reset request takes an array of key/value fields; here a single "PassWord"
				// field holds the encrypted new password.
				PasswordField field = new PasswordField();
				field.key = "PassWord";
				field.value = newEncrypt;
				PasswordField[] fields = new PasswordField[1];
				fields[0] = field;
				// The target user id comes from the "UserID" extra, 0 when it is absent.
				ResetPasswordRequest request = new ResetPasswordRequest(getIntent()
						.getIntExtra("UserID", 0),
						fields);
				RequestHelper.getInstance().sendRequest(this, request, handler);
				StatsReporter.onEvent("100045", null);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Order: start LoginActivity, finish this screen, then clearSession from the base class, which
	 * empties the last-user entry and drops the current account.
	 */
	public final void returnToLogin()
	{
		// finish当前界面，都跳转到登录界面，并置空uid
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		finish();
		clearSession();
	}

	/**
	 * Does not call super. It starts SettingCenterActivity in settings mode, or LoginActivity
	 * otherwise, and finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		Class<?> cls;
		if (fromSettings) {
			StatsReporter.onEvent("100031", null);
			cls = SettingCenterActivity.class;
		} else {
			cls = LoginActivity.class;
		}
		startActivity(new Intent(this, cls));
		finish();
	}
}
