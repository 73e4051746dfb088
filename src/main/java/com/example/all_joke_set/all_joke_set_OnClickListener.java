/*
 * Click listener whose onClick ignores the view and does nothing.
 */
package com.example.all_joke_set;

import android.view.View;

public class all_joke_set_OnClickListener implements View.OnClickListener{

	@Override
	public void onClick(View arg0) {
			
	}
}
