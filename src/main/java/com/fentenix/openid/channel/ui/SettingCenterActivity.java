/*
 * Settings screen that shows either a login prompt or a menu, decided once in onCreate from
 * AccountManager's current account. With an account, each menu title and its right-side tag are
 * paired into a map read by a SimpleAdapter. onItemClick maps a tapped position back to an action
 * using the same login-type split, so the order of menuTitles must match the switch cases there.
 * An action either opens another activity and closes this one, shows the unbind-phone confirm
 * dialog, or logs out. Leaving by the back key or the title-bar back button also calls
 * notifyLoginResult.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fentenix.openid.channel.AccountManager;
import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.ConfirmDialog;
import com.fentenix.openid.channel.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置中心界面，点击相应菜单项做相应跳转
 */
public class SettingCenterActivity extends OpenIdBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static String TAG = SettingCenterActivity.class.getSimpleName();
    /**未登录时的提示布局*/
    private LinearLayout notLoginLayout;
    /**设置菜单布局*/
    private LinearLayout settingContentLayout;
    private Button loginButton;
    private ListView menuList;
    private String[] menuTitles;
    /**
     * Parallel to menuTitles: entry i is the secondary text for title i, and null where that row
     * shows none.
     */
    private String[] menuTags;
    /**
     * Holds one map per menu row, keyed "itemTitle" and "itemTag"; it is filled only on the
     * logged-in branch of onCreate.
     */
    private List menuItems = new ArrayList();
    private SimpleAdapter menuAdapter;
    /**
     * Snapshot taken in onCreate. onItemClick depends on it being non-null, which holds because
     * the menu list is set up only on the logged-in branch.
     */
    private UserInfo currentUser;// 当前用户

    /**
     * 弹出对话框询问是否要解除绑定
     */
    private void showUnbindConfirm() {
        // The dialog has no title; UnbindPhoneListener receives this activity to handle the button
        // choice.
        UnbindPhoneListener listener = new UnbindPhoneListener(this);
        new ConfirmDialog(this, null,
                ResourceUtil.getString(this, "ipay_openid_unbind_notice"),
                ResourceUtil.getString(this, "ipay_openid_cancel"),
                ResourceUtil.getString(this, "ipay_openid_certain"), listener).show();
    }

    /**
     * 返回时通知登录结果
     */
    @Override
    public void onBackPressed() {
        // super runs first, then the login result is reported.
        super.onBackPressed();
        notifyLoginResult();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference. loginButton stays null when a user is logged in, so
        // that branch cannot match then.
        if (v == getBackButton()) {// 点击顶部的返回按钮
            notifyLoginResult();
            finish();
        } else if (v == loginButton) {// 点击登录按钮后到登录界面
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButtonVisibility(View.GONE);

        setTitle(ResourceUtil.getString(this, "ipay_openid_setting_center"));
        // 返回按钮
        getBackButton().setVisibility(View.VISIBLE);
        getBackButton().setOnClickListener(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_setting"), contentLayout);
        notLoginLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "not_login_notice_layout"));// 未登录时的布局
        settingContentLayout = (LinearLayout) layout.findViewById(ResourceUtil.getId(this, "setting_content_layout"));// 设置相关的布局
        currentUser = AccountManager.getInstance().getCurrentAccount();
        // An account with a null username is treated as logged out, the same as no account.
        if (currentUser == null||currentUser.getUsername()==null) {
            notLoginLayout.setVisibility(View.VISIBLE);// 未登录，显示登录提示界面
            settingContentLayout.setVisibility(View.GONE);
            loginButton = (Button) notLoginLayout.findViewById(ResourceUtil.getId(this, "login_btn"));
            loginButton.setOnClickListener(this);
        } else {
            notLoginLayout.setVisibility(View.GONE);// 已登录，显示设置菜单界面
            settingContentLayout.setVisibility(View.VISIBLE);
            menuList = (ListView) layout.findViewById(ResourceUtil.getId(this, "menus_list"));

			// 手机号码中间4位用星号显示
            String mobile = currentUser.getMobile();
			// Masks the middle of the number: "12345678901" becomes "123****8901". A number
			// shorter than 7 characters is shown as is, exactly 7 characters gives "123****", and
			// null gives an empty tag.
			String tail = mobile == null ? "" : mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
            // Login type 2 gets an extra leading modify-username row, so its menu has four rows
            // and every later row sits one position lower than in the three-row menu.
            if (currentUser.getLoginType() == 2) {
                String modifyUserName = ResourceUtil.getString(this, "ipay_openid_modify_username");
                String modifyPassword = ResourceUtil.getString(this, "ipay_openid_modify_password");
                // The phone row reads "bind" when no mobile is stored and "unbind" otherwise;
                // onItemClick makes the same null check.
                String phone = currentUser.getMobile() == null ? ResourceUtil.getString(this, "ipay_openid_bind_phone") : ResourceUtil.getString(this, "ipay_openid_unbind_phone");
                String exit = ResourceUtil.getString(this, "ipay_openid_exit");
                menuTitles = new String[]{modifyUserName, modifyPassword, phone, exit};
                menuTags = new String[]{currentUser.getUsername(), null, tail, null};
            } else {
                String modifyPassword = ResourceUtil.getString(this, "ipay_openid_modify_password");
                String phone = currentUser.getMobile() == null ? ResourceUtil.getString(this, "ipay_openid_bind_phone") : ResourceUtil.getString(this, "ipay_openid_unbind_phone");
                String exit = ResourceUtil.getString(this, "ipay_openid_exit");
                menuTitles = new String[]{modifyPassword, phone, exit};
                menuTags = new String[]{null, tail, null};
            }

            int length = menuTitles.length;
            for (int i = 0; i < length; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("itemTitle", menuTitles[i]);
                map.put("itemTag", menuTags[i]);
                menuItems.add(map);
            }
            // The from and to arrays pair in order: itemTitle goes to setting_menu_title and
            // itemTag to setting_menu_tag. A null tag shows as empty text.
            menuAdapter = new SimpleAdapter(this, menuItems, ResourceUtil.getLayoutId(this, "ipay_openid_activity_layout_setting_item"),
                    new String[]{"itemTitle", "itemTag"},
                    new int[]{ResourceUtil.getId(this, "setting_menu_title"),
                            ResourceUtil.getId(this, "setting_menu_tag")}) ;
            menuList.setAdapter(menuAdapter);
            menuList.setOnItemClickListener(this);

            TextView phoneNumberTv = (TextView) layout.findViewById(ResourceUtil.getId(this, "phoneNumber_tv"));
            String phoneNumber = ResourceUtil.getString(this, "ipay_openid_server_phone_number");
            SpannableString phoneSp = new SpannableString(phoneNumber);
            // The span covers the whole number string, and a transparent highlight hides the tap
            // background. LinkMovementMethod is what lets the tap reach DialPhoneSpan.
            phoneSp.setSpan(new DialPhoneSpan(this, phoneNumber), 0, phoneNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            phoneNumberTv.setHighlightColor(Color.TRANSPARENT);
            phoneNumberTv.append(phoneSp);
            phoneNumberTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 设置的菜单的跳转相关，不同登录类型的菜单项不同，在此进行不同的处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Class<?> destClz = null;
        // Type 2 positions are 0 username, 1 password, 2 phone and 3 exit. Other types use 0
        // password, 1 phone and 2 exit.
        if (2 == currentUser.getLoginType()) {
            switch (position) {
                case 0:
                    StatsReporter.onEvent("100022", null);
                    destClz = ModifyUserNameActivity.class;
                    break;
                case 1:
                    StatsReporter.onEvent("100027", null);
                    destClz = ModifyPasswordActivity.class;
                    // The "isSettingEnter" extra set to true is passed to the target activity to
                    // mark entry from this screen.
                    intent.putExtra("isSettingEnter", true);// 在设置里进入密码修改的
                    break;
                case 2:
                    if (currentUser.getMobile() == null) {// 手机号码为空，那么就点击后的跳转为绑定手机
                        destClz = BindPhoneActivity.class;
                        intent.putExtra("isSettingEnter", true);// 在设置里进入绑定手机号码的
                        StatsReporter.onEvent("100032", null);
                    } else {// 已绑定手机
                        // destClz stays null, so nothing is started here; the dialog's listener
                        // handles what follows.
                        showUnbindConfirm();//  弹出解绑手机确认对话框
                    }
                    break;
                case 3:
                    StatsReporter.onEvent("100041", null);
                    // destClz stays null, so the navigation block below is skipped after logging
                    // out.
                    logoutToLogin(); // 注销
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    destClz = ModifyPasswordActivity.class;
                    intent.putExtra("isSettingEnter", true);
                    StatsReporter.onEvent("100027", null);
                    break;
                case 1:
                    if (currentUser.getMobile() == null) {
                        destClz = BindPhoneActivity.class;
                        intent.putExtra("isSettingEnter", true);
                        StatsReporter.onEvent("100032", null);
                    } else {
                        showUnbindConfirm();
                    }
                    break;
                case 2:
                    StatsReporter.onEvent("100041", null);
                    logoutToLogin();
                    break;
            }
        }
        // Only the navigation branches set destClz; this screen then finishes, so back from the
        // target does not return here through the stack.
        if (destClz != null) {
            intent.setClass(this, destClz);
            startActivity(intent);
            finish();// 跳转后关闭当前界面
        }
    }
    @Override
    protected void onResume() {
        // Only defers to the base class. The menu is not rebuilt, so it still reflects the account
        // as read in onCreate.
        super.onResume();
    }
}
