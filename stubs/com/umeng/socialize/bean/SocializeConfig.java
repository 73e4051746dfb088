// Replacement for the Umeng social share SDK: Android's share sheet lists every app that takes
// text, so the platforms chosen here change nothing.
package com.umeng.socialize.bean;

public class SocializeConfig {
	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
