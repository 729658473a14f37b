/*
 * Unbind-phone screen that shows the current mobile masked in a read-only field, lets the user
 * request a verification code and submits the unbind. Tapping the code action starts
 * CountdownButtonTimer and sends a VerifyCodeRequest. Submit sends an UnbindPhoneRequest with the
 * user id, the stored full mobile and verifyCode. Both requests reply to UnbindPhoneHandler. On
 * success it clears the mobile, saves the account JSON under lastUserKey and returns to
 * SettingCenterActivity; on a failed code request it resets the countdown button.
 */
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.InputFieldModel;
import com.fentenix.openid.channel.request.UnbindPhoneRequest;
import com.fentenix.openid.channel.request.VerifyCodeRequest;
import com.fentenix.openid.channel.response.ResponseData;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.PhoneInputView;
import com.fentenix.openid.channel.model.UserInfo;

import org.json.JSONException;

/**
 * 解绑手机Activity包含，手机号码显示，验证提交三个项目，消息发送也在此页面
 */
public class UnbindPhoneActivity extends OpenIdBaseActivity implements View.OnClickListener {
    private static String TAG = UnbindPhoneActivity.class.getSimpleName();
    private LinearLayout inputLayout;
    private PhoneInputView phoneInput;
    private EditText phoneEdit;// 手机号码
    private PhoneInputView codeInput;
    private InputFieldModel codeModel;// 验证码模型
    EditText codeEdit;// 验证码
    private TextView getCodeView;// 获取验证码TextView，相当于Button

    Button submitButton;// 提交按钮
    private UserInfo currentUser;// 当前用户
    private CountdownButtonTimer countdownTimer;
    /**
     * Sent as-is on submit; this class reads it but never assigns it.
     */
    String verifyCode;
    /**
     * Set to true after a code request is sent; nothing in this class reads it.
     */
    boolean codeRequested;// 验证码已经获取

    private UnbindPhoneHandler handler = new UnbindPhoneHandler(Looper.myLooper());

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior by always opening SettingCenterActivity and closing
        // this screen.
        startActivity(new Intent(this, SettingCenterActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {// 解绑手机提交结果
            StatsReporter.onEvent("100038", null);
            int userId = currentUser.getUserId();
            // This is the stored full number, not the masked text shown in phoneEdit.
            String mobile = currentUser.getMobile();
            UnbindPhoneRequest request;

            request = new UnbindPhoneRequest(userId, mobile, verifyCode);
            RequestHelper.getInstance().sendRequest(this, request, handler);


        } else if (v == getCodeView) {// 获取验证码
            if (countdownTimer != null) {
                // The countdown starts before the request is sent; if the request fails, the arg1
                // 33 branch calls resetButton.
                countdownTimer.start();
            }
            VerifyCodeRequest request = new VerifyCodeRequest(2,  currentUser.getMobile(),
                    AccountManager.appId,  currentUser.getUserId());
            RequestHelper.getInstance().sendRequest(this, request, handler);
            codeRequested = true;
        } else if (v.getId() == ResourceUtil.getId(this, "iv_left_button_back")) {// 点击返回按钮
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButtonVisibility(View.GONE);

        setTitle(ResourceUtil.getString(this, "ipay_openid_unbind_phone"));
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_common"), contentLayout);
        inputLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "login_input_layout"));
        currentUser = AccountManager.getInstance().getCurrentAccount();
        InputFieldModel phoneInputField = new InputFieldModel();
        phoneInputField.setEditable(false);
        phoneInputField.setTitle(ResourceUtil.getString(this, "ipay_openid_phone"));
        phoneInput = new PhoneInputView(this, phoneInputField, null);
        phoneEdit = phoneInput.getEditText();
        // TextView length filters also apply to setText, so the displayed value is cut to 11
        // characters.
        phoneEdit.setFilters( new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER  );
        // 手机号码中间四位用星号显示
        String mobile =  currentUser.getMobile();
        // Uses the same masking as the settings menu: "12345678901" becomes "123****8901", a
        // number under 7 characters is shown as is, and null shows as empty.
        String maskedMobile = mobile == null ? "" : mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
        phoneEdit.setText(maskedMobile);
        inputLayout.addView(phoneInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeModel = new InputFieldModel();
        codeModel.setTitle(ResourceUtil.getString(this, "ipay_openid_verifycode"));
        codeModel.setHint(ResourceUtil.getString(this, "ipay_openid_verifycode_input_hint"));
        codeModel.showActionButton();
        codeModel.setActionText(ResourceUtil.getString(this, "ipay_openid_get_verifycode"));
        codeInput = new PhoneInputView(this, codeModel
                , new UnbindCodeWatcher(this));
        getCodeView = codeInput.getActionView();
        getCodeView.setOnClickListener(this);
        codeEdit = codeInput.getEditText();
        // The code field accepts at most 6 numeric characters.
        codeEdit.setFilters( new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER  );

        inputLayout.addView(codeInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        submitButton = (Button) layout.findViewById(ResourceUtil.getId(this, "submit_btn"));
        // Passes the string resource id, so the button looks up the text itself.
        submitButton.setText(ResourceUtil.getStringId(this, "ipay_openid_unbind"));
        submitButton.setOnClickListener(this);
        // 在此处不需要Tips,TipsView隐藏
        layout.findViewById(ResourceUtil.getId(this, "tip_layout")).setVisibility(View.GONE);
        // The timer is built last in onCreate and bound to getCodeView; timeoutMillis comes from
        // OpenIdBaseActivity.
        countdownTimer = new CountdownButtonTimer(timeoutMillis, getCodeView);
    }

    // 解绑手机相关的消息状态机
    final class UnbindPhoneHandler extends Handler {
        public UnbindPhoneHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            ResponseData rsp = (ResponseData) msg.obj;
            String desc = rsp.getResult().message;
            // Only arg1 values 22, 23 and 33 cause any action; 23 only records a stats event.
            switch (msg.arg1) {
                case 23:// 解绑手机失败
                    StatsReporter.onEvent("100040", null);
                    break;
                case 22: {// 解绑手机成功
                    StatsReporter.onEvent("100039", null );
                    Toast.makeText(context,
                            ResourceUtil.getString(context, "ipay_openid_unbind_success"),
                            Toast.LENGTH_SHORT).show();
                    // Clears the mobile on the account from AccountManager, then persists it as
                    // JSON through AccountStore.put. A JSONException is only printed, and the
                    // return to settings still happens.
                    currentUser.setMobile(null);
                    try {
                        new AccountStore(context).put(AccountManager.lastUserKey, currentUser.toJson().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent backIntent = new Intent(context, SettingCenterActivity.class);
                    context.startActivity(backIntent);
                    finish();
                    break;
                }
                case 33:// 获取验证码失败，恢复按钮
                    if( countdownTimer != null ){
                        countdownTimer.resetButton();
                    }
                    break;
            }
        }
    }
}
