package com.elvelor.shadowmaker.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CustomTextView;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.BackendSite;
import stubs.StandInServer;

import static com.elvelor.shadowmaker.ui.Screens.app;
import static com.elvelor.shadowmaker.ui.Screens.click;
import static com.elvelor.shadowmaker.ui.Screens.started;
import static com.elvelor.shadowmaker.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupon, feedback, the app info menus, FAQ, About, white list and the widgets. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        Screens.setSystemConfig(null);
    }

    @Test
    public void aCouponMustBeGivenAndTheStandInRefusesIt() {
        DiscountActivity coupon = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        click(coupon, R.id.activity_discount_bt);
        assertEquals(app().getString(R.string.discount_null_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) coupon.findViewById(R.id.activity_discount_et)).setText("ABC123");
        idle();
        click(coupon, R.id.activity_discount_bt);
        waitUntil(() -> "优惠码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void feedbackNeedsAnOpinionAndTheStandInRecordsIt() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.activity_feed_back_bt);
        assertEquals(app().getString(R.string.feedback_null_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.activity_feed_back_opinion_et)).setText("制作很快");
        ((EditText) feedback.findViewById(R.id.activity_feed_back_contact_info_et)).setText("qq 10001");
        idle();
        click(feedback, R.id.activity_feed_back_bt);
        waitUntil(feedback::isFinishing);
        assertEquals(app().getString(R.string.feedback_result_success_info), ShadowToast.getTextOfLatestToast());
        assertTrue(server.site(BackendSite.class).feedbacks.get(0).toString().contains("制作很快"));
    }

    @Test
    public void theAppInfoMenuOpensItsScreensAndChecksTheVersion() throws Exception {
        MainAppInfoActivityRebirth menu = Robolectric.buildActivity(MainAppInfoActivityRebirth.class).setup().get();
        int[] rows = {R.id.activity_main_app_info_tv0, R.id.activity_main_app_info_tv1, R.id.activity_main_app_info_tv2,
                R.id.activity_main_app_info_tv4, R.id.activity_main_app_info_tv5};
        String[] screens = {OrderListActivityRebirth.class.getName(), WhiteListActivity.class.getName(),
                AppInfoFAQActivity.class.getName(), AboutUsActivity.class.getName(),
                "com.elvelor.shadowmaker.ui.DiscountForRebirth2Activity"};
        for (int i = 0; i < rows.length; i++) {
            click(menu, rows[i]);
            assertEquals(screens[i], started().getComponent().getClassName());
            idle();
        }
        click(menu, R.id.activity_main_app_info_tv3);
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Screens.setSystemConfig(new SystemConfig() {
            @Override
            public int getCurrentVersionCode() {
                return 39;
            }
        });
        SystemConfig.getInstance().init(app());
        idle();
        click(menu, R.id.activity_main_app_info_tv3);
        Intent update = started();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString().endsWith("/files/com.yizhi.ftd-1.0.40.apk"));
    }

    @Test
    public void faqOpensOneAnswerAtATimeAboutShowsTheVersionAndWhiteListItsActionBar() {
        AppInfoFAQActivity faq = Robolectric.buildActivity(AppInfoFAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.activity_app_info_fag_rv);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(View.VISIBLE, answer(list, 1).getVisibility());
        assertEquals(View.GONE, answer(list, 0).getVisibility());
        idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(View.VISIBLE, answer(list, 0).getVisibility());
        assertEquals(View.GONE, answer(list, 1).getVisibility());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本：1.0.40", ((TextView) about.findViewById(R.id.about_us_tv)).getText().toString());

        WhiteListActivity whiteList = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        assertEquals(app().getString(R.string.white_list_title),
                ((TextView) whiteList.findViewById(R.id.common_actionbar_desc_tv)).getText().toString());
        click(whiteList, R.id.common_actionbar_back);
        assertTrue(whiteList.isFinishing());
    }

    @Test
    public void customTextViewLinksOpenChatsPagesAndCopyAndAreCounted() {
        Activity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        CustomTextView link = new CustomTextView(activity);
        link.setHtmlText("<a href=\"http://example.org/help\">帮助</a>");
        click(link);
        assertEquals("http://example.org/help", started().getDataString());

        link.setHtmlText("客服 <a href=\"mqqwpa://im/chat?chat_type=wpa&uin=10001\">QQ</a>");
        click(link);
        assertEquals("mqqwpa", started().getData().getScheme());

        link.setHtmlText("<a href=\"copy://wechat?number=shadow_kefu\">复制微信号</a>");
        click(link);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shadow_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已拷贝", ShadowToast.getTextOfLatestToast());

        link.setHtmlText("<a href=\"www.example.org\">官网</a>");
        click(link);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        List<MobclickAgent.Event> events = MobclickAgent.events();
        MobclickAgent.Event last = events.get(events.size() - 1);
        assertEquals("ad_click_huawei_wxsk2", last.eventId);
        assertEquals("huawei_wxsk2", last.attributes.get("adId"));
    }

    private static View answer(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_faq_list_desc);
    }

    /** Lets the click debouncing of the bound views pass. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
