/*
 * Makes part of the registration agreement text clickable. A tap opens CommonWebActivity with the
 * agreement URL under "key" and 0 under "title". The span draws as an underlined link in a
 * resource color.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.network.AgreementConfig;

/**
 *用于设置注册页面协议相关的点击事件
 */
final class AgreementSpan extends ClickableSpan {
	final RegisterActivity activity;// 外围Activity方便访问变量

	AgreementSpan(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		// The result is discarded; the URL is read through the static getter on the next line.
		AgreementConfig.getInstance();
		intent.putExtra("key", AgreementConfig.getRegisterAgreementUrl());
		intent.putExtra("title", 0);
		intent.setClass(activity, CommonWebActivity.class);
		activity.context.startActivity(intent);
	}
	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
        ds.setColor(ResourceUtil.getColor(activity, "ipay_openid_link_text_color"));//设置超链接颜色
        ds.setUnderlineText(true);//设置超链接是否有下划线
    }
}
