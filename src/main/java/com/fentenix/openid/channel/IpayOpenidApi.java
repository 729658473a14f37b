/*
 * Entry point the host app calls: initOpenId records the context and environment and starts
 * statistics, loginOpenId either logs in again with the last saved account or opens the login
 * screen, settingCenterOpenId opens the settings screen, and getVoucher_AppId hands out the
 * current account's voucher. The login and settings calls write the activity's context and the app
 * ID into AccountManager's shared state, which later login and voucher calls read. The callback
 * they receive is kept in mLoginResultCallback, where LoginHandler reports the login result.
 */
package com.fentenix.openid.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.openid.statistics.Tracer;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.DeviceInfo;
import com.fentenix.openid.service.protocol.Header;
import com.fentenix.openid.service.protocol.StatsUserInfo;
import com.fentenix.openid.channel.request.LoginRequest;
import com.fentenix.openid.channel.network.CommonParams;
import com.fentenix.openid.channel.ui.RequestHelper;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.util.Logger;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.ui.SettingCenterActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IpayOpenidApi {
    private static IpayOpenidApi accountApi = null;
    public static final int LOGIN_SUCCESS = 0; // 账号登录成功
    public static final int LOGIN_FAIL = 1; // 账号登录失败
    public static final int LOGIN_FAIL_DEFAULT = 999; //默认失败
    public static final int LOGIN_ING = 3; //账号正在登录
    /**
     * Written by loginOpenId and settingCenterOpenId and read by LoginHandler; each later call
     * replaces the earlier callback.
     */
    public LoginResultCallback mLoginResultCallback;

    public static String mToken = "";
    public static String mUserID = "";
    public static String mUserName;
    public static int mRegType = 2;
    public final static String TAG = IpayOpenidApi.class
            .getSimpleName();

    private IpayOpenidApi() {

    }


    public static IpayOpenidApi getInstance() {
        if (accountApi == null) {
            synchronized (IpayOpenidApi.class) {
                if (accountApi == null) {
                    accountApi = new IpayOpenidApi();
                }
            }
        }
        return accountApi;
    }


    /**
     * @description 使用openid登录, 有上次登录的账号时直接用其凭证登录, 否则打开登录界面
     * @param activity
     * @param mLoginResultCallback 登录成功后会在LoginResultCallback
     *        里返回userID,loginName,loginToken三个字段
     */
    public void loginOpenId(Activity activity, String app_id,boolean forceLogin,
                            LoginResultCallback mLoginResultCallback) {

        // Without a callback there is nowhere to report the failure, so it only logs and returns.
        if ( mLoginResultCallback == null){
            Logger.log( "mLoginResultCallback is null ");

            return;
        }

        if(activity == null ){
            Logger.log( "Activity is null ");

            mLoginResultCallback.onLoginResult(LOGIN_FAIL,"Activity is null");
            return;
        }
        // Only null is rejected; an empty app ID passes through.
        if(app_id == null ){
            Toast.makeText(activity,"loginOpenId -- app_id is null ",Toast.LENGTH_SHORT).show();
            mLoginResultCallback.onLoginResult(LOGIN_FAIL,"loginOpenId -- app_id is null");
            return;
        }

        // Set before branching because both paths depend on it: loginByCertificate sends
        // AccountManager.appId and LoginHandler calls the stored callback.
        this.mLoginResultCallback = mLoginResultCallback;
        AccountManager.getInstance().setAppContext(activity);
        AccountManager.getInstance().setForceLogin(forceLogin);
        AccountManager.appId = app_id;
        AccountStore store = new AccountStore(activity);
        final String lastAccountJson = store.getString(
                AccountManager.lastUserKey, "");
        // A non-empty last-user JSON means a saved account exists, so login is tried silently with
        // its stored credentials; otherwise the user logs in on the login screen.
        if (!TextUtils.isEmpty(lastAccountJson)) {
            loginByCertificate(activity, lastAccountJson,forceLogin);
        } else {
            final Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        // Reported whichever branch ran, but not after an early return above; the flag goes out as
        // the text "true" or "false".
        Map<String, String> map = new HashMap<String, String>();
        map.put("OpenIsForceLogin","" + forceLogin);
        StatsReporter.report("100002",map);
    }


    
    /**
     * @description 启动设置中心界面
     * @param activity
     */
    public void settingCenterOpenId(Activity activity, String app_id,LoginResultCallback callback) {
        // Arguments are used without checks, so a null activity throws at setAppContext.
        this.mLoginResultCallback = callback;
        AccountManager.getInstance().setAppContext(activity);
        AccountManager.appId = app_id ;
        final Intent intent = new Intent();
        intent.setClass(activity, SettingCenterActivity.class);
        activity.startActivity(intent);
        StatsReporter.report("100003",null);
    }




    /**
     * @description 返回授权所需要的凭证, 由Voucher与appid二个字段组成
     * @param activity
     * @return JSONObject
     */
    public JSONObject getVoucher_AppId(Activity activity) {
        // A null activity is only logged; a voucher is still returned when one is available.
        if (activity==null){
            Logger.log( "activity is null");
        }
        UserInfo account = AccountManager.getInstance()
                .getCurrentAccount();
        JSONObject voucher = null;
        // A voucher needs a current account, its data-center alias and an app ID set by an earlier
        // loginOpenId or settingCenterOpenId call; if any is missing the user is prompted to log
        // in and null is returned.
        if ((account == null) || (account.getDataCenterAlias() == null ||  ( AccountManager.appId==null ) )) {
            if (activity != null) {
                Toast.makeText(activity, ResourceUtil.getString(activity, "ipay_openid_login_notice"), Toast.LENGTH_SHORT).show();
            }

        }else{
            try {
                voucher = new JSONObject();
                voucher.put("Voucher", account.getDataCenterAlias());
                voucher.put("appid",AccountManager.appId);

            } catch (JSONException e) {
                Toast.makeText(activity,"throw JSONException" ,Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                voucher = null;
            }
        }
        return voucher;
    }

    /**
     * Rebuilds the saved account from its JSON and sends a login request with its username and
     * data center; LoginHandler then receives the answer and either completes the login or falls
     * back to the login screen.
     */
    private void loginByCertificate(final Activity activity,
                                    String certificate,boolean forceLogin) {
        try {
            JSONObject json = new JSONObject(certificate);
            UserInfo account = new UserInfo();
            account.fromJson(json);
            LoginHandler loginHandler = new LoginHandler(this, account, activity);
            RequestHelper.getInstance().sendRequest(activity, new LoginRequest(2, AccountManager.appId,
                    account.getUsername(), account.getDataCenter()), loginHandler);
        } catch (JSONException e) {
            e.printStackTrace();
            // 上次登录的账号读不出来, 同没有时一样打开登录界面
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }




    /**
     * @param activity
     * @param tag
     * @description 初始化统计模块
     */
    public void statisticsInit(Activity activity, String tag) {
        PackageManager pm = activity.getPackageManager();
        // The header reads CommonParams statics, so values a response copied into them through
        // fromJson show up here; the device type is sent as a word, not a number.
        Header headerInfo = new Header(CommonParams.version, CommonParams.sdkVersion,
                "999", tag, "" + transDeviceType(CommonParams.deviceType), CommonParams.platId);
        ApplicationInfo appInfo;
        AppInfo statsAppInfo = null;
        try {
            appInfo = pm.getApplicationInfo(activity.getPackageName(), 0);
            PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            String installTimeStr = "";
            // firstInstallTime exists only from API level 9, so on FROYO and older the install
            // time stays an empty string.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                installTimeStr = "" + packageInfo.firstInstallTime;
            }
            statsAppInfo = new AppInfo(appInfo.name, appInfo.packageName, packageInfo.versionName, installTimeStr, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            statsAppInfo = null;
        }
        Tracer.start(activity, headerInfo, statsAppInfo, new StatsUserInfo(), "https://data.stats.example/useractive", "https://backup-data.stats.example/useractive");

    }

    /**
     * Sets the context and environment and passes false to DeviceInfo.setPermitPosition before
     * statistics start, then reports event 100001.
     */
    public void initOpenId(Activity activity, int environment, String tag) {
        AccountManager.getInstance().setAppContext(activity);
        AccountManager.environment = environment;
        DeviceInfo.setPermitPosition(false);
        statisticsInit(activity, tag);
        StatsReporter.report("100001",null);
    }

    /**
     * 300表示平板电脑，200表示电视，其他为手机
     *
     * @param deviceType
     * @return
     */
    private static String transDeviceType(int deviceType) {
        String deviceTypeRet = "phone";
        if (deviceType == 300) {
            deviceTypeRet = "tablet";
        } else if (deviceType == 200) {
            deviceTypeRet = "tv";
        }
        return deviceTypeRet;
    }
}
