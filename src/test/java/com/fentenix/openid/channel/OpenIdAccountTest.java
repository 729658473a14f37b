package com.fentenix.openid.channel;

import static com.fentenix.openid.channel.OpenIdScreens.actionOf;
import static com.fentenix.openid.channel.OpenIdScreens.await;
import static com.fentenix.openid.channel.OpenIdScreens.click;
import static com.fentenix.openid.channel.OpenIdScreens.inputs;
import static com.fentenix.openid.channel.OpenIdScreens.next;
import static com.fentenix.openid.channel.OpenIdScreens.type;
import static com.fentenix.openid.channel.OpenIdScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.openid.channel.response.LoginResponse;
import com.fentenix.openid.channel.ui.ActivityStack;
import com.fentenix.openid.channel.ui.BindPhoneActivity;
import com.fentenix.openid.channel.ui.CommonWebActivity;
import com.fentenix.openid.channel.ui.FindPasswordActivity;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.ui.ModifyPasswordActivity;
import com.fentenix.openid.channel.ui.ModifyUserNameActivity;
import com.fentenix.openid.channel.ui.OneRegisterActivity;
import com.fentenix.openid.channel.ui.RegisterActivity;
import com.fentenix.openid.channel.ui.SettingCenterActivity;
import com.fentenix.openid.channel.ui.UnbindPhoneActivity;
import com.fentenix.openid.channel.model.UserInfo;
import com.fentenix.openid.channel.util.AccountStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.OpenIdSite;
import stubs.StandInServer;

