/*
 * Holds one account's login state (credentials, identifiers, session token, signature and
 * data-center value) and copies it either from a login response or from a register response. It
 * round-trips that state through a JSONObject for storage. The two fill methods copy server fields
 * onto the object, and setEncryptedPassword replaces the password with the output of
 * RequestHelper.encrypt. toJson writes only non-empty fields plus the remember flag, and fromJson
 * reads back the same key names. Session token, sign, status and login type are not part of the
 * JSON form, so an object rebuilt by fromJson keeps their defaults.
 */
package com.fentenix.openid.channel.model;

import android.text.TextUtils;

import com.fentenix.openid.channel.response.LoginResponse;
import com.fentenix.openid.channel.response.RegisterResponse;
import com.fentenix.openid.channel.ui.RequestHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {
    private static final String TAG = UserInfo.class.getSimpleName();
    private String username;
    private String password;
    /**
     * Defaults to true, so a stored record without isRememberPwd reads back as remembering the
     * password.
     */
    private boolean rememberPwd = true;
    /**
     * Stays -1 until a login or register result sets it.
     */
    private int status = -1;
    private int userId;
    private int loginType = 1;
    private String dataCenter;
    private String mobile;
    boolean autoLogin = false;
    private String sessionToken;
    private String sign;
    /**
     * Only fromJson sets this and only toJson writes it back; neither fill method touches it.
     */
    private String timeMillions;

    public final String getSessionToken() {
        return sessionToken;
    }

    /**
     * The username comes from the caller rather than the response. Mobile is copied here but not
     * in fillFromRegisterResult, and the password is left unchanged.
     */
    public final void fillFromLoginResult(LoginResponse login, String username) {
        this.status = login.getStatus();
        this.userId = login.getUserId();
        this.sessionToken = login.getSessionToken();
        this.sign = login.getSign();
        this.dataCenter = login.getDataCenter();
        this.mobile = login.getMobile();
        this.loginType = login.getLoginType();
        this.username = username;
    }

    /**
     * Unlike the login path, this takes username and password from the response and leaves mobile
     * unchanged.
     */
    public final void fillFromRegisterResult(RegisterResponse register) {
        this.status = register.getStatus();
        this.username = register.getUsername();
        this.password = register.getPassword();
        this.userId = register.getUserId();
        this.sessionToken = register.getSessionToken();
        this.sign = register.getSign();
        this.dataCenter = register.getDataCenter();
        this.loginType = register.getLoginType();
    }

    /**
     * Stores the result of RequestHelper.encrypt rather than the raw text, so getPassword and
     * toJson return that value.
     */
    public final void setEncryptedPassword(String rawPwd) {
        this.password = RequestHelper.encrypt(rawPwd);
    }

    /**
     * A null json is ignored. Each key is read only when it is present and non-null, so fields
     * missing from the record keep their current values. A value of the wrong type, such as a
     * non-numeric userId, throws JSONException.
     */
    public final void fromJson(JSONObject json) throws JSONException {
        if (json != null) {
            if (!json.isNull("username")) {
                username = json.getString("username");
            }
            if (!json.isNull("userId")) {
                userId = json.getInt("userId");
            }
            if (!json.isNull("userdc")) {
                dataCenter = json.getString("userdc");
            }
            if (!json.isNull("timemillions")) {
                timeMillions = json.getString("timemillions");
            }
            if (!json.isNull("mobile")) {
                mobile = json.getString("mobile");
            }
            if (!json.isNull("password")) {
                password = json.getString("password");
            }
            if (!json.isNull("isRememberPwd")) {
                rememberPwd = json.getBoolean("isRememberPwd");
            }
        }
    }

    public final void setRememberPwd(boolean rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // A userId of 0 is treated as unset and omitted, so it reads back as the int default 0.
        if (userId != 0) object.put("userId", userId);

        if (!TextUtils.isEmpty(username)) object.put("username", username);
        if (!TextUtils.isEmpty(mobile)) object.put("mobile", mobile);
        if (!TextUtils.isEmpty(password)) object.put("password", password);
        if (!TextUtils.isEmpty(dataCenter)) object.put("userdc", dataCenter);
        if (!TextUtils.isEmpty(timeMillions)) {
            object.put("timemillions", timeMillions);
        }
        // Written unconditionally, unlike every other field here.
        object.put("isRememberPwd", rememberPwd);
        return object;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isRememberPwd() {
        return this.rememberPwd;
    }

    public final String getDataCenter() {
        return this.dataCenter;
    }

    public final String getMobile() {
        return this.mobile;
    }

    /**
     * Returns the same field as getDataCenter.
     */
    public final String getDataCenterAlias() {
        return this.dataCenter;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getLoginType() {
        return loginType;
    }
}
