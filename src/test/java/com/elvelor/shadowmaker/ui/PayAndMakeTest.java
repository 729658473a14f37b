package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elvelor.shadow.service.model.IPayConfig;
import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CustomPayDialog;
import com.elvelor.shadowmaker.widgets.CustomPromptDialog;
import com.elvelor.shadowmaker.widgets.CustomTryDialog;
import com.fentenix.openid.channel.OpenIdScreens;
import com.fentenix.openid.channel.ui.BindPhoneActivity;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.ui.OneRegisterActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendSite;
import stubs.StandInServer;

import static com.elvelor.shadowmaker.ui.Screens.click;
import static com.elvelor.shadowmaker.ui.Screens.started;
import static com.elvelor.shadowmaker.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay dialog's rows and channels, an unpaid and a paid order, and the make that follows. */
@RunWith(RobolectricTestRunner.class)
public class PayAndMakeTest {
    private StandInServer server;
    private final Config config = Config.getInstance();

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        Screens.grantMakeNeeds();
        Screens.deviceStorage();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theDialogListsTheEnabledRowsInOrderAndARowStartsItsChannelAfterItsPrompt() {
        config.setPayWay(0);
        config.setPayWXWay(7);
        config.setCurrentPayQQWay(-1);
        config.setAliOrder(2);
        config.setWxOrder(1);
        Prompt prompt = new Prompt();
        prompt.enable = true;
        prompt.text = "支付完成后请返回本应用";
        config.setWXPrompt(prompt);
        MainActivityRebirth main = Robolectric.buildActivity(MainActivityRebirth.class).setup().get();

        click(main, R.id.activity_main_enter_make_tv);
        CustomPayDialog dialog = (CustomPayDialog) ShadowDialog.getLatestDialog();
        assertEquals("微信支付", text(dialog.findViewById(R.id.custom_dialog_item1_tv)));
        assertEquals("支付宝支付", text(dialog.findViewById(R.id.custom_dialog_item2_tv)));
        assertEquals(View.GONE, dialog.findViewById(R.id.custom_dialog_item3_ll).getVisibility());

        click(dialog.findViewById(R.id.custom_dialog_item1_ll));
        assertFalse(dialog.isShowing());
        CustomPromptDialog shown = (CustomPromptDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付完成后请返回本应用", text(shown.findViewById(R.id.custom_prompt_dialog_info)));
        click(shown.findViewById(R.id.custom_prompt_dialog_button));
        assertEquals("com.elvelor.shadowmaker.pay.chenghe.ChenghePayActivity", started().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderShowsTheFailureAndBackOffersTheTrialVersion() {
        config.setTryVersionDownloadUrl("http://203.0.113.10/shadow/files/com.elvelor.plugin.try.apk");
        ActivityController<MainActivityRebirth> controller = payByWebAndReturn(false);
        MainActivityRebirth main = controller.get();

        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        CustomTryDialog trial = (CustomTryDialog) ShadowDialog.getLatestDialog();
        click(trial.findViewById(R.id.custom_try_dialog_confirm_tv));
        Intent download = started();
        assertEquals(DownLoadActivity.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getBooleanExtra("isTry", false));
        BackendSite backend = server.site(BackendSite.class);
        waitUntil(() -> backend.cookings.size() == 1);
        assertFalse(backend.cookings.get(0).get("result").getAsBoolean());
    }

    @Test
    public void aPaidOrderIsRecordedAndDownLoadActivityInstallsThePluginFromTheStandIn() {
        payByWebAndReturn(true);

        Intent make = started();
        assertEquals(DownLoadActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("分身1", config.getOrderAppList().get(0).name);
        BackendSite backend = server.site(BackendSite.class);
        waitUntil(() -> backend.cookings.size() == 1);
        JsonObject cooking = backend.cookings.get(0);
        assertTrue(cooking.get("result").getAsBoolean());
        assertEquals(config.getOrderAppList().get(0).name, make.getStringExtra("extra_name"));

        DownLoadActivity download = Screens.launch(DownLoadActivity.class, make);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.yizhi.ftd.fileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", text(download.findViewById(R.id.download_pb_tv)));
        assertEquals("制作成功", text(download.findViewById(R.id.download_dialog_title)));
    }

    /** The Aibei row starts the FenteNix pay, its login, and the unpaid answer is shown and recorded. */
    @Test
    public void theAibeiRowLogsInThroughTheOpenidScreensAndReportsTheUnpaidAnswer() throws Exception {
        server.stop();
        server = OpenIdScreens.startServer();
        IPayConfig aibei = new IPayConfig();
        aibei.appId = "3001";
        aibei.waresId = "1";
        aibei.appKey = "test-app-key";
        config.setIPayConfig(aibei);
        config.setPayWay(1);
        config.setPayWXWay(-1);
        MainActivityRebirth main = Robolectric.buildActivity(MainActivityRebirth.class).setup().get();
        click(main, R.id.activity_main_enter_make_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_item1_ll));

        LoginActivity login = OpenIdScreens.next(main, LoginActivity.class);
        OpenIdScreens.click(login, "register_oneclick");
        OneRegisterActivity oneRegister = OpenIdScreens.next(login, OneRegisterActivity.class);
        OpenIdScreens.click(oneRegister, "login_btn");
        OpenIdScreens.click(OpenIdScreens.next(oneRegister, BindPhoneActivity.class), "cancel_bind_btn");

        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        BackendSite backend = server.site(BackendSite.class);
        waitUntil(() -> backend.cookings.size() == 1);
        assertFalse(backend.cookings.get(0).get("result").getAsBoolean());
        assertEquals(1, backend.cookings.get(0).get("type").getAsInt());
    }

    /** Makes, picks the Alipay web-pay row, and comes back to the main screen, which checks the order. */
    private ActivityController<MainActivityRebirth> payByWebAndReturn(boolean paid) {
        config.setPayWay(0);
        config.setPayWXWay(-1);
        ActivityController<MainActivityRebirth> controller = Robolectric.buildActivity(MainActivityRebirth.class).setup();
        MainActivityRebirth main = controller.get();
        click(main, R.id.activity_main_enter_make_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_item1_ll));
        String orderId = config.getCurrentOrderId();
        assertFalse(orderId.isEmpty());
        if (paid) {
            server.site(BackendSite.class).orders.put(orderId, 1);
        }
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_app_load_rl).getVisibility());
        return controller;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
