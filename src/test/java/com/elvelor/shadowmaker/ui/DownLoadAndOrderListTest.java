package com.elvelor.shadowmaker.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.BackendSite;
import stubs.StandInServer;

import static com.elvelor.shadowmaker.ui.Screens.app;
import static com.elvelor.shadowmaker.ui.Screens.click;
import static com.elvelor.shadowmaker.ui.Screens.launch;
import static com.elvelor.shadowmaker.ui.Screens.started;
import static com.elvelor.shadowmaker.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download screens' retry and trial version, and the order lists' re-make. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadAndOrderListTest {
    private StandInServer server;
    private final AppInfoEntity clone = new AppInfoEntity("860000000000001", "com.tencent.mm", "分身2", 2, "2026/1/1 10:00");

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        Screens.deviceStorage();
        Config.getInstance().putOrderAppList(Collections.singletonList(clone));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFailedDownloadOffersRetryAndTheTrialVersionRetriesItsOwnUrl() {
        DownLoadForRebirthActivity failed = launch(DownLoadForRebirthActivity.class, new Intent(app(), DownLoadForRebirthActivity.class));
        View retry = failed.findViewById(R.id.download_dialog_cancle_tv);
        waitUntil(() -> retry.isShown());
        assertEquals(View.GONE, failed.findViewById(R.id.download_pb_rl).getVisibility());
        retry.performClick();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.download_pb_rl).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.download_make_result_ll).getVisibility());
        waitUntil(() -> retry.isShown());

        for (Class<? extends Activity> screen : Arrays.asList(DownLoadActivity.class, DownLoadForRebirthActivity.class)) {
            Config.getInstance().setTryVersionDownloadUrl("http://203.0.113.10/shadow/files/gone");
            View again = launch(screen, new Intent(app(), screen).putExtra("isTry", true)).findViewById(R.id.download_dialog_cancle_tv);
            waitUntil(again::isShown);
            Config.getInstance().setTryVersionDownloadUrl("http://203.0.113.10/shadow/files/com.elvelor.plugin.try.apk");
            again.performClick();
            assertTrue(started().getData().getPath().endsWith("/com.elvelor.plugin.try.apk"));
        }
    }

    @Test
    public void orderListShowsTheClonesAndReMakesOneWithProgressAndTheInstaller() {
        OrderListActivity list = launch(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
        View row = row(list);
        assertEquals("分身2", ((TextView) row.findViewById(R.id.item_order_app_list_appname_tv)).getText().toString());
        assertEquals("2026/1/1 10:00", ((TextView) row.findViewById(R.id.item_order_app_list_create_time_tv)).getText().toString());

        click(row.findViewById(R.id.item_order_app_list_make_shortcut_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_tips_dialog_confirm_tv));
        Intent install = started();
        assertTrue(install.getData().getPath().endsWith(".apk"));
        assertEquals("100%", ((TextView) list.findViewById(R.id.activity_order_list_pb_tv)).getText().toString());
        assertEquals(app().getString(R.string.order_app_list_success_info), ShadowToast.getTextOfLatestToast());
        assertReMakeRecorded();
    }

    @Test
    public void theRebirthOrderListReMakesThroughTheDownloadScreenAndRecordsItsResult() {
        OrderListActivityForRebirth list = launch(OrderListActivityForRebirth.class, new Intent(app(), OrderListActivityForRebirth.class));
        click(row(list).findViewById(R.id.item_order_app_list_make_shortcut_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_tips_dialog_confirm_tv));
        Intent make = started();
        assertEquals(DownLoadForRebirthActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("2026/1/1 10:00", make.getStringExtra("extra_create_time"));

        DownLoadForRebirthActivity download = launch(DownLoadForRebirthActivity.class, make);
        assertTrue(started().getData().getPath().endsWith(".apk"));
        click(download, R.id.download_dialog_confirm);
        shadowOf(list).receiveResult(make, shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());
        assertEquals(app().getString(R.string.order_app_list_success_info), ShadowToast.getTextOfLatestToast());
        assertReMakeRecorded();
    }

    private static View row(Activity list) {
        RecyclerView rows = list.findViewById(R.id.activity_order_list_rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private void assertReMakeRecorded() {
        BackendSite backend = server.site(BackendSite.class);
        waitUntil(() -> backend.cookings.size() == 1);
        JsonObject cooking = backend.cookings.get(0);
        assertEquals(3, cooking.get("type").getAsInt());
        assertTrue(cooking.get("result").getAsBoolean());
    }
}