/** The openid account screens against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenIdAccountTest {
    private static final String APP_ID = "3001";
    private StandInServer server;
    private Activity host;
    private final List<String> results = new ArrayList<>();
    private final LoginResultCallback callback = (code, result) -> results.add(code + " " + result);

    @Before
    public void setUp() throws Exception {
        server = OpenIdScreens.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().setCurrentAccount(null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private JSONObject lastResult(int code) throws Exception {
        String last = results.get(results.size() - 1);
        assertTrue(last, last.startsWith(code + " "));
        return new JSONObject(last.substring(2));
    }

    /** From the login screen: register, then bind a phone; the caller hears of the login. */
    private void registerAndBindPhone(LoginActivity login, String name, String password, String phone) {
        click(login, "register_btn");
        RegisterActivity register = next(login, RegisterActivity.class);
        type(inputs(register).get(0), name);
        type(inputs(register).get(1), password);
        click(register, "login_btn");
        BindPhoneActivity bind = next(register, BindPhoneActivity.class);
        List<EditText> fields = inputs(bind);
        type(fields.get(0), phone);
        requestCode(fields.get(0), fields.get(1));
        type(fields.get(2), password);
        click(bind, "submit_btn");
        await(() -> !results.isEmpty());
    }

    /** Asks for an SMS code with the button beside a field, and types the new code the server sends. */
    private void requestCode(EditText buttonField, EditText codeField) {
        OpenIdSite site = server.site(OpenIdSite.class);
        String before = site.lastCode();
        click(actionOf(buttonField));
        await(() -> site.lastCode() != before);
        type(codeField, site.lastCode());
    }

    /** Logs in on the login screen, the saved password replaced by the one given. */
    private void logIn(LoginActivity login, String password) {
        EditText field = inputs(login).get(1);
        type(field, "x");
        type(field, password);
        int before = results.size();
        click(login, "login_btn");
        await(() -> results.size() > before);
    }

    /** The setting center's menu item, once it is open. */
    private void pickMenu(SettingCenterActivity settings, int position) {
        ListView menu = view(settings, "menus_list");
        menu.performItemClick(null, position, position);
    }

    @Test
    public void registerBindLoginAndVoucher() throws Exception {
        IpayOpenidApi api = IpayOpenidApi.getInstance();
        assertNull(api.getVoucher_AppId(host));
        api.loginOpenId(host, APP_ID, false, callback);
        LoginActivity login = next(host, LoginActivity.class);

        // the agreement page, from the register screen
        click(login, "register_btn");
        RegisterActivity register = next(login, RegisterActivity.class);
        TextView protocol = view(register, "protocol_tv");
        Spanned text = (Spanned) protocol.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        CommonWebActivity web = next(register, CommonWebActivity.class);
        assertEquals("http://agreement.example:8888/cardpay/userRegisterAgreement.html",
                shadowOf((WebView) view(web, "common_web")).getLastLoadedUrl());

        registerAndBindPhone(login, "tester01", "secret123", "13800138000");
        JSONObject result = lastResult(0);
        assertEquals("tester01", result.getString("loginName"));
        assertEquals("13800138000", server.site(OpenIdSite.class).account("tester01").mobile);
        JSONObject voucher = api.getVoucher_AppId(host);
        assertEquals(APP_ID, voucher.getString("appid"));
        assertEquals(server.site(OpenIdSite.class).account("tester01").userdc, voucher.getString("Voucher"));

        // the setting center's exit leads back to the login screen, the account saved there
        api.settingCenterOpenId(host, APP_ID, callback);
        SettingCenterActivity settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 2);
        login = next(settings, LoginActivity.class);
        EditText account = inputs(login).get(0);
        EditText password = inputs(login).get(1);
        assertEquals("tester01", account.getText().toString());
        assertTrue(((CheckBox) view(login, "remember_password_checkbox")).isChecked());

        type(password, "x"); // editing the saved password clears it
        assertEquals("", password.getText().toString());
        results.clear();
        type(password, "secret123");
        click(login, "login_btn");
        await(() -> !results.isEmpty());
        assertEquals("tester01", lastResult(0).getString("loginName"));

        // a name that is taken is refused, and the name field cleared
        api.settingCenterOpenId(host, APP_ID, callback);
        settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 2);
        login = next(settings, LoginActivity.class);
        click(login, "register_btn");
        register = next(login, RegisterActivity.class);
        type(inputs(register).get(0), "tester01");
        type(inputs(register).get(1), "other-pass");
        click(register, "login_btn");
        await(() -> "用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", inputs(register).get(0).getText().toString());
    }

    @Test
    public void loginWithoutTheServerReportsANetworkFailure() {
        server.stop();
        server = null;
        IpayOpenidApi.getInstance().loginOpenId(host, APP_ID, false, callback);
        LoginActivity login = next(host, LoginActivity.class);
        type(inputs(login).get(0), "tester03");
        type(inputs(login).get(1), "secret123");
        click(login, "login_btn");
        await(() -> "网络连接失败, 请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        login.finish(); // the SDK's activity stack outlives this test
    }

    @Test
    public void oneClickRegisterSkipBindingCertificateLoginAndRename() throws Exception {
        IpayOpenidApi api = IpayOpenidApi.getInstance();
        api.loginOpenId(host, APP_ID, false, callback);
        LoginActivity login = next(host, LoginActivity.class);
        click(login, "register_oneclick");
        OneRegisterActivity oneRegister = next(login, OneRegisterActivity.class);
        String name = inputs(oneRegister).get(0).getText().toString();
        String password = inputs(oneRegister).get(1).getText().toString();
        assertFalse(password.isEmpty());
        assertEquals("登录", ((TextView) view(oneRegister, "login_btn")).getText().toString());
        click(oneRegister, "login_btn");
        BindPhoneActivity bind = next(oneRegister, BindPhoneActivity.class);
        click(bind, "not_remind_checkbox");
        click(bind, "cancel_bind_btn");
        assertEquals(name, lastResult(0).getString("loginName"));

        // the saved account logs in by its certificate, with no screen and no binding asked again
        results.clear();
        api.loginOpenId(host, APP_ID, false, callback);
        await(() -> !results.isEmpty());
        assertEquals(name, lastResult(0).getString("loginName"));
        assertNull(shadowOf(host).getNextStartedActivity());

        api.settingCenterOpenId(host, APP_ID, callback);
        SettingCenterActivity settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 0);
        ModifyUserNameActivity rename = next(settings, ModifyUserNameActivity.class);
        List<EditText> fields = inputs(rename);
        assertEquals(name, fields.get(0).getText().toString());
        type(fields.get(1), password);
        type(fields.get(2), "renamed01");
        click(rename, "submit_btn");
        login = next(rename, LoginActivity.class);
        assertNull(server.site(OpenIdSite.class).account(name));

        type(inputs(login).get(0), "renamed01");
        logIn(login, password);
        assertEquals("renamed01", lastResult(0).getString("loginName"));
    }

    @Test
    public void findPasswordBySmsChangePasswordAndUnbindPhone() throws Exception {
        IpayOpenidApi api = IpayOpenidApi.getInstance();
        api.loginOpenId(host, APP_ID, false, callback);
        registerAndBindPhone(next(host, LoginActivity.class), "tester02", "secret123", "13900139000");

        api.settingCenterOpenId(host, APP_ID, callback);
        SettingCenterActivity settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 2);
        LoginActivity login = next(settings, LoginActivity.class);
        click(login, "forget_password");
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        List<EditText> fields = inputs(find);
        assertEquals("tester02", fields.get(0).getText().toString());
        requestCode(fields.get(1), fields.get(1));
        // editing the account after the code was sent keeps what is typed, and asks for a new code
        type(fields.get(0), "tester0");
        assertEquals("tester0", fields.get(0).getText().toString());
        type(fields.get(0), "tester02");
        requestCode(fields.get(1), fields.get(1));
        click(find, "submit_btn");
        ModifyPasswordActivity reset = next(find, ModifyPasswordActivity.class);
        type(inputs(reset).get(0), "newpass456");
        type(inputs(reset).get(1), "newpass456");
        click(reset, "submit_btn");
        login = next(reset, LoginActivity.class);
        logIn(login, "newpass456");
        assertEquals("tester02", lastResult(0).getString("loginName"));

        // change the password in the setting center
        api.settingCenterOpenId(host, APP_ID, callback);
        settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 0);
        ModifyPasswordActivity change = next(settings, ModifyPasswordActivity.class);
        fields = inputs(change);
        type(fields.get(1), "newpass456");
        type(fields.get(2), "third789");
        type(fields.get(3), "third789");
        click(change, "submit_btn");
        login = next(change, LoginActivity.class);
        logIn(login, "third789");

        // unbind the phone, after confirming and with the code sent to it
        api.settingCenterOpenId(host, APP_ID, callback);
        settings = next(host, SettingCenterActivity.class);
        pickMenu(settings, 1);
        click(ShadowDialog.getLatestDialog().findViewById(
                com.fentenix.openid.channel.util.ResourceUtil.getId(host, "positive_btn")));
        UnbindPhoneActivity unbind = next(settings, UnbindPhoneActivity.class);
        fields = inputs(unbind);
        assertEquals("139****9000", fields.get(0).getText().toString());
        requestCode(fields.get(1), fields.get(1));
        click(unbind, "submit_btn");
        next(unbind, SettingCenterActivity.class);
        assertNull(server.site(OpenIdSite.class).account("tester02").mobile);
    }

    @Test
    public void theLoginResultNamesTheUserByItsIdWhateverTheAccountStatus() throws Exception {
        UserInfo account = new UserInfo();
        account.fillFromLoginResult((LoginResponse) LoginResponse.parse(LoginResponse.class, new JSONObject(
                "{\"RetCode\":0,\"Body\":{\"Status\":0,\"UserID\":10001,\"Mobile\":\"13800138000\"}}")), "tester04");
        AccountManager.getInstance().setCurrentAccount(account);
        IpayOpenidApi api = IpayOpenidApi.getInstance();
        api.mLoginResultCallback = callback;
        Message message = Message.obtain();
        message.arg1 = 16;
        new LoginHandler(api, account, host).handleMessage(message);
        assertEquals(10001, lastResult(0).getInt("userID"));
        com.fentenix.openid.channel.ui.OpenIdBaseActivity.notifyLoginResult();
        assertEquals(10001, lastResult(0).getInt("userID"));
    }

    @Test
    public void aSavedAccountThatCannotBeReadOpensTheLoginScreen() {
        new AccountStore(host).put(AccountManager.lastUserKey, "{\"username\":");
        IpayOpenidApi.getInstance().loginOpenId(host, APP_ID, false, callback);
        next(host, LoginActivity.class).finish(); // the SDK's activity stack outlives this test
    }

    @Test
    public void aDestroyedScreenLeavesTheActivityStack() {
        IpayOpenidApi.getInstance().settingCenterOpenId(host, APP_ID, callback);
        ActivityController<SettingCenterActivity> settings = Robolectric.buildActivity(SettingCenterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        List<?> stack = ReflectionHelpers.getField(ActivityStack.getInstance(), "activities");
        assertTrue(stack.contains(settings.get()));
        settings.destroy();
        assertFalse(stack.contains(settings.get()));
    }

    @Test
    public void resourcesLookedUpByNameKeepTheIdsOfThePluginR() throws Exception {
        int kept = 0;
        for (Class<?> type : com.fentenix.openid.plugin.res.black.R.class.getClasses()) {
            for (java.lang.reflect.Field field : type.getFields()) {
                int id = host.getResources().getIdentifier(field.getName(), type.getSimpleName(), host.getPackageName());
                if (id != 0) {
                    assertEquals(field.getName(), field.getInt(null), id);
                    kept++;
                }
            }
        }
        assertTrue(kept > 80);
    }
}
