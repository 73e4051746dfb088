// Stand-in for Umeng analytics: the analytics service is not rebuilt, so nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
