/*
 * Handles the outcome of a login request. Both paths close the progress indicator, parse the JSON
 * into a LoginResponse and post it to the caller's Handler, with arg1 16 on success or 17 on
 * failure. A successful login builds a UserInfo, makes it the current account and saves its JSON
 * under AccountManager.lastUserKey. Every failure also shows the server's errMsg as a short Toast.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.response.LoginResponse;
import com.fentenix.openid.channel.util.AccountStore;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements ResponseCallback {
    final RequestHelper outer;
    final Activity activity;
    final LoginRequest request;
    final Handler handler;

    LoginCallback(RequestHelper dialogHelper, Activity context, LoginRequest request, Handler handler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        RequestHelper.dismissProgress();
        LoginResponse loginResponse = (LoginResponse) LoginResponse.parse(LoginResponse.class, response);
        Message msg = Message.obtain();
        // Only RetCode 0 counts as success; any other code is handled as a failed login even
        // though the transport succeeded.
        if (loginResponse.getResult().retCode == 0) {
            msg.arg1 = 16;
            AccountStore store = new AccountStore(activity.getBaseContext());
            UserInfo userInfo = new UserInfo();
            userInfo.fillFromLoginResult(loginResponse, request.getUsername());
            // Only type-1 requests store a password, encrypted through setEncryptedPassword. For
            // other types the saved record has no password.
            if (request.getType() == 1) {
                userInfo.setEncryptedPassword(request.getPassword());
            }
            // Set as current before saving, so a JSONException while saving loses only the stored
            // copy.
            AccountManager.getInstance().setCurrentAccount(userInfo);
            try {
                store.saveString(AccountManager.lastUserKey, userInfo.toJson().toString());
            } catch (JSONException ignored) {
            }
        } else {
            msg.arg1 = 17;
            Toast.makeText(activity, loginResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = loginResponse;
        handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject response) {
        RequestHelper.dismissProgress();
        LoginResponse loginResponse = (LoginResponse) LoginResponse.parse(LoginResponse.class, response);
        Message msg = Message.obtain();

        // The message is posted before the Toast, and both use the same parsed response.
        msg.arg1 = 17;
        msg.obj = loginResponse;
        handler.sendMessage(msg);

        Toast.makeText(activity, loginResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
