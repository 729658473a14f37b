/*
 * Keeps the SDK's shared login state: a lazily created singleton holds the application context,
 * current account and force-login flag, while static fields hold the app ID, storage keys and
 * environment that other classes set and read directly. Known accounts persist as one JSON array
 * string under userListKey, written by saveUserList and read by getUserList, and saveRecentAccount
 * combines the two.
 */
package com.fentenix.openid.channel;

import android.content.Context;

import com.fentenix.openid.channel.util.AccountStore;
import com.fentenix.openid.channel.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountManager {
    public static String appId;//保存appID，用于后续使用
    public static String lastUserKey = "last_user";
    public static String userListKey = "user_list";
    public static int environment = 1;
    private boolean forceLogin;//保存强制登录标志，用于后续使用

    /**
     * Overwrites the whole stored list each time; a user whose toJson throws is simply left out of
     * the saved array.
     */
    public static void saveUserList(List<UserInfo> userList) {
        AccountStore store = new AccountStore();
        JSONArray userArray = new JSONArray();
        for (UserInfo user : userList) {
            try {
                userArray.put(user.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        store.putString(userListKey, userArray.toString());
    }

    protected static AccountManager instance; // 单例对象
    private Context appContext;
    private UserInfo currentAccount;


    /**
     * Created on first call; the lock is taken only while the instance is still null.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public final void setAppContext(Context _appContext) {
        // Keeps the application context instead of the activity, so holding it does not keep an
        // activity alive.
        appContext = _appContext.getApplicationContext();
    }

    public final void setCurrentAccount(UserInfo account) {

        currentAccount = account;
    }


    public final void setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
    }

    public final boolean isForceLogin() {
        return forceLogin;
    }

    /**
     * Moves the account to the front and rewrites the list, e.g. stored [A, B, C] and saving B
     * gives [B, A, C], while a new D gives [D, A, B, C].
     */
    public final void saveRecentAccount(UserInfo account) {
        List<UserInfo> userList = getUserList();
        if (userList == null) {
            userList = new ArrayList<UserInfo>();
        }
        for (UserInfo userInfo : userList) {
            if (userInfo.getUserId() == account.getUserId()) {
                userList.remove(userInfo);
                // The break must follow the remove, because continuing a for-each over the list
                // just modified would throw ConcurrentModificationException.
                break;
            }
        }
        userList.add(0, account);
        saveUserList(userList);
    }

    public final Context getAppContext() {
        return appContext;
    }

    public final UserInfo getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Yields an empty list when nothing is stored, and keeps the entries parsed so far if the JSON
     * fails partway; the store is built from appContext, which is null until setAppContext runs.
     */
    public final List<UserInfo> getUserList() {
        AccountStore store = new AccountStore(appContext);
        final String userListJsonStr = store.getString(userListKey, "");
        List<UserInfo> userList = new ArrayList<UserInfo>();
        if (!userListJsonStr.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(userListJsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    UserInfo account = new UserInfo();
                    account.fromJson(jsonArray.getJSONObject(i));
                    userList.add(account);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userList;
    }
}
