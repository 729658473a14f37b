/*
 * Lets the current account change its username. The user retypes the password and enters a new
 * name, onClick sends a ModifyUserNameRequest with the encrypted password, and the handler
 * processes the reply. On arg1 40 the handler copies the locally stored account data to the new
 * name's key and removes the account from the in-memory list. It then clears the current account
 * and opens LoginActivity; arg1 41 only records a stats event. updateSubmitButton gates the submit
 * button on field lengths, and back always leads to SettingCenterActivity.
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
import com.fentenix.openid.channel.request.ModifyUserNameRequest;
import com.fentenix.openid.channel.response.ResponseData;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.model.UserInfo;

import java.util.List;

public class ModifyUserNameActivity extends OpenIdBaseActivity implements View.OnClickListener
{
	private static String tag = ModifyUserNameActivity.class.getSimpleName();

	private LinearLayout inputLayout;
	private AccountInputView usernameInput;
	private EditText usernameEdit;
	private PasswordInputView passwordInput;
	EditText passwordEdit;
	private AccountInputView newUserNameInput;
	EditText newUserNameEdit;
	private Button submitButton;

	private UserInfo currentUser;
	String password = "";
	String newUserName = "";

	/**
	 * Created at field initialisation on the constructing thread's looper, so replies are handled
	 * on that thread.
	 */
	private UserNameChangeHandler handler = new UserNameChangeHandler(Looper.myLooper());

	final class UserNameChangeHandler extends Handler
	{
		public UserNameChangeHandler(Looper looper)
		{
			super(looper);
		}

		public final void handleMessage(Message message)
		{
			// message.obj must be a ResponseData, or this cast throws before any case runs.
			ResponseData responseData = (ResponseData) message.obj;
			String errorCode = responseData.getHeader().errorCode;
			switch (message.arg1)
			{
				case 40:
					StatsReporter.onEvent("100024", null);
					Toast.makeText(context,
								ResourceUtil.getStringId(context, "ipay_openid_username_modify_success"), Toast.LENGTH_SHORT).show();
					// 修改保存在本地文件中的用户数据
					AccountStore store = new AccountStore(context);
					store.put(AccountManager.lastUserKey, null);
					store.put(newUserName, store.get(currentUser.getUsername()));
					// 更新存在内存中
					List<UserInfo> list = AccountManager.getInstance().getUserList();
					if (null != list) {
						// Removes the first entry whose user id matches; the break ends the loop
						// right after remove, so the shifted indexes are never visited.
						for (int i = 0; i < list.size(); i++) {
							UserInfo account = list.get(i);
							if (account.getUserId() == currentUser.getUserId()) {
								list.remove(i);
								break;
							}
						}
						AccountManager.getInstance().saveUserList(list);
					}
					// Together with the emptied last-user entry, this does inline what
					// clearSession in the base class does.
					AccountManager.getInstance().setCurrentAccount((UserInfo) null);
					// 跳转到登录界面
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					finish();
					break;
				case 41:
					StatsReporter.onEvent("100025", null);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRightButtonVisibility(View.GONE);
		setTitle(ResourceUtil.getString(this, "ipay_openid_modify_username"));
		getBackButton().setVisibility(View.VISIBLE);
		getBackButton().setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout loginMasterContentview = (LinearLayout) inflater.inflate(
				ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
		inputLayout = (LinearLayout) loginMasterContentview.findViewById(ResourceUtil.getId(this, "login_input_layout"));
		currentUser = AccountManager.getInstance().getCurrentAccount();

		// 用户名
		usernameInput = new AccountInputView(this, false, null);
		usernameInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_username"));
		usernameInput.getLabel().setCompoundDrawables(null, null, null, null);
		usernameEdit = usernameInput.getEditText();
		// currentUser may be null here; the row is then left empty and onClick refuses to submit.
		usernameEdit.setText(currentUser == null ? "" : currentUser.getUsername());
		inputLayout.addView(usernameInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 密码
		passwordInput = new PasswordInputView(this, new ModifyUserNameWatcher(this));
		passwordInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_login_password"));
		passwordInput.getLabel().setCompoundDrawables(null, null, null, null);
		passwordEdit = passwordInput.getEditText();
		passwordEdit.requestFocus();
		inputLayout.addView(passwordInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 新用户名
		newUserNameInput = new AccountInputView(this, new ModifyUserNameFieldWatcher(this));
		newUserNameInput.getLabel().setText(ResourceUtil.getString(this, "ipay_openid_new_username"));
		newUserNameInput.getLabel().setCompoundDrawables(null, null, null, null);
		newUserNameEdit = newUserNameInput.getEditText();
		inputLayout.addView(newUserNameInput, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 提交按钮
		submitButton = (Button) loginMasterContentview.findViewById(ResourceUtil.getId(this, "submit_btn"));
		submitButton.setOnClickListener(this);
		submitButton.setText(ResourceUtil.getString(this, "ipay_openid_certain"));

		// 去掉底部提示语
		loginMasterContentview.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
	}

	/**
	 * Both fields need at least 4 characters. For example, the password "abc" keeps the button
	 * disabled whatever the new name is.
	 */
	protected final void updateSubmitButton()
	{
		if (password.length() < 4 || newUserName.length() < 4) {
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
			// The stats event is recorded on every submit click, before any check runs.
			StatsReporter.onEvent("100023", null);
			if (currentUser == null)
			{
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_login_notice"), Toast.LENGTH_SHORT).show();
			}
			else if (newUserName.equals(currentUser.getUsername()))
			{
				Toast.makeText(this, ResourceUtil.getString(this, "ipay_openid_new_username_same_with_old"),
						Toast.LENGTH_SHORT).show();
				newUserNameEdit.setText("");
			}
			else
			{
				// Sends the old name alongside the new one, with the password encrypted; the reply
				// reaches handler.
				ModifyUserNameRequest request = new ModifyUserNameRequest(currentUser.getUserId(),
						currentUser.getUsername(), RequestHelper.encrypt(password), newUserName);
				RequestHelper.getInstance().sendRequest(this, request, handler);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Skips super, records a stats event and always goes to SettingCenterActivity.
	 */
	@Override
	public void onBackPressed() {
		StatsReporter.onEvent("100026", null);
		startActivity(new Intent(this, SettingCenterActivity.class));
		finish();
	}
}
