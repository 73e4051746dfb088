// Replacement for the Umeng social share SDK: holds the share content last set, and openShare
// hands that text to Android's own share sheet, which carries no image and lists every app that
// takes text.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private String shareContent;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(ShareImage image) {
	}

	public void setConfig(SocializeConfig config) {
	}

	/** Android's share sheet always asks, so there is no direct share to skip it. */
	public void openShare(Context context, boolean directShare) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		context.startActivity(Intent.createChooser(send, null));
	}
}
