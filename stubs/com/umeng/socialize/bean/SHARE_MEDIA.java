// Replacement for the Umeng social share SDK: the platforms a share may go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA
}
