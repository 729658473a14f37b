package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * 网页界面(用户协议): 打开extra "key"给出的地址
 */
public class CommonWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "ipay_openid_common_web_layout"));
        findViewById(ResourceUtil.getId(this, "title_bar_layout_back")).setOnClickListener(new FinishClickListener(this));
        WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "common_web"));
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new CommonChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("key"));
    }
}
