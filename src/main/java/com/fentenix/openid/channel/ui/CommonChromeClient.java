package com.fentenix.openid.channel.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CommonChromeClient extends WebChromeClient {

	final CommonWebActivity activity;

	CommonChromeClient(CommonWebActivity paramCommonWebActivity) {
		activity = paramCommonWebActivity;
	}

	@Override
	public final void onProgressChanged(WebView paramWebView,
			int paramInt) {
		super.onProgressChanged(paramWebView, paramInt);
	}

}
