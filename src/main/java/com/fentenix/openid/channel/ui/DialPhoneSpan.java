/*
 * Makes a piece of text in the settings center a tappable phone link. A tap opens the dialer with
 * "tel:" plus the stored number filled in, and drawing applies the named link colour resource with
 * an underline.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;

final class DialPhoneSpan extends ClickableSpan {
	
	 final SettingCenterActivity activity;
	 final String phone;
	 
	 DialPhoneSpan(SettingCenterActivity activity, String phone){
		 this.activity = activity;
		 this.phone = phone;
	 }

	@Override
	public final void onClick(View view) {
		// Any exception from building or launching the dial intent, such as no app being able to
		// handle ACTION_DIAL, is printed, and the tap then has no other effect.
		try
	    {
	      Intent intent = new Intent(Intent.ACTION_DIAL, 
	    		  Uri.parse("tel:" + phone));
	      activity.context.startActivity(intent);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		
		
	}
	
	@Override
    public final void updateDrawState(TextPaint drawState)
    {
      super.updateDrawState(drawState);
      // The colour is looked up by resource name through ResourceUtil and replaces the default
      // link colour set by the superclass call.
      drawState.setColor(activity.context.getResources().getColor(
    		  ResourceUtil.getColorId(activity, "ipay_openid_textbtn_normal_color")));
      drawState.setUnderlineText(true);
    }

}
