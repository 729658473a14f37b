/*
 * Controls navigation inside the common web screen. Page start, finish and error callbacks fall
 * through to the default behaviour. The back key steps back through page history before leaving
 * the screen, and tel: links go to the dialer while every other link loads in the same WebView.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommonWebViewClient extends WebViewClient {

	final CommonWebActivity activity;

	CommonWebViewClient(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view,
			String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description,
				failingUrl);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView view,
			KeyEvent event) {
		// back key walks the page history first
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (view.canGoBack())) {
			// Returning true consumes the back key, so the key does not reach the activity while
			// page history remains; with no history, the default handling runs.
			view.goBack();
			return true;
		} else
			return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(
			WebView view, String url) {
		// A tel: URL opens the dialer with its number filled in instead of loading in the page;
		// any other URL, for example an http link, loads into this same view.
		if (url.startsWith("tel:")) {
			
			activity.startActivity(new Intent(Intent.ACTION_DIAL, 
					Uri.parse(url)));
		} else
			view.loadUrl(url);
		// Returning true reports that the load was handled here, so the WebView does not also
		// navigate on its own.
		return true;
	}

}
