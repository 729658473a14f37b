package com.elvelor.shadowmaker.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.elvelor.shadowmaker.Config.SystemConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CustomTextView extends AppCompatTextView {

    /**
     * Log tag used by the click handler.
     */
    private String TAG = "CustomTextView";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtmlText(final String html){
        setText(Html.fromHtml(html));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event name and its adId value are both taken from the current
                // channel name at click time, not when the text was set.
                Log.i(TAG, "onClick CustomTextView-ad_click_"+ SystemConfig.getInstance().getChannelName());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("adId", SystemConfig.getInstance().getChannelName());
                MobclickAgent.onEventValue(getContext(), "ad_click_"+SystemConfig.getInstance().getChannelName(), hashMap, 1);
                // Re-parses the captured html with HtmlTagHandler rather than reading the
                // displayed text. Only links[0] is used, so when the HTML holds two links only the
                // first one acts.
                Spanned htmlSpan = Html.fromHtml(html, null, new HtmlTagHandler());
                SpannableStringBuilder buffer = new SpannableStringBuilder(htmlSpan);
                URLSpan[] links = buffer.getSpans(0, htmlSpan.length(), URLSpan.class);

                // With no link in the HTML, a tap only logs and records the analytics event.
                if (links != null && links.length != 0) {
                    String url = links[0].getURL();
                    Uri uri = Uri.parse(url);
                    // Schemes not listed here, and a link without one, fall through and do nothing.
                    switch (String.valueOf(uri.getScheme())){
                        case "http":
                        case "https":
                            openBrowser(url);
                            break;
                        case "mqqwpa":
                            openQQChat(url);
                            break;
                        case "mqqapi":
                            openQQGroup(url);
                            break;
                        case "copy":
                            // Under copy, hosts other than wechat do nothing.
                            switch (String.valueOf(uri.getHost())){
                                case "wechat":
                                    final String wechatNumber = uri.getQueryParameter("number");
                                    ClipboardManager clipboard = (ClipboardManager) getContext()
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText(null, wechatNumber);
                                    clipboard.setPrimaryClip(clip);
                                    Toast.makeText(getContext(), "已拷贝", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                    }
                }
            }
        });
    }

    /**
     * Builds a view intent from the URL. Unlike the two QQ helpers, this method catches no
     * exception from startActivity.
     */
    private void openBrowser(String url){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        getContext().startActivity(intent);
    }

    /**
     * If no activity can be started for the mqqwpa URL, the exception is caught and a short toast
     * is shown instead.
     */
    private void openQQChat(String url){
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as openQQChat, reached through the mqqapi scheme.
     */
    private void openQQGroup(String url){
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            //未安装手Q或安装的版本不支持
            Toast.makeText(getContext(), "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

}
