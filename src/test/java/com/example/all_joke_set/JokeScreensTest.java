/*
 * Runs the same Robolectric checks against each of the eight joke activities, one parameter row
 * per activity, and launches each one the way a fresh start does. The checks cover several
 * behaviours: opening at joke 1 with a banner ad and the screen kept on, and stepping with button1
 * and button2, which wraps at 1 and at the total. They also check that the position is saved to a
 * file in the app's files dir and read back on the next launch, and that sharing, from the share
 * control or menu item 1, builds a chooser whose text ends with DOWNLOAD_NOTE. Launches within one
 * test share that files dir, which the restore checks rely on.
 */
package com.example.all_joke_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs of every screen, through the activities as the launcher starts them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class JokeScreensTest {
	/**
	 * Suffix expected after the joke text in every shared text; it is compared verbatim, so any
	 * change to the appended note must be matched here.
	 */
	static final String DOWNLOAD_NOTE = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";

	/**
	 * The name "{0}" labels each run by its activity class. Each row is activity, folder, joke
	 * count and position file; for example, the all_joke_set_Smile_7 row expects 1600 jokes from
	 * "sex_1" and saves to current4_7.txt.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		return Arrays.asList(new Object[][] {
				{ all_joke_set_Smile_1.class, "wif_1", 500, "current4_1.txt" },
				{ all_joke_set_Smile_2.class, "wif_2", 500, "current4_2.txt" },
				{ all_joke_set_Smile_3.class, "wif_3", 500, "current4_3.txt" },
				{ all_joke_set_Smile_4.class, "wif_4", 500, "current4_4.txt" },
				{ all_joke_set_Smile_5.class, "wif_5", 300, "current4_5.txt" },
				{ all_joke_set_Smile_6.class, "lov_1", 300, "current4_6.txt" },
				{ all_joke_set_Smile_7.class, "sex_1", 1600, "current4_7.txt" },
				{ all_joke_set_Smile_8.class, "child_1", 800, "current4_8.txt" } });
	}

	private final Class<? extends Activity> screen;
	private final String folder;
	private final int total;
	private final String positionFile;

	public JokeScreensTest(Class<? extends Activity> screen, String folder, int total, String positionFile) {
		this.screen = screen;
		this.folder = folder;
		this.total = total;
		this.positionFile = positionFile;
	}

	private ActivityController<? extends Activity> launch() {
		// setup() runs the lifecycle through resume and makes the activity visible, so views are
		// laid out before any click.
		return Robolectric.buildActivity(screen).setup();
	}

	private void assertShows(Activity activity, int joke) {
		// The counter view must read "N/total", for example "2/500" for the first row at joke 2.
		// The joke view must read the folder followed by the joke number.
		assertEquals(joke + "/" + total, ((TextView) activity.findViewById(R.id.tetx2)).getText().toString());
		assertEquals(folder + " 第" + joke + "条", ((TextView) activity.findViewById(R.id.text)).getText().toString());
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private String sharedText(Activity activity) {
		// Consumes the next started intent, so each share must be read exactly once and in order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private RoboMenu optionsMenu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		// The activity must report that it filled the menu, or the item lookups that follow would
		// fail.
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	@Test
	public void opensAtJokeOneWithTheAdAndTheScreenKeptOn() {
		Activity activity = launch().get();
		assertShows(activity, 1);
		ViewGroup banner = (ViewGroup) activity.findViewById(R.id.baidu_banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// A nonzero bitwise AND means the keep-screen-on flag is set on the window.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void previousAndNextStepOneJokeWrapAtBothEndsAndSaveThePosition() throws Exception {
		Activity activity = launch().get();
		// Trace: 1 goes to 2; the two previous taps then go 2 to 1, and 1 wraps to total.
		click(activity, R.id.button2);
		assertShows(activity, 2);
		click(activity, R.id.button1);
		click(activity, R.id.button1);
		assertShows(activity, total);
		// The file holds the position as plain decimal text with no line break, written on each
		// step.
		assertEquals(String.valueOf(total), new String(Files.readAllBytes(new File(activity.getFilesDir(), positionFile).toPath())));
		click(activity, R.id.button2);
		assertShows(activity, 1);
	}

	@Test
	public void aNewLaunchOpensAtTheSavedJokeAndAtJokeOneOnceThePositionFileIsGoneOrEmpty() throws Exception {
		ActivityController<? extends Activity> first = launch();
		click(first.get(), R.id.button2);
		click(first.get(), R.id.button2);
		// Destroying the first launch before the second makes the second read only the saved file.
		// Two next taps reach joke 3.
		first.pause().stop().destroy();

		ActivityController<? extends Activity> second = launch();
		assertShows(second.get(), 3);
		second.pause().stop().destroy();

		File saved = new File(second.get().getFilesDir(), positionFile);
		assertTrue(saved.delete());
		assertShows(launch().get(), 1);
		// An empty file must behave like a missing one and fall back to joke 1.
		Files.write(saved.toPath(), new byte[0]);
		assertShows(launch().get(), 1);
	}

	@Test
	public void aJokeLongerThanOneReadIsShownAndSharedWhole() {
		// The fourth joke's fixture is 100 newline-joined copies of one line; three next taps move
		// from joke 1 to joke 4.
		String longJoke = String.join("\n", Collections.nCopies(100, folder + " 第4条"));
		ActivityController<? extends Activity> first = launch();
		for (int i = 0; i < 3; i++) {
			click(first.get(), R.id.button2);
		}
		assertEquals(longJoke, ((TextView) first.get().findViewById(R.id.text)).getText().toString());
		// Stepping away and back checks that the whole joke is loaded again.
		click(first.get(), R.id.button2);
		click(first.get(), R.id.button1);
		assertEquals(longJoke, ((TextView) first.get().findViewById(R.id.text)).getText().toString());
		first.pause().stop().destroy();

		// The relaunch restores joke 4 from the saved position, and the share must carry every
		// line plus the suffix.
		Activity second = launch().get();
		assertEquals(longJoke, ((TextView) second.findViewById(R.id.text)).getText().toString());
		click(second, R.id.quick_share_xiao);
		assertEquals(longJoke + DOWNLOAD_NOTE, sharedText(second));
	}

	@Test
	public void theShareControlSharesTheJokeOnScreenAndIgnoresTapsForOneSecond() {
		Activity activity = launch().get();
		click(activity, R.id.button2);
		Button share = (Button) activity.findViewById(R.id.quick_share_xiao);
		share.performClick();
		assertEquals(folder + " 第2条" + DOWNLOAD_NOTE, sharedText(activity));
		assertFalse(share.isClickable());
		// Re-enabling happens in a delayed main-looper task that runs within 1000 ms, so advancing
		// the looper clock restores clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(share.isClickable());
	}

	@Test
	public void theMenuShareItemSharesTheJokeOnScreen() {
		Activity activity = launch().get();
		// Previous from joke 1 wraps to the last joke, so the shared text is joke total.
		click(activity, R.id.button1);
		RoboMenu menu = optionsMenu(activity);
		assertEquals("分享", menu.findItem(1).getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(1)));
		assertEquals(folder + " 第" + total + "条" + DOWNLOAD_NOTE, sharedText(activity));
	}

	@Test
	public void theMenuHelpItemShowsThePointsHelpUntilItsButtonIsPressed() {
		Activity activity = launch().get();
		RoboMenu menu = optionsMenu(activity);
		assertEquals("说明", menu.findItem(3).getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(3)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("搞笑漫画说明", shadowOf(dialog).getTitle().toString());
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		// Dismissal is posted to the main looper, so it must be idled before the dialog reads as
		// hidden.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
