/*
 * Registration screen with two paths. The form path sends the typed username, the encrypted
 * password and the device id; the one-click path sends only the app id and the device id. Both
 * requests go through RequestHelper with the same RegisterHandler, which picks the outcome from
 * msg.arg1. The two input listeners enable the register button by reading the package-private edit
 * and button fields directly. Back, from the key or from the title-bar button, returns to
 * LoginActivity and closes this screen.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.response.RegisterResponse;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.DeviceUtil;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.model.UserInfo;

import org.json.JSONException;

public class RegisterActivity extends OpenIdBaseActivity implements
        View.OnClickListener {
    private static String TAG = RegisterActivity.class.getSimpleName();
    private LinearLayout inputLayout;
    private AccountInputView usernameInput;
    private PasswordInputView passwordInput;
    /**
     * Both input listeners read these fields on every text change.
     */
    EditText usernameEdit, passwordEdit;
    Button loginButton;
    private Button oneClickButton;
    /**
     * The handler is bound to the looper of the thread that constructs the activity, so response
     * messages are handled on that thread and may touch views.
     */
    private RegisterHandler handler = new RegisterHandler(Looper.myLooper());

    @Override
    public void onBackPressed() {
        // Does not call super; starting LoginActivity explicitly and then finishing replaces the
        // default back behavior.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "login_btn")) {
            StatsReporter.onEvent("100013", null);
            String deviceId = DeviceUtil.getDeviceId();
            // Both values are trimmed before use, and the password goes out only after
            // RequestHelper.encrypt.
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            RegisterRequest request = new RegisterRequest(
                    AccountManager.appId, username,
                    RequestHelper.encrypt(password), deviceId);
            RequestHelper.getInstance().sendRequest(this, request, handler);
        } else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {// 点击返回按钮
            StatsReporter.onEvent("100017", null);
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(this, "register_oneclick")) {// 点击一键注册
            StatsReporter.onEvent("100014", null);
            String deviceId = DeviceUtil.getDeviceId();
            RegisterRequest request = new RegisterRequest(
                    AccountManager.appId, deviceId);
            RequestHelper.getInstance().sendRequest(this, request, handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // above the keyboard.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        getRightButton().setVisibility(View.GONE);

        setTitle(ResourceUtil.getString(this, "ipay_openid_register"));
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_register"), contentLayout);
        inputLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "login_input_layout"));
        // The listener reads usernameEdit, passwordEdit and loginButton from this activity, and
        // those are assigned further down this method.
        usernameInput = new AccountInputView(this, new RegisterUsernameListener(this));
        usernameEdit = usernameInput.getEditText();
        inputLayout.addView(usernameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        passwordInput = new PasswordInputView(this, new RegisterPasswordListener(this));
        passwordEdit = passwordInput.getEditText();
        inputLayout.addView(passwordInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loginButton = (Button) layout.findViewById(ResourceUtil.getId(this, "login_btn"));
        loginButton.setText(ResourceUtil.getString(this, "ipay_openid_register"));
        oneClickButton = (Button) layout.findViewById(ResourceUtil.getId(this, "register_oneclick"));
        oneClickButton.setText(ResourceUtil.getString(this, "ipay_openid_register_oneclick"));
        loginButton.setOnClickListener(this);
        oneClickButton.setOnClickListener(this);

        TextView protocolTv = (TextView) layout.findViewById(ResourceUtil.getId(this, "protocol_tv"));
        String agreement = getResources().getString(ResourceUtil.getStringId(this, "ipay_openid_user_agreenment"));
        SpannableString agreementText = new SpannableString(agreement);
        // The span covers indices 1 to length-2, leaving the first and last characters unlinked;
        // for a 10-character string it covers indices 1 through 8. The string needs at least two
        // characters, or the end falls below the start.
        agreementText.setSpan(new AgreementSpan(this), 1, agreement.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.append(agreementText);
        // Without LinkMovementMethod the TextView would not pass taps to AgreementSpan.onClick.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 注册相关的消息状态机
    final class RegisterHandler extends Handler {
        public RegisterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            RegisterResponse rsp = (RegisterResponse) msg.obj;
            String errMsg = rsp.getResult().message;
            // Only the four listed arg1 values cause any action; any other value is ignored.
            switch (msg.arg1) {
                case 18:// 注册成功
                    Toast.makeText(context,
                            ResourceUtil.getString(context, "ipay_openid_register_success"),
                            Toast.LENGTH_SHORT).show();
                    try {
                        // Persists the account held by AccountManager as JSON under lastUserKey,
                        // not one built from rsp, then adds it to the recent-account list. A
                        // JSONException is only printed, and the jump to BindPhoneActivity still
                        // happens.
                        AccountStore store = new AccountStore(context);
                        UserInfo user = AccountManager.getInstance().getCurrentAccount();
                        store.save(AccountManager.lastUserKey, user.toJson().toString());
                        // 存储换号列表的信息
                        AccountManager.getInstance().saveRecentAccount(user);
                        StatsReporter.reportUser(new StatsReporter.StatsEvent(user.getUsername(), user.getUserId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, BindPhoneActivity.class);
                    context.startActivity(intent);
                    finish();
                    StatsReporter.onEvent("100015", null);
                    break;
                case 19: // 注册异常
                    // Result code 204 clears the username field and focuses it; other failure
                    // codes leave the inputs as typed.
                    if (rsp.getResult().code == 204) {
                        usernameEdit.requestFocus();// 获得焦点
                        usernameEdit.setText("");// 清空原来的用户名
                    }
                    StatsReporter.onEvent("100016", null);
                    break;
                case 38: {// 一键注册成功
                    if (rsp != null) {
                        // A fresh UserInfo is filled from the response and passed to
                        // OneRegisterActivity under the "curUser" extra; this screen then closes.
                        Intent backIntent = new Intent(context, OneRegisterActivity.class);
                        UserInfo currentAccount = new UserInfo();
                        currentAccount.fillFromRegisterResult(rsp);
                        backIntent.putExtra("curUser", currentAccount);
                        context.startActivity(backIntent);
                        finish();
                        StatsReporter.onEvent("100019", null);
                    }
                    break;
                }
                case 39:// 一键注册失败
                    // Only a stats event is sent; the screen stays open unchanged.
                    StatsReporter.onEvent("100020", null);
                    break;
            }
        }
    }

}
