/*
 * Shows a fixed list of twelve question-and-answer pairs in a vertical RecyclerView under a titled
 * action bar. onCreate inflates the layout, binds the two views through ButterKnife, then init
 * fills faqEntityList and hands that same list to FAQListAdapter. The click callback and the
 * adapter share the list, so selection changes are made directly on its entries and then pushed to
 * the screen by redrawing the whole adapter. A helper can also build an intent for this app's page
 * in the system settings.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.FAQEntity;
import com.elvelor.shadowmaker.ui.adapter.FAQListAdapter;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFAQActivity extends BaseActivity {

    @BindView(R.id.activity_app_info_fag_ca)
    CommonActionbar mCommonActionbar;

    @BindView(R.id.activity_app_info_fag_rv)
    RecyclerView mRV_faq;

    /**
     * Owned by this activity and passed by reference to the adapter, so entries changed here are
     * what the adapter shows after a notify.
     */
    private List<FAQEntity> faqEntityList = new ArrayList<>();
    /**
     * Index of the currently selected entry, or -1 before the first click; it keeps at most one
     * entry marked as selected.
     */
    private int lastSelect = -1;
    private FAQListAdapter mFAQListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info_faq);
        // Must run before init, because init uses mRV_faq and mCommonActionbar, which stay null
        // until ButterKnife binds them.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Data is added before the adapter is built, so the adapter starts with all twelve entries.
     */
    void init() {
        initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV_faq.setLayoutManager(linearLayoutManager);
        // Only one entry is selected at a time: deselect the previous one, select the clicked one
        mFAQListAdapter = new FAQListAdapter(this, faqEntityList, (view, position) -> {
            if (lastSelect != position) {
                // With no earlier selection the clicked entry is cleared and then set again on the
                // next line. Example: first click at 2 leaves lastSelect at 2; a later click at 5
                // clears entry 2 and sets entry 5; clicking 5 again does nothing.
                faqEntityList.get(lastSelect == -1 ? position : lastSelect).setSelect(false);
                faqEntityList.get(position).setSelect(true);
                lastSelect = position;
                // The whole list is redrawn because both the old and the new entry may have
                // changed.
                mFAQListAdapter.notifyDataSetChanged();
            }
        });
        mRV_faq.setAdapter(mFAQListAdapter);
        mCommonActionbar.initContent(getString(R.string.app_info_faq_title), "", this);
    }

    // Builds an intent opening this app's details page in the system settings
    private Intent getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app-details settings action with a package URI is used. Earlier versions
        // fall back to an explicit settings component that takes the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return intent;
    }

    /**
     * The app name from resources is spliced into several titles and answers. Entries are only
     * appended and the list is never cleared, so calling this twice would show every question
     * twice.
     */
    private void initData() {
        String secretTitle1 = "1. 为啥" + getString(R.string.app_name) + "安装成功后会被报病毒感染的风险提示？我该如何处理？";
        String secretContent1 = "制作成功后，部分最新版的查杀软件（如腾讯手机管家等）会提示病毒风险，但请放心使用，目前已经有60万微商正在使用和相信我们的分身产品。风险提示主要是因为微信官方本身一直不支持分身行为，这个相信大家都可以理解。处理的方法很简单，就是点击“处理”时，选择“更多”，将分身版“移入信任区”即可。";
        String secretTitle2 = "2. 微信出现接受信息不及时的情况是怎么回事？";
        String secretContent2 = "分身的微信需要设置好白名单才能及时收取信息，所以成功制作后务必第一时间将分身的微信添加入您手机的白名单内。";
        String secretTitle3 = "3. 如何设置白名单";
        String secretContent3 = "请见“添加白名单”设置项";
        String secretTitle4 = "4. 苹果手机或电脑是否可以使用";
        String secretContent4 = "我们暂时仅限安卓手机使用，未来会拓展其它产品线，敬请期待";
        String secretTitle5 = "5. " + getString(R.string.app_name) + "是怎么收费的";
        String secretContent5 = "每次制作" + getString(R.string.app_name) + "仅收取小额的技术服务费，按次按个收费（个别应用商店第一次有免费优惠制作的机会）。如果删除制作好的分身，每次制作皆需再小额支付。 （小编在此温馨提醒大家务必珍惜已制作好的分身，谨慎删除，千万记得添加白名单，也不要做刷机、还原手机等行为已致应用被删除）";
        String secretTitle6 = "6. 一个手机能开多少个微信";
        String secretContent6 = "应用可以无限次制作微信分身，但是能否正常使用具体要根据您的手机配置决定（目前用户最大分身数目为8个，且在手机未安装其他应用的情况下）";
        String secretTitle7 = "7. 使用" + getString(R.string.app_name) + "是否安全";
        String secretContent7 = "我们是一个小而美的创业团队，成员皆来自各大互联网公司，旨在为广大微商个人创业者尽一份心，提供力所能及的技术，请放心使用简洁、美观且安全的"+getString(R.string.app_name);
        String secretTitle8 = "8. " + getString(R.string.app_name) + "是否会导致封号";
        String secretContent8 = "目前暂时没有用户遇到使用分身管家而封号的情况。关于如何保证微信不会被封号，可以咨询下度娘。";
        String secretTitle9 = "9. 制作的微信能否改名？";
        String secretContent9 = "暂时不支持自定义应用名，在制作应用的时候，先选定名字，然后制作。";
        String secretTitle10 = "10. 使用的应用图标是否可自定义？";
        String secretContent10 = "不可以哦，制作出来的微信目前只支持8个图标，但我们会在以后的版本推出更多好玩有温度的个性图标供广大用户选择。";
        String secretTitle11 = "11. 带一键转发或其他特殊功能的微信是否能分身？";
        String secretContent11 = "不能进行分身，仅支持官方微信。";
        String secretTitle12 = "12. 微信为什么出现闪退或者无网络的情况？";
        String secretContent12 = "首先确定您的主微信非特殊功能的微信，第二确定您是否已经将制作的微信分身（如“微信1”）放入白名单，若以上都检查好，在桌面长按home键或菜单键（每款手机操作不同），杀死制作的微信分身（如“微信1”）进程重新进入即可。";

        // The order of adding is the display order, and it matches the numbering inside the
        // titles.
        faqEntityList.add(new FAQEntity(secretTitle1, secretContent1));
        faqEntityList.add(new FAQEntity(secretTitle2, secretContent2));
        faqEntityList.add(new FAQEntity(secretTitle3, secretContent3));
        faqEntityList.add(new FAQEntity(secretTitle4, secretContent4));
        faqEntityList.add(new FAQEntity(secretTitle5, secretContent5));
        faqEntityList.add(new FAQEntity(secretTitle6, secretContent6));
        faqEntityList.add(new FAQEntity(secretTitle7, secretContent7));
        faqEntityList.add(new FAQEntity(secretTitle8, secretContent8));
        faqEntityList.add(new FAQEntity(secretTitle9, secretContent9));
        faqEntityList.add(new FAQEntity(secretTitle10, secretContent10));
        faqEntityList.add(new FAQEntity(secretTitle11, secretContent11));
        faqEntityList.add(new FAQEntity(secretTitle12, secretContent12));
    }
}
