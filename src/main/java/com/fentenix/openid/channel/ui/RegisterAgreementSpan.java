/*
 * Provides a clickable text span on the register screen that opens the common web screen with the
 * registration agreement URL. The text is drawn in the named link colour with an underline.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.network.AgreementConfig;
import com.fentenix.openid.channel.util.ResourceUtil;

final class RegisterAgreementSpan extends ClickableSpan {

	final OneRegisterActivity activity;

	RegisterAgreementSpan(OneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		AgreementConfig.getInstance();
		// The URL is passed under the "key" extra and the int 0 under "title" for
		// CommonWebActivity to read.
		intent.putExtra("key", AgreementConfig
				.getRegisterAgreementUrl());
		intent.putExtra("title", 0);
		intent.setClass(this.activity, CommonWebActivity.class);
		this.activity.startActivity(intent);
	}

	@Override
	public final void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		// The colour is resolved by resource name through ResourceUtil.
		paint.setColor(ResourceUtil.getColor(
				this.activity, "ipay_openid_link_text_color"));
		paint.setUnderlineText(true);
	}
}
