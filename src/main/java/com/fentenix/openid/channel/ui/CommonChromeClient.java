/*
 * Passes page-loading progress updates unchanged to the default WebChromeClient handling for the
 * common web screen.
 */
package com.fentenix.openid.channel.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CommonChromeClient extends WebChromeClient {

	final CommonWebActivity activity;

	CommonChromeClient(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view,
			int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
