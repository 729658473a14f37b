package com.fentenix.openid.channel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.openid.channel.AccountManager;

/**
 * 账号数据的本地存储: 上次登录的账号(last_user), 换号列表(user_list),
 * 以及以用户名为键的"不再提醒绑定手机"标记
 */
public final class AccountStore {
    private static final String FILE_NAME = "ipay_openid_account";
    private final SharedPreferences preferences;

    public AccountStore() {
        this(AccountManager.getInstance().getAppContext());
    }

    public AccountStore(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void saveString(String key, String value) {
        put(key, value);
    }

    public void save(String key, String value) {
        put(key, value);
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /** 记下用户是否勾选了"不再提醒"绑定手机 */
    public void saveChecked(String username, boolean checked) {
        put(username, String.valueOf(checked));
    }

    /** 用户已绑定手机, 或勾选了不再提醒 */
    public boolean isBound(String username) {
        return Boolean.parseBoolean(get(username));
    }
}
