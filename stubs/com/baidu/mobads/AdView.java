// Stand-in for the Baidu banner ad view: the ad service is not rebuilt. A plain view that the
// banner slot holds.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
