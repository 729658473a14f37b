/*
 * Lets a user request a verification code for an account and submit it to start a password reset.
 * onCreate builds the account and code inputs, reads the account from the "account" intent extra,
 * and creates a countdown timer bound to the get-code button. onClick sends either a
 * VerifyCodeRequest or a CheckVerifyCodeRequest through RequestHelper with this activity's
 * handler, and the replies come back to FindPasswordHandler, which switches on msg.arg1. Depending
 * on the reply it shows the bound phone masked, resets the countdown button after a failed send,
 * or opens ModifyPasswordActivity with the user id. Back navigation always returns to
 * LoginActivity, and finish cancels the timer.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.InputFieldModel;
import com.fentenix.openid.channel.request.CheckVerifyCodeRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.response.VerifyCodeResponse;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.AccountInputView;
import com.fentenix.openid.channel.widget.ConfirmDialog;
import com.fentenix.openid.channel.widget.PhoneInputView;

// 找回密码
public class FindPasswordActivity extends OpenIdBaseActivity implements View.OnClickListener {
    
    private static String TAG = FindPasswordActivity.class.getSimpleName();
    
    AccountInputView accountInput;
    private LinearLayout inputLayout;
    EditText accountEdit;
    private PhoneInputView verifyCodeInput;
    EditText verifyCodeEdit;
    private InputFieldModel verifyCodeForm;
    TextView getCodeButton;
    Button submitButton;
    
    String account;
    
    /**
     * Set true when a countdown starts from the get-code click; nothing in this class sets it back
     * to false.
     */
    private boolean countdownRunning = false;
    
    CountdownButtonTimer countdownTimer;

    /**
     * Goes true when a code request is sent and false again when FindPasswordHandler receives the
     * failure case 33.
     */
    boolean codeSending;
    
    // UI响应handler
    private FindPasswordHandler handler = new FindPasswordHandler(Looper.myLooper());
    
    // 电话号码通知对话框
    public final void showPhoneTip(String phone) {
        // The phone argument becomes the dialog's text; the clickable server number is appended to
        // the same message view afterwards.
        ConfirmDialog dialog = new ConfirmDialog(context, null, phone);
        String serverPhone = ResourceUtil.getString(context, "ipay_openid_server_phone_number");
        SpannableString phoneLink = new SpannableString(serverPhone);
        // The span covers the whole server number, from 0 to its length, so a tap anywhere on the
        // number goes to FindPasswordDialSpan.
        phoneLink.setSpan(new FindPasswordDialSpan(this, serverPhone), 0, serverPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight colour stops the tapped link from being painted with a coloured
        // background.
        dialog.getMessageView().setHighlightColor(0x0);
        dialog.getMessageView().append(phoneLink);
        // Without LinkMovementMethod the TextView does not pass taps to the span, and the number
        // could not be clicked.
        dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // The timer is cancelled after super.finish so it cannot keep changing the button once the
        // screen has closed; nulling it also keeps a later get-code click from restarting it.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            StatsReporter.onEvent("100044", null);
            CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(this.account, this.verifyCodeEdit.getText().toString(), AccountManager.appId);
            RequestHelper.getInstance().sendRequest(this, request, this.handler);
        } else if (view == getCodeButton) {
            StatsReporter.onEvent("100043", null);
            // The countdown starts when the request is sent, before any reply; a failure reply
            // resets the button through case 33.
            if (countdownTimer != null) {
                countdownTimer.start();
                countdownRunning = true;
            }
            // The request uses the account field that onCreate took from the intent extra, not the
            // text typed into the edit box.
            VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(this.account, AccountManager.appId);
            RequestHelper.getInstance().sendRequest(this, verifyCodeRequest, this.handler);
            codeSending = true;
        } else {
            if (view.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {
                StatsReporter.onEvent("100042", null);
                onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButtonVisibility(View.GONE);
        setTitle(ResourceUtil.getString(this, "ipay_openid_find_password"));
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayout(this,
                "ipay_openid_activity_layout_common"), this.contentLayout);
        this.inputLayout = (LinearLayout) contentLayout.findViewById(ResourceUtil.getId(this, "login_input_layout"));
        this.accountInput = new AccountInputView(this, new FindPasswordAccountWatcher(this));
        this.accountInput.getTitleView().setText(ResourceUtil.getString(this, "ipay_openid_login_username"));
        this.accountInput.getTitleView().setCompoundDrawables(null, null, null, null);
        this.accountEdit = this.accountInput.getEditText();
        this.inputLayout.addView(this.accountInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.verifyCodeForm = new InputFieldModel();
        this.verifyCodeForm.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
        this.verifyCodeForm.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
        this.verifyCodeForm.enableButton();
        this.verifyCodeForm.setButtonText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
        this.verifyCodeInput = new PhoneInputView(this, this.verifyCodeForm, new FindPasswordInputWatcher(this));
        this.getCodeButton = this.verifyCodeInput.getActionButton();
        this.getCodeButton.setVisibility(View.VISIBLE);
        this.getCodeButton.setText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
        this.getCodeButton.setOnClickListener(this);
        this.verifyCodeEdit = this.verifyCodeInput.getEditText();
        // Codes are limited to 6 characters and a numeric keypad.
        this.verifyCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.inputLayout.addView(this.verifyCodeInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.submitButton = (Button) contentLayout.findViewById(ResourceUtil.getId(this, "submit_btn"));
        this.submitButton.setOnClickListener(this);
        this.submitButton.setText(ResourceUtil.getString(this, "ipay_openid_submit_verifycode"));
        contentLayout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
        // When the extra is absent, account stays null; only the edit box gets an empty string.
        this.account = getIntent().getStringExtra("account");
        EditText editText = this.accountEdit;
        String text = this.account;
        if (text == null) {
            text = "";
        }
        editText.setText(text);
        // Built last because it needs getCodeButton, which is assigned further up in this method.
        countdownTimer = new CountdownButtonTimer(timeoutMillis, getCodeButton);
    }
    
    // UI响应handler
    final class FindPasswordHandler extends Handler {

        public FindPasswordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 32: {
                    String phone = ((VerifyCodeResponse) msg.obj).getPhone();
                    // 隐藏手机号中间四位
                    String maskedPhone = phone == null ? "" : phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
                    accountInput.showTip(ResourceUtil.getString(FindPasswordActivity.this, "ipay_openid_has_bind_phone") + maskedPhone);
                    break;
                }
                case 33: {
                    String tip = ((VerifyCodeResponse) msg.obj).getResult().message;
                    // Only when arg2 is 214 does the server message appear in the phone dialog; in
                    // every other case the failure just resets the button.
                    if (msg.arg2 == 214) {
                        showPhoneTip(tip);
                    }
                    if (countdownTimer != null) {
                        countdownTimer.resetButton();
                    }
                    codeSending = false;
                    break;
                }
                case 34: {
                    Toast.makeText(context, ResourceUtil.getString(context, "ipay_openid_set_new_password"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, ModifyPasswordActivity.class);
                    // arg2 carries the user id, which is passed to ModifyPasswordActivity under
                    // "UserID"; this screen then finishes, so back from the next screen does not
                    // return here.
                    intent.putExtra("UserID", msg.arg2);
                    context.startActivity(intent);
                    finish();
                    break;
                }
                default :
                    break;
            }
        }
    }
}
