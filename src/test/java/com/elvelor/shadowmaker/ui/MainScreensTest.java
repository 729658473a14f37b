package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppIconEntity;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.widgets.CustomPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

import static com.elvelor.shadowmaker.ui.Screens.app;
import static com.elvelor.shadowmaker.ui.Screens.click;
import static com.elvelor.shadowmaker.ui.Screens.started;
import static com.elvelor.shadowmaker.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screens, their make gates and links, and the make screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheStandInsPriceSaleAndAdTextAndMakeOpensThePayDialogOnceTheImeiIsThere() {
        Robolectric.buildActivity(SplashEnterActivity.class).setup();
        started();
        MainActivityRebirth main = Robolectric.buildActivity(MainActivityRebirth.class).setup().get();
        TextView ad = main.findViewById(R.id.activity_main_ctv);
        waitUntil(() -> ad.getVisibility() == View.VISIBLE);

        assertEquals("分身制作完成后, 在桌面打开新图标即可登录第二个账号", ad.getText().toString());
        assertEquals("限时特价 9.9 元", text(main, R.id.activity_main_app_saleDesc_tv));
        assertEquals("特价:9.9", text(main, R.id.activity_main_enter_price));
        assertEquals("原价：￥28.0", text(main, R.id.activity_main_enter_original_price));

        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.activity_main_enter_make_tv);
        assertEquals("您未开通应用的读取手机信息权限，请开通权限后重试", ShadowToast.getTextOfLatestToast());
        Screens.grantMakeNeeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(main, R.id.activity_main_enter_make_tv);
        CustomPayDialog dialog = (CustomPayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开通分身 9.9 元", ((TextView) dialog.findViewById(R.id.custom_dialog_pay_price_tv)).getText().toString());
    }

    @Test
    public void makeAsksForStoragePermissionAndStopsWhenEveryIconIsUsed() {
        MainForRebirth2Activity main = Robolectric.buildActivity(MainForRebirth2Activity.class).setup().get();
        click(main, R.id.activity_main_enter_make_tv);
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        List<AppInfoEntity> all = new ArrayList<>();
        for (AppIconEntity icon : CacheData.getInstance().getAppIconInfo()) {
            all.add(new AppInfoEntity("860000000000001", "com.tencent.mm", icon.name, icon.iconIndex, ""));
        }
        Config.getInstance().putOrderAppList(all);
        Screens.grantMakeNeeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(main, R.id.activity_main_enter_make_tv);
        assertEquals("您已达到制作上限", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mainActivityLinksOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] links = {R.id.activity_main_manager_tv1, R.id.activity_main_manager_tv2, R.id.activity_main_manager_tv3,
                R.id.activity_main_manager_tv4, R.id.activity_main_enter_menu_iv, R.id.activity_app_main_feedback};
        Class<?>[] screens = {OrderListActivity.class, DiscountActivity.class, WhiteListActivity.class,
                AppInfoFAQActivity.class, MainAppInfoActivity.class, FeedBackActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        click(main, R.id.activity_main_kefu_tv);
        assertEquals("mqqwpa", started().getData().getScheme());

        Screens.grantMakeNeeds();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(main, R.id.activity_main_enter_make_tv);
        assertEquals(SettingAppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theMakeScreenMakesThePickedIconFreeAfterACouponAndOtherwiseAsksToPay() {
        Screens.grantMakeNeeds();
        Intent afterCoupon = new Intent(app(), SettingAppActivity.class).putExtra("extra_isfree", true);
        SettingAppActivity setting = Screens.launch(SettingAppActivity.class, afterCoupon);
        android.support.v7.widget.RecyclerView icons = setting.findViewById(R.id.activity_setting_app_rv);
        click(icons.findViewHolderForAdapterPosition(2).itemView);
        click(setting, R.id.activity_setting_app_make_tv);

        Intent make = started();
        assertEquals(DownLoadActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("分身3", make.getStringExtra("extra_name"));
        assertEquals(3, make.getIntExtra("extra_icon_index", 0));
        assertEquals("分身3", Config.getInstance().getOrderAppList().get(0).name);
        assertNull(ShadowDialog.getLatestDialog());

        SettingAppActivity paid = Screens.launch(SettingAppActivity.class, new Intent(app(), SettingAppActivity.class));
        click(paid, R.id.activity_setting_app_make_tv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomPayDialog);
        assertFalse(paid.isFinishing());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
