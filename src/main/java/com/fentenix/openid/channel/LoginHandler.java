/*
 * Receives the result of the saved-account login sent by IpayOpenidApi.loginByCertificate, on the
 * thread whose looper was current when it was built. A message with arg1 16 counts as success: the
 * login is reported, a result JSON is built from AccountManager's current account, and the host
 * callback gets it unless a phone number still has to be bound. Any other arg1 sends the user back
 * to the login screen.
 */
package com.fentenix.openid.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.ui.BindPhoneActivity;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler extends Handler {

    final Activity activity;
    final IpayOpenidApi api;
    /**
     * The account parsed from the saved JSON; used only for the statistics event, while the result
     * comes from AccountManager's current account.
     */
    final UserInfo params;

    LoginHandler(IpayOpenidApi api, UserInfo params, Activity activity) {
        super();
        this.api = api;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 16:
                StatsReporter.report(new StatsReporter.StatsEvent(
                        params.getUsername(), params.getUserId())
                );
                // Must already be set when arg1 16 arrives; if it is null, the first put throws
                // NullPointerException.
                UserInfo account = AccountManager.getInstance()
                        .getCurrentAccount();

                // Result text has the form {"userID":…,"loginName":…,"loginToken":…}.
                JSONObject loginResult = new JSONObject();
                try {
                    loginResult.put("userID", account.getUserId());

                    loginResult.put("loginName", account.getUsername());
                    loginResult.put("loginToken", (account.getSessionToken()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 如果已经绑定了手机号,跳过绑定手机号这一步骤
                if (account.getMobile() != null) {

                    api.mLoginResultCallback.onLoginResult(
                            IpayOpenidApi.LOGIN_SUCCESS,
                            loginResult.toString());
                } else {
                    AccountStore accountStore = new AccountStore(
                            activity);
                    // Without a phone number on the account, a local binding record for the
                    // username also counts as bound.
                    if (accountStore.isBound(account.getUsername())) {
                        api.mLoginResultCallback.onLoginResult(
                                IpayOpenidApi.LOGIN_SUCCESS,
                                loginResult.toString());

                    } else {
                        //强制要求未绑定手机号，去绑定手机
                        Intent intent = new Intent(activity,
                                BindPhoneActivity.class);
                        // No callback is made in this branch; only BindPhoneActivity is started.
                        activity.startActivity(intent);
                    }

                }
                return;

            // Any arg1 other than 16 counts as failure, and the callback is not called here.
            default:
                final Intent openLoginActivity = new Intent();
                openLoginActivity.setClass(activity, LoginActivity.class);
                activity.startActivity(openLoginActivity);
        }
    }
}
