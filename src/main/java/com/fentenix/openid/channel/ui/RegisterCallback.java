/*
 * Handles the outcome of a register request and posts the parsed RegisterResponse to the caller's
 * Handler. The arg1 code depends on request type and result: type 1 uses 18 for success and 19 for
 * failure, and every other type uses 38 and 39. Only a type-1 success builds a UserInfo from the
 * response and makes it the current account. Unlike login, nothing is saved to AccountStore.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.request.RegisterRequest;
import com.fentenix.openid.channel.response.RegisterResponse;

import org.json.JSONObject;

final class RegisterCallback implements ResponseCallback {
    final RequestHelper outer;
    final Activity activity;
    final Handler handler;

    final RegisterRequest request;

    RegisterCallback(RequestHelper dialogHelper, RegisterRequest request, Activity context, Handler handler) {
        this.outer = dialogHelper;
        this.request = request;
        this.activity = context;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        RequestHelper.dismissProgress();

        RegisterResponse registerResponse = (RegisterResponse) RegisterResponse.parse(RegisterResponse.class, json);
        Message msg = Message.obtain();
        // For example, type 2 with RetCode 0 gets arg1 38 and no account change, while the same
        // type with RetCode 5 gets 39 plus a Toast.
        if (registerResponse.getResult().retCode == 0) {
            if (this.request.getType() == 1) {
                msg.arg1 = 18;
                UserInfo userInfo = new UserInfo();
                userInfo.fillFromRegisterResult(registerResponse);
                // The response password copied by fillFromRegisterResult is then replaced by the
                // encrypted request password.
                userInfo.setEncryptedPassword(this.request.getPassword());
                AccountManager.getInstance().setCurrentAccount(userInfo);
            } else {
                msg.arg1 = 38;
            }
        } else {
            if (this.request.getType() == 1) {
                msg.arg1 = 19;
            } else {
                msg.arg1 = 39;
            }
            Toast.makeText(this.activity, registerResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = registerResponse;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject json) {
        RequestHelper.dismissProgress();

        RegisterResponse registerResponse = (RegisterResponse) RegisterResponse.parse(RegisterResponse.class, json);
        Message msg = Message.obtain();

        // Transport failures use the same failure codes as a non-zero RetCode, so the Handler
        // cannot tell the two apart by arg1.
        if (request.getType() == 1) {
            msg.arg1 = 19;
        } else {
            msg.arg1 = 39;
        }
        msg.obj = registerResponse;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, registerResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
