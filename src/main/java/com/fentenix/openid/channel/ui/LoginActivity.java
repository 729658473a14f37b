/*
 * Sign-in screen that collects an account and password, offers a dropdown of saved accounts, and
 * leads to registration, one-click registration or password recovery. onCreate loads the saved
 * accounts from AccountManager, builds the input views and buttons, starts an SmsListener and
 * pre-selects the first saved account. onClick sends LoginRequest or RegisterRequest through
 * RequestHelper, and LoginHandler receives the replies by msg.arg1. Those replies save the
 * signed-in account and either report the result or go on to phone binding, clear a field after a
 * failed login, open the one-click registration result, or refresh the dropdown after an account
 * is removed. The forceLogin flag decides whether the back key leaves the screen open or reports a
 * failed login.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.IpayOpenidApi;
import com.fentenix.openid.channel.LoginResultCallback;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.response.LoginResponse;
import com.fentenix.openid.channel.response.RegisterResponse;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.DeviceUtil;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.SmsListener;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordInputView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 登录界面
public class LoginActivity extends OpenIdBaseActivity implements View.OnClickListener {

    private static String TAG = LoginActivity.class.getSimpleName();
    
    private CheckBox rememberCheck;
    // 账户输入控件
    AccountInputView accountInput;
    // 输入账户的edittext
    EditText accountEdit;
    // 账户的下拉按钮
    TextView accountDropdown;
    // 密码输入控件
    private PasswordInputView passwordInput;
    /**
     * Read and cleared by selectAccount, clearSavedPassword, the handler and the login click.
     */
    EditText passwordEdit;
    // 登录按钮
    Button loginButton;

    private Button registerButton;
    private Button oneClickButton;

    /**
     * Started in onCreate; finish stops it and sets it to null, so onDestroy only stops it again
     * if the activity was destroyed without finish.
     */
    private SmsListener smsListener;

    // 用来显示收藏账号的列表
    ListView accountListView;
    // 主要子布局
    LinearLayout inputLayout;
    // 账号下拉列表的adapter
    AccountListAdapter accountAdapter;
    // 用来显示账号下拉列表布局
    PopupWindow accountPopup;
    // 收藏的账号列表
    List accounts;
    // 显示的账号列表中选中的账号
    private UserInfo selectedAccount;
    // 是否强制登录,默认强制登录
    boolean forceLogin = true;
    private TextView forgetPasswordView;

    // 账号
    String account = "";
    // 密码
    String password = "";
    // 是否使用保存的密码
    boolean usingSavedPassword = false;
    // UI handler
    LoginHandler handler;
    
    public LoginActivity() {
        // The handler is tied to the looper of the thread that constructs the activity, and every
        // request and the account adapter deliver their messages to it.
        this.handler = new LoginHandler(Looper.myLooper());
    }

    final void selectAccount(final int index) {
        // index must be valid for accounts; onCreate only calls this with 0 after checking that
        // the list is not empty.
        selectedAccount = (UserInfo) accounts.get(index);
        accountEdit.setText(selectedAccount.getUsername());
        // Places the cursor after the filled-in username.
        accountEdit.setSelection(accountEdit.getText().length());
        rememberCheck.setChecked(selectedAccount.isRememberPwd());
        if (selectedAccount.isRememberPwd()) {
            passwordEdit.setText(selectedAccount.getPassword());
            // The saved password is flagged for reuse only when it is non-empty. A remembered but
            // empty password fills the box with nothing and leaves the flag as it was.
            if (selectedAccount.getPassword() != null && !selectedAccount.getPassword().isEmpty()) {
                usingSavedPassword = true;
            }
        } else {
            passwordEdit.setText("");
        }
    }
    
    // UI响应handler
    final class LoginHandler extends Handler {
        public LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Rebuilt for every message; it records forceLogin as a string, e.g. "true", for the
            // stats events below.
            Map stats = new HashMap();
            stats.put("OpenIsForceLogin", "" + forceLogin);
            switch (msg.arg1) {
                case -1:
                    // Case -1 follows removal of a saved account, with the removed username in
                    // msg.obj; the arrow is hidden once the list is empty.
                    if (accounts.isEmpty()) {
                        accountDropdown.setVisibility(View.GONE);
                    } else {
                        accountDropdown.setVisibility(View.VISIBLE);
                    }
                    adjustAccountListHeight();
                    String removedAccount = (String) msg.obj;
                    // The form is cleared and the dropdown collapsed only when the removed
                    // username is the one currently entered.
                    if (account.equals(removedAccount)) {
                        accountEdit.setText("");
                        passwordEdit.setText("");
                        resetAccountDropdown();
                        break;
                    }
                    break;
                case 16:
                    UserInfo curUserInfo = AccountManager.getInstance().getCurrentAccount();
                    // The remember flag is taken from the checkbox before saving, so a later
                    // selectAccount restores the password only when the box was ticked at login.
                    curUserInfo.setRememberPwd(rememberCheck.isChecked());
                    AccountManager.getInstance().saveRecentAccount(curUserInfo);
                    StatsReporter.setUser(new StatsReporter.StatsEvent(curUserInfo.getUsername(), curUserInfo.getUserId()));
                    StatsReporter.onEvent("100007", stats);
                    UserInfo account = AccountManager.getInstance().getCurrentAccount();
                    // The result goes straight back to the caller when the account has a mobile
                    // number or AccountStore reports it bound; otherwise the user must bind a
                    // phone first and this screen closes.
                    if (account.getMobile() != null) {
                        notifyLoginResult();
                    } else if (new AccountStore(LoginActivity.this).isBound(account.getUsername())) {
                        notifyLoginResult();
                    } else {
                        startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class));
                        finish();
                    }
                    break;
                case 17:
                    int code = ((LoginResponse) msg.obj).getResult().code;
                    // Result code 200 clears and focuses the account box, 201 the password box;
                    // any other code leaves both fields as typed.
                    if (200 == code) {
                        accountEdit.requestFocus();
                        accountEdit.setText("");
                    } else if (201 == code) {
                        passwordEdit.requestFocus();
                        passwordEdit.setText("");
                    }
                    break;
                case 38:
                    RegisterResponse registerResponse = (RegisterResponse) msg.obj;
                    // A null response is ignored. Otherwise the registration result fills a new
                    // UserInfo that is passed as "curUser" to OneRegisterActivity.
                    if (registerResponse != null) {
                        Intent intent = new Intent(context, OneRegisterActivity.class);
                        UserInfo user = new UserInfo();
                        user.fillFromRegisterResult(registerResponse);
                        intent.putExtra("curUser", user);
                        context.startActivity(intent);
                        finish();
                        StatsReporter.onEvent("100019", stats);
                    }
                    break;

                case 39:
                    StatsReporter.onEvent("100020", stats);
                    break;
                default :
                    break;
            }
        }
    }
    
    // 改变下拉列表的高度
    final void adjustAccountListHeight() {
        // With three or more accounts the list is fixed to three row heights so the rest scroll.
        // For example, 48px rows with 5 accounts give 144px. The first row is measured with an
        // unspecified spec, and accountAdapter must already exist.
        if (accounts.size() >= 3) {
            View itemView = accountAdapter.getView(0, null, accountListView);
            itemView.measure(0, 0);
            accountListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemView.getMeasuredHeight() * 3));
        } else {
            accountListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    // 账号和密码长度足够时才允许登录
    final void updateLoginButtonState() {
        // Both lengths must be met: "abcd" with "123456" enables the button, while "abcd" with
        // "12345" disables it.
        if (account.length() >= 4 && password.length() >= 6) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    // 改动了保存的密码: 不再使用它, 清空密码框重新输入
    final void clearSavedPassword() {
        // The saved password is dropped and the box emptied, so the next login encrypts whatever
        // is typed instead.
        usingSavedPassword = false;
        passwordEdit.setText("");
    }

    // 创建账号下拉列表弹窗
    final void initAccountPopup() {
        View popupView = LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this, "ipay_openid_account_listview_layout"), null);
        accountListView = (ListView) popupView.findViewById(ResourceUtil.getId(this, "account_listview"));
        // The adapter exists only when there are saved accounts; with none, the popup shows an
        // empty list view.
        if (accounts != null && !accounts.isEmpty()) {
            accountAdapter = new AccountListAdapter(this, accounts, handler);
            accountListView.setAdapter(accountAdapter);
            accountListView.setOnItemClickListener(new LoginAccountItemClickListener(this));
            adjustAccountListHeight();
        }
        // The width comes from inputLayout's measured width, so this must run after layout; before
        // measurement it would be 0. -2 is WRAP_CONTENT for the height.
        accountPopup = new PopupWindow(popupView, inputLayout.getMeasuredWidth(), -2);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, and being focusable lets the popup take the back key.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setOnDismissListener(new LoginPopupDismissListener(this));
    }

    // 收缩展开的账号列表框
    protected final void resetAccountDropdown() {
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
        // A Boolean false tag marks the dropdown as collapsed, the same value onCreate sets.
        accountDropdown.setTag(Boolean.valueOf(false));
        Drawable dropdownArrow = ResourceUtil.getDrawable(context, "ipay_openid_arrow_down");
        // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its minimum
        // width and height.
        dropdownArrow.setBounds(0, 0, dropdownArrow.getMinimumWidth(), dropdownArrow.getMinimumHeight());
        accountDropdown.setCompoundDrawables(dropdownArrow, null, null, null);
    }

    // 手动取消登录
    @Override
    public final void closeUnlessLogin() {
        StatsReporter.onEvent("100012", null);
        LoginResultCallback loginResultCallback = IpayOpenidApi.getInstance().mLoginResultCallback;
        if (loginResultCallback != null) {
            // The caller receives LOGIN_FAIL with JSON such as {"loginName":"abc"} built from the
            // current account field; when no callback is registered the screen just closes.
            JSONObject loginResult = new JSONObject();
            try {
                loginResult.put("loginName", account);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            loginResultCallback.onLoginResult(IpayOpenidApi.LOGIN_FAIL, loginResult.toString());
        }
        finish();
    }

    @Override
    public void finish() {
        if (smsListener != null) {
            smsListener.stop();
            smsListener = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // 被系统销毁而没有走finish()时也要停止监听短信
        if (smsListener != null) {
            smsListener.stop();
        }
        super.onDestroy();
    }

    // 按下返回键
    @Override
    public void onBackPressed() {
        // In forced-login mode the home screen is brought forward and this activity is neither
        // finished nor reported as failed.
        if (forceLogin) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            Map stats = new HashMap();
            stats.put("OpenIsForceLogin", "" + forceLogin);
            StatsReporter.onEvent("100006", stats);
            return;
        }
        // closeUnlessLogin has already called finish before super.onBackPressed runs.
        closeUnlessLogin();
        super.onBackPressed();
    }

    // 按钮响应事件
    @Override
    public void onClick(View view) {
        Map stats;
        if (view.getId() == ResourceUtil.getId(this, "register_btn")) {
            stats = new HashMap();
            stats.put("OpenIsForceLogin", "" + forceLogin);
            StatsReporter.onEvent("100008", stats);
            // 进入注册界面
            Intent intent = new Intent(this, RegisterActivity.class);
            // Both the constructor and setClass point the intent at RegisterActivity.
            intent.setClass(this, RegisterActivity.class);
            startActivity(intent);
            finish();
        } else if (view.getId() == ResourceUtil.getId(this, "login_btn")) {
            // Surrounding whitespace and all inner spaces are removed, so " ab c " becomes "abc".
            // That value is then replaced by the stored password or by its encrypted form.
            password = passwordEdit.getText().toString().trim().replace(" ", "");
            if (usingSavedPassword) {
                password = selectedAccount.getPassword();
            } else {
                password = RequestHelper.encrypt(password);
            }
            // 普通登录请求
            LoginRequest request = new LoginRequest(1, AccountManager.appId, account, password);
            RequestHelper.getInstance().sendRequest(this, request, handler);
        } else if (view.getId() == ResourceUtil.getId(this, "register_oneclick")) {
            stats = new HashMap();
            stats.put("OpenIsForceLogin", "" + forceLogin);
            StatsReporter.onEvent("100009", stats);
            // One-click registration sends the device MAC address from DeviceUtil along with the
            // app id.
            String mac = DeviceUtil.getMacAddress();
            // 一键注册
            RegisterRequest request = new RegisterRequest(AccountManager.appId, mac);
            RequestHelper.getInstance().sendRequest(this, request, handler);
        } else if (view.getId() == ResourceUtil.getId(this, "forget_password")) {
            stats = new HashMap();
            stats.put("OpenIsForceLogin", "" + forceLogin);
            StatsReporter.onEvent("100010", stats);
            // 忘记密码
            Intent intent = new Intent(this, FindPasswordActivity.class);
            // FindPasswordActivity reads this "account" extra to fill its own form, and its back
            // key returns here.
            intent.putExtra("account", account);
            startActivity(intent);
            finish();
        }
    }

    // 横竖屏切换监控
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup's width was fixed from the old layout, so it is collapsed before the
        // configuration change is applied.
        resetAccountDropdown();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this,
                "ipay_openid_activity_layout_login"), this.contentLayout);
        
        this.inputLayout = (LinearLayout) contentLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));
        
        accounts = AccountManager.getInstance().getUserList();
        this.accountInput = new AccountInputView(this, new LoginUserNameWatcher(this));
        this.accountEdit = this.accountInput.getEditText();
        this.inputLayout.addView(this.accountInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.accountDropdown = this.accountInput.getRightView();
        this.accountDropdown.setBackgroundDrawable(null);
        // The dropdown arrow is shown only when saved accounts exist; case -1 repeats the same
        // check after a removal.
        if (accounts.isEmpty()) {
            accountDropdown.setVisibility(View.GONE);
        } else {
            accountDropdown.setVisibility(View.VISIBLE);
        }
        Drawable drawable = ResourceUtil.getDrawable(this, "ipay_openid_arrow_down");
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.accountDropdown.setCompoundDrawables(drawable, null, null, null);
        this.accountDropdown.setTag(Boolean.valueOf(false));
        this.accountDropdown.setOnClickListener(new LoginDropdownClickListener(this));
        this.passwordInput = new PasswordInputView(this, new LoginPasswordWatcher(this));
        this.passwordEdit = this.passwordInput.getEditText();
        this.inputLayout.addView(this.passwordInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        this.rememberCheck = (CheckBox) contentLayout.findViewById(ResourceUtil.getId(this, "remember_password_checkbox"));
        // 忘记密码
        this.forgetPasswordView = (TextView) contentLayout.findViewById(ResourceUtil.getId(this, "forget_password"));
        this.forgetPasswordView.setOnClickListener(this);
        
        // 注册按钮
        this.registerButton = (Button) contentLayout.findViewById(ResourceUtil.getId(this, "register_btn"));
        // 登录按钮
        this.loginButton = (Button) contentLayout.findViewById(ResourceUtil.getId(this, "login_btn"));
        // 一键加入按钮
        this.oneClickButton = (Button) contentLayout.findViewById(ResourceUtil.getId(this, "register_oneclick"));
        this.registerButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.oneClickButton.setOnClickListener(this);

        // Read after the views are built so the title bar's right button can be hidden in
        // forced-login mode.
        forceLogin = AccountManager.getInstance().isForceLogin();
        if (forceLogin) {
            getRightButton().setVisibility(View.GONE);
        }
        smsListener = new SmsListener(this);
        smsListener.setCallback(new LoginStatsCallback(this));
        smsListener.start();
        // This runs last because selectAccount writes to accountEdit, passwordEdit and
        // rememberCheck, which are assigned above.
        if (accounts != null && !accounts.isEmpty()) {
            selectAccount(0);
        }
    }
}
