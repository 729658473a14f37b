package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.InputFieldModel;
import com.fentenix.openid.channel.request.BindPhoneRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.widget.PasswordInputView;
import com.fentenix.openid.channel.widget.PhoneInputView;

import org.json.JSONException;

/**
 * 绑定手机: 手机号, 短信验证码, 账号密码. 也可暂不绑定, 或勾选不再提醒
 */
public class BindPhoneActivity extends OpenIdBaseActivity implements View.OnClickListener {
    EditText phoneEdit;
    PhoneInputView codeInput;
    EditText codeEdit;
    EditText passwordEdit;
    TextView getCodeButton;
    Button submitButton;
    private Button cancelButton;
    AccountStore userPreference;
    UserInfo userInfo;
    CountdownButtonTimer countdownTimer;
    String phone = "";
    String verifyCode = "";
    String password = "";
    boolean codeRequested;
    private boolean fromSettings;

    private BindPhoneHandler handler = new BindPhoneHandler(Looper.myLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButtonVisibility(View.GONE);
        setTitle(ResourceUtil.getString(this, "ipay_openid_bind_phone"));
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        fromSettings = getIntent().getBooleanExtra("isSettingEnter", false);
        userInfo = AccountManager.getInstance().getCurrentAccount();
        userPreference = new AccountStore(this);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_bindphone"), contentLayout);
        LinearLayout inputLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "login_input_layout"));

        InputFieldModel phoneModel = new InputFieldModel();
        phoneModel.setTitle(ResourceUtil.getString(this, "ipay_openid_phone"));
        phoneModel.setHint(ResourceUtil.getString(this, "ipay_openid_phone_edit_hint"));
        phoneModel.showActionButton();
        phoneModel.setActionText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
        PhoneInputView phoneInput = new PhoneInputView(this, phoneModel, new BindPhoneNumberWatcher(this));
        phoneEdit = phoneInput.getEditText();
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCodeButton = phoneInput.getActionView();
        getCodeButton.setEnabled(false);
        getCodeButton.setOnClickListener(this);
        inputLayout.addView(phoneInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        InputFieldModel codeModel = new InputFieldModel();
        codeModel.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
        codeModel.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
        codeInput = new PhoneInputView(this, codeModel, new BindCodeWatcher(this));
        codeEdit = codeInput.getEditText();
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayout.addView(codeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        PasswordInputView passwordInput = new PasswordInputView(this, new BindPhoneInputWatcher(this));
        passwordEdit = passwordInput.getEditText();
        inputLayout.addView(passwordInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        submitButton = (Button) layout.findViewById(ResourceUtil.getId(this, "submit_btn"));
        submitButton.setOnClickListener(this);
        cancelButton = (Button) layout.findViewById(ResourceUtil.getId(this, "cancel_bind_btn"));
        cancelButton.setOnClickListener(this);
        ((CheckBox) layout.findViewById(ResourceUtil.getId(this, "not_remind_checkbox")))
                .setOnCheckedChangeListener(new BindPhoneCheckListener(this));
        countdownTimer = new CountdownButtonTimer(timeoutMillis, getCodeButton);
    }

    // 手机号, 已获取的验证码与密码都合格时才允许提交
    final void updateSubmitButton() {
        submitButton.setEnabled(phone.length() == 11 && phone.charAt(0) != '0'
                && verifyCode.length() == 6 && codeRequested && password.length() >= 6);
    }

    // 恢复"获取验证码"按钮, 需要重新获取
    final void resetCodeButton() {
        countdownTimer.resetButton();
        codeRequested = false;
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            countdownTimer.start();
            VerifyCodeRequest request = new VerifyCodeRequest(1, phone, AccountManager.appId, userInfo.getUserId());
            RequestHelper.getInstance().sendRequest(this, request, handler);
            codeRequested = true;
        } else if (v == submitButton) {
            BindPhoneRequest request = new BindPhoneRequest(userInfo.getUserId(), phone, verifyCode,
                    RequestHelper.encrypt(password));
            RequestHelper.getInstance().sendRequest(this, request, handler);
        } else if (v == cancelButton || v == getBackButton()) {
            onBackPressed();
        }
    }

    // 从设置中心进入时回到设置中心, 否则登录流程结束, 通知登录结果
    @Override
    public void onBackPressed() {
        if (fromSettings) {
            startActivity(new Intent(this, SettingCenterActivity.class));
            finish();
        } else {
            notifyLoginResult();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    final class BindPhoneHandler extends Handler {
        public BindPhoneHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 20: // 绑定成功
                    Toast.makeText(context, ResourceUtil.getString(context, "ipay_openid_bind_success"),
                            Toast.LENGTH_SHORT).show();
                    userInfo.setMobile(phone);
                    try {
                        userPreference.put(AccountManager.lastUserKey, userInfo.toJson().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AccountManager.getInstance().saveRecentAccount(userInfo);
                    onBackPressed();
                    break;
                case 33: // 获取验证码失败
                    resetCodeButton();
                    break;
                default:
                    break;
            }
        }
    }
}
