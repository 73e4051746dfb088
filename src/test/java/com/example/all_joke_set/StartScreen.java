package com.example.all_joke_set;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the screen named by -Dscreen (1 to 8, all_joke_set_Smile_N) under Robolectric
 * and prints the counter and the joke it shows. Run only by name, not in the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	@Test
	public void start() throws Exception {
		Class<? extends Activity> screen = Class.forName("com.example.all_joke_set.all_joke_set_Smile_"
				+ System.getProperty("screen", "1")).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.tetx2)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.text)).getText());
	}
}
