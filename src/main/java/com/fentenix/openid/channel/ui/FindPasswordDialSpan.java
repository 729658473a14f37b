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

	FindPasswordDialSpan(FindPasswordActivity paramFindPasswordActivity,
			String phone) {
		activity = paramFindPasswordActivity;
		this.phone = phone;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + this.phone));
		activity.context.startActivity(localIntent);
	}

	@Override
	public final void updateDrawState(TextPaint paramTextPaint) {
		super.updateDrawState(paramTextPaint);
		paramTextPaint.setColor(activity.context.getResources().getColor(ResourceUtil.getColorId(
				activity.context, "ipay_openid_textbtn_normal_color")));
		paramTextPaint.setUnderlineText(false);
	}
}
