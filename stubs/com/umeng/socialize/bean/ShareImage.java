// Replacement for the Umeng social share SDK: the image offered with a share. Android's text
// share sheet carries no image, so it is not kept.
package com.umeng.socialize.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareImage {
	public ShareImage(Context context, Bitmap bitmap) {
	}
}
