/*
 * Shows a fixed list of twelve question-and-answer entries in a vertical scrolling list, where
 * only one entry is selected at a time. onCreate inflates the layout and lets ButterKnife fill the
 * view fields. init then fills faqEntityList and hands that same list to the adapter, so the
 * activity and the adapter share the entity objects. Taps come back through a click callback that
 * moves the selected flag and redraws the list. A helper also builds an intent for this app's page
 * in system settings.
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
import com.elvelor.shadowmaker.ui.adapter.FAQListForRebirthAdapter;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

import java.util.ArrayList;
import java.util.List;

public class AppInfoFAQForRebirthActivity extends BaseActivity {

    @BindView(R.id.activity_app_info_fag_ca)
    CommonActionbar mCommonActionbar;
    @BindView(R.id.activity_app_info_fag_rv)
    RecyclerView mRV_faq;

    private FAQListForRebirthAdapter mFAQListAdapter;
    /**
     * Filled once by initData and shared by reference with the adapter. Selection changes alter
     * these entries in place, so notifyDataSetChanged is enough to redraw them.
     */
    private List<FAQEntity> faqEntityList = new ArrayList<>();
    /**
     * Index of the currently selected entry, or -1 before the first tap.
     */
    private int lastSelect = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info_faq_forrebirth);
        // Must run after setContentView, because binding looks up the views in the inflated
        // layout. init relies on both bound fields being set.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // Data is loaded before the adapter is built, so the adapter sees all twelve entries on
        // its first layout.
        initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV_faq.setLayoutManager(layoutManager);
        mFAQListAdapter = new FAQListForRebirthAdapter(this, faqEntityList, (view, position) -> {
            // Tapping the entry that is already selected does nothing, so a selection can never be
            // switched off.
            if (lastSelect != position) {
                // Clears the old selection. On the first tap lastSelect is -1, so it clears the
                // tapped entry itself, which the next line selects again. For example, a first tap
                // on 3 sets entry 3 false, then true, and lastSelect becomes 3; a later tap on 5
                // clears 3 and sets 5.
                faqEntityList.get(lastSelect == -1 ? position : lastSelect).setSelect(false);
                faqEntityList.get(position).setSelect(true);
                lastSelect = position;
                // Both the old and the new row change, hence the full refresh. The field is read
                // here, inside the callback, and it is assigned before any tap can arrive.
                mFAQListAdapter.notifyDataSetChanged();
            }
        });
        mRV_faq.setAdapter(mFAQListAdapter);
        mCommonActionbar.initContent(getString(R.string.app_info_faq_title),"",this);

    }

    /**
     * Builds an intent that opens this package's page in system settings. The new-task flag lets
     * it be started from a context that is not an activity.
     */
    private Intent getAppDetailSettingIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9 and later use the settings action with a package URI. Older versions address the
        // settings component directly and pass the package name as an extra.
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
     * Titles and answers are built in code, and several splice in the app_name string, so they
     * change with that resource.
     */
    private void initData() {

        String title1 = "1. 为啥" + getString(R.string.app_name) + "安装成功后会被报病毒感染的风险提示？我该如何处理？";
        String desc1 = "制作成功后，部分最新版的查杀软件（如腾讯手机管家等）会提示病毒风险，但请放心使用，目前已经有60万微商正在使用和相信我们的分身产品。风险提示主要是因为微信官方本身一直不支持分身行为，这个相信大家都可以理解。处理的方法很简单，就是点击“处理”时，选择“更多”，将分身版“移入信任区”即可。";

        String title2 = "2. 微信出现接受信息不及时的情况是怎么回事？";
        String desc2 = "分身的微信需要设置好白名单才能及时收取信息，所以成功制作后务必第一时间将分身的微信添加入您手机的白名单内。";

        String title3 = "3. 如何设置白名单";
        String desc3 = "请见“添加白名单”设置项";

        String title4 = "4. 苹果手机或电脑是否可以使用";
        String desc4 = "我们暂时仅限安卓手机使用，未来会拓展其它产品线，敬请期待";

        String title5 = "5. " + getString(R.string.app_name) + "是怎么收费的";
        String desc5 = "每次制作" + getString(R.string.app_name) + "仅收取小额的技术服务费，按次按个收费（个别应用商店第一次有免费优惠制作的机会）。如果删除制作好的分身，每次制作皆需再小额支付。 （小编在此温馨提醒大家务必珍惜已制作好的分身，谨慎删除，千万记得添加白名单，也不要做刷机、还原手机等行为已致应用被删除）";

        String title6 = "6. 一个手机能开多少个微信";
        String desc6 = "应用可以无限次制作微信分身，但是能否正常使用具体要根据您的手机配置决定（目前用户最大分身数目为8个，且在手机未安装其他应用的情况下）";

        String title7 = "7. 使用" + getString(R.string.app_name) + "是否安全";
        String desc7 = "我们是一个小而美的创业团队，成员皆来自各大互联网公司，旨在为广大微商个人创业者尽一份心，提供力所能及的技术，请放心使用简洁、美观且安全的" + getString(R.string.app_name);

        String title8 = "8. " + getString(R.string.app_name) + "是否会导致封号";
        String desc8 = "目前暂时没有用户遇到使用分身管家而封号的情况。关于如何保证微信不会被封号，可以咨询下度娘。";

        String title9 = "9. 制作的微信能否改名？";
        String desc9 = "暂时不支持自定义应用名，在制作应用的时候，先选定名字，然后制作。";

        String title10 = "10. 使用的应用图标是否可自定义？";
        String desc10 = "不可以哦，制作出来的微信目前只支持8个图标，但我们会在以后的版本推出更多好玩有温度的个性图标供广大用户选择。";

        String title11 = "11. 带一键转发或其他特殊功能的微信是否能分身？";
        String desc11 = "不能进行分身，仅支持官方微信。";

        String title12 = "12. 微信为什么出现闪退或者无网络的情况？";
        String desc12 = "首先确定您的主微信非特殊功能的微信，第二确定您是否已经将制作的微信分身（如“微信1”）放入白名单，若以上都检查好，在桌面长按home键或菜单键（每款手机操作不同），杀死制作的微信分身（如“微信1”）进程重新进入即可。";

        // The order of these adds fixes each entry's adapter position, and that position is what
        // lastSelect indexes.
        faqEntityList.add(new FAQEntity(title1, desc1));
        faqEntityList.add(new FAQEntity(title2, desc2));
        faqEntityList.add(new FAQEntity(title3, desc3));
        faqEntityList.add(new FAQEntity(title4, desc4));
        faqEntityList.add(new FAQEntity(title5, desc5));
        faqEntityList.add(new FAQEntity(title6, desc6));
        faqEntityList.add(new FAQEntity(title7, desc7));
        faqEntityList.add(new FAQEntity(title8, desc8));
        faqEntityList.add(new FAQEntity(title9, desc9));
        faqEntityList.add(new FAQEntity(title10, desc10));
        faqEntityList.add(new FAQEntity(title11, desc11));
        faqEntityList.add(new FAQEntity(title12, desc12));

    }

}
