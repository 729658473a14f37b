package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommonWebViewClient extends WebViewClient {

	final CommonWebActivity activity;

	CommonWebViewClient(CommonWebActivity paramCommonWebActivity) {
		activity = paramCommonWebActivity;
	}

	@Override
	public final void onPageFinished(WebView paramWebView,
			String paramString) {
		super.onPageFinished(paramWebView, paramString);
	}

	@Override
	public final void onPageStarted(WebView paramWebView,
			String paramString, Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}

	@Override
	public final void onReceivedError(WebView paramWebView,
			int paramInt, String paramString1, String paramString2) {
		super.onReceivedError(paramWebView, paramInt, paramString1,
				paramString2);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView paramWebView,
			KeyEvent paramKeyEvent) {
		// back key walks the page history first
		if ((paramKeyEvent.getKeyCode() == 4)
				&& (paramWebView.canGoBack())) {
			paramWebView.goBack();
			return true;
		} else
			return super.shouldOverrideKeyEvent(paramWebView, paramKeyEvent);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView paramWebView, String paramString) {
		if (paramString.startsWith("tel:")) {
			
			activity.startActivity(new Intent("android.intent.action.DIAL", 
					Uri.parse(paramString)));
		} else
			paramWebView.loadUrl(paramString);
		return true;
	}

}
