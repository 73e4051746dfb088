// Stand-in for the Umeng update check: the update service is not rebuilt, so no update is found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
