/*
 * Provides a clickable text span on the find-password screen. A tap opens the dialer with the
 * given number, and the text is drawn in the named link colour without an underline.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;

final class FindPasswordDialSpan extends ClickableSpan {

	final FindPasswordActivity activity;
	final String phone;

	FindPasswordDialSpan(FindPasswordActivity activity,
			String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onClick(View view) {
		// ACTION_DIAL only fills in the number; the user still has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + this.phone));
		activity.context.startActivity(intent);
	}

	@Override
	public final void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		paint.setColor(activity.context.getResources().getColor(ResourceUtil.getColorId(
				activity.context, "ipay_openid_textbtn_normal_color")));
		// The underline is turned off, so the colour alone marks this text as clickable.
		paint.setUnderlineText(false);
	}
}
