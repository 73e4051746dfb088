/*
 * Shows one joke at a time from a numbered set of text assets, lets the user step backward and
 * forward through them, and lets the user share the current one. The activity hosts a single
 * fragment. That fragment reads the last-viewed number from a private file and loads the asset
 * named by that number. It shows the joke with a "n/500" counter and loads the text, plus a fixed
 * download note, into a share controller. The previous and next buttons rewrite that file before
 * loading, so the position survives restarts, and the static currentContent field carries the
 * loaded text to the activity's share menu item.
 */
package com.example.all_joke_set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class all_joke_set_Smile_4 extends FragmentActivity {
	/**
	 * Holds the joke text the fragment loaded most recently; the share menu item reads it, so it
	 * is null until a fragment has loaded one.
	 */
	static String currentContent;
	static String descript = "Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;

	/**
	 * Created once at class load; the fragment asks the same factory with the same arguments for
	 * the controller its buttons use.
	 */
	static UMSocialService controller = UMServiceFactory.getUMSocialService(
			descript, RequestType.SOCIAL);
	/**
	 * Set in onCreate to the newest instance; onResume, onPause and the share menu item use it in
	 * place of this.
	 */
	static private Context mContext;
	/**
	 * onPause cancels and clears this timer when one is set.
	 */
	private static Timer timer = null;
	/**
	 * Reset to 0 on every pause.
	 */
	static int adt = 0;
	static int adnum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.update(this);
		// Assigned before any code below or any later callback reads the static context.
		mContext = this;

		Log.e("dianjin_use_smile1", "initialize");
		// Keeps the screen on for as long as this window is shown.
		this.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_singlepane_empty);

		// Adds the fragment only on a fresh start, because after recreation the fragment manager
		// restores the earlier one and a second add would stack another copy in the container.
		if (savedInstanceState == null) {
			// 本页显示的fragment
			Fragment fragment = new XpHomeFragment_1();

			// 将fragment应用起来
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_container_xiao, fragment).commit();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		Log.e("onPause", "all_joke_set_Smile1");
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		adt = 0;
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		Log.e("dianjin_use_smile1", "destroy");
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_smile, menu);
		// Item 1 opens the share panel and item 3 opens the readme dialog, matching the cases in
		// onOptionsItemSelected.
		menu.add(1, 1, 1, "分享");
		menu.add(1, 3, 3, "说明");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		switch (id) {
		case 2:
			break;
		// Shares the launcher icon plus currentContent followed by the download note; if no joke
		// has been loaded yet, string concatenation turns the null into the text "null".
		case 1:
			BitmapDrawable bd = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.ic_launcher);
			Bitmap bm = bd.getBitmap();
			ShareImage sharebitmap = new ShareImage(mContext, bm);

			String download_url = "\n来自app:\n" + "http://"
					+ "zhushou.360.cn/detail/index/soft_id/216094"
					+ "?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			String share_content = all_joke_set_Smile_4.currentContent
					+ download_url;
			controller.setShareContent(share_content);
			controller.setShareImage(sharebitmap);

			// Installs a fresh default config without calling setPlatforms, unlike the fragment's
			// setup.
			SocializeConfig config = new SocializeConfig();
			controller.setConfig(config);

			controller.openShare(mContext, false);
			break;
		// Shows the readme text in a dialog whose button listener is empty; an AlertDialog button
		// dismisses the dialog on its own.
		case 3:
			String readme = "不同积分级别, 对应不同数量漫画的使用权限: " + "\n  0~19分, 50张" + "\n  20~39分, 100张"
					+ "\n  40分以上, 150张" + "\n免费赚积分: 通过下载、安装应用, 可免费赚积分"
					+ "\n保存漫画: 每张消耗4积分" + "\n设为墙纸: 每张消耗2积分";
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle("搞笑漫画说明")
					.setMessage(readme)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			dialog.show();
			break;
		case 4:
			break;
		case 5:
			break;
		// Ids not handled above, including items from the inflated menu resource, go to the
		// superclass.
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class XpHomeFragment_1 extends Fragment {
		LinearLayout container_ad;
		/**
		 * Number of jokes in the set, which is the upper bound of the wrap-around range 1..500
		 * used by both buttons.
		 */
		int gtotal_num_int = 500;
		/**
		 * Suffix for the counter text, so position 7 is shown as "7/500".
		 */
		String gtotal_num_str = "/" + gtotal_num_int;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			final View rootView = inflater.inflate(
					R.layout.activity_smile_1,
					container, false);

			final Context mContext = this.getActivity();

			BitmapDrawable bd = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.ic_launcher);
			Bitmap bm = bd.getBitmap();
			final ShareImage sharebitmap2 = new ShareImage(mContext, bm);

			// Comes from the same factory call as the activity's static controller; the share
			// button and both page buttons update and open this reference.
			final UMSocialService controller = UMServiceFactory
					.getUMSocialService(descript, RequestType.SOCIAL);
			LinearLayout baiduC = (LinearLayout) rootView
					.findViewById(R.id.baidu_banner);
			// Places a banner ad view in the banner container of the inflated layout.
			AdView adView = new AdView(mContext);
			baiduC.addView(adView);

			final TextView Text = (TextView) rootView.findViewById(R.id.text);
			final TextView Text2 = (TextView) rootView.findViewById(R.id.tetx2);
			// Creates filt_banner.txt containing "0" when it is absent from the app's files
			// directory, then reads it back as UTF-8.
			String fileName_filt_banner = "filt_banner" + ".txt";
			String fileName1_filt_banner = "/data/data/com.example.all_joke_set/files/"
					+ fileName_filt_banner;
			File file_filt_banner = new File(fileName1_filt_banner);
			if (file_filt_banner.exists() == false) {
				String message = "0";
				try {
					// MODE_PRIVATE overwrites any earlier content.
					FileOutputStream fout = getActivity().openFileOutput(
							fileName_filt_banner, Context.MODE_PRIVATE);
					byte[] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				FileInputStream fin = getActivity().openFileInput(
						fileName_filt_banner);
				// available() on a local file gives the bytes left to read, so one read fills the
				// buffer with the whole short text.
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				String res_filt_banner = EncodingUtils.getString(buffer,
						"UTF-8");
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// the number of the joke shown last is kept in this file
			String fileName = "current4_4" + ".txt";
			// Uses getFilesDir, the same directory that openFileOutput and openFileInput use, so
			// the exists check looks at the file read below.
			String fileName1 = getActivity().getFilesDir() + "/"
					+ fileName;
			File file = new File(fileName1);
			String res = "";
			// A missing or empty file is seeded with "1", so the first run starts at joke 1 and
			// parseInt receives digits.
			if (file.exists() == false || file.length() == 0) {
				String message = "1";
				try {
					FileOutputStream fout = getActivity().openFileOutput(
							fileName, Context.MODE_PRIVATE);
					byte[] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				FileInputStream fin = getActivity().openFileInput(fileName);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			int currentNumber = Integer.parseInt(res);
			AssetManager am = this.getActivity().getAssets();
			InputStream is = null;
			try {
				String currentPage = String.valueOf(currentNumber);
				// The asset name is the number itself; for example, 42 opens
				// raw/wif_4/joke_deal/42.txt.
				String fileName2 = "raw/wif_4/joke_deal/" + currentPage
						+ ".txt";
				is = am.open(fileName2);

			} catch (IOException e) {
				System.out.println("e = " + e);
				Log.e("tag", e.getMessage());
			}
			// Copies the asset into memory 1024 bytes at a time; toString then decodes the bytes
			// with the platform default charset.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			try {
				while ((len = is.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				bos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stores the text in the static field, so the activity's share menu item sends the
			// same joke that is on screen.
			currentContent = bos.toString();
			Text.setText(currentContent);

			String download_url = "\n来自app:\n" + "http://"
					+ "zhushou.360.cn/detail/index/soft_id/216094"
					+ "?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			String share_content = currentContent + download_url;
			controller.setShareContent(share_content);
			controller.setShareImage(sharebitmap2);

			SocializeConfig config = new SocializeConfig();
			config.setPlatforms();
			controller.setConfig(config);

			// Builds the counter from the raw file text; for example, "42" becomes "42/500".
			String total_num = res + gtotal_num_str;
			Text2.setText(total_num);

			final View shareBt = rootView
					.findViewById(R.id.quick_share_xiao);
			final Handler handler = new Handler();
			shareBt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Disables the button for 1000 ms after a tap, so repeated taps within that
					// time cannot open the share panel again; the handler was created on the UI
					// thread, so the re-enable runs there.
					shareBt.setClickable(false);
					controller.openShare(mContext, false);
					handler.postDelayed(new Runnable() {

						public void run() {
							shareBt.setClickable(true);
						}

					}, 1000);
				}
			});

			Button Button1 = (Button) rootView.findViewById(R.id.button1);
			Button Button2 = (Button) rootView.findViewById(R.id.button2);
			Button1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String fileName = "current4_4" + ".txt";
					String res = "";

					try {
						FileInputStream fin = getActivity().openFileInput(
								fileName);
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Steps back one and wraps below 1: 42 becomes 41, and 1 becomes 0 and then
					// 500.
					int currentNumber = Integer.parseInt(res);
					currentNumber = currentNumber - 1;
					if (currentNumber == 0)
						currentNumber = gtotal_num_int;
					if (currentNumber % 25 == 0) {

					} else if (currentNumber % 50 == 0) {
					}
					// Saves the new number before loading, so the next tap and the next
					// onCreateView start from it.
					String message = String.valueOf(currentNumber);
					try {
						FileOutputStream fout = getActivity().openFileOutput(
								fileName, Context.MODE_PRIVATE);
						byte[] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					AssetManager am = getActivity().getAssets();
					InputStream is = null;
					try {
						String currentPage = String.valueOf(currentNumber);
						String total_num = currentPage + gtotal_num_str;
						// Updates the counter before the asset is opened, so it shows the new
						// number even when opening throws.
						Text2.setText(total_num);
						String fileName2 = "raw/wif_4/joke_deal/"
								+ currentPage + ".txt";
						is = am.open(fileName2);

					} catch (IOException e) {
						System.out.println("e = " + e);
						Log.e("tag", e.getMessage());
					}
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len = 0;
					try {
						while ((len = is.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						bos.close();
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Updates the static text and this controller's content, so both the share
					// button and the menu share send the new joke.
					currentContent = bos.toString();
					Text.setText(currentContent);
					String download_url = "\n来自app:\n" + "http://"
							+ "zhushou.360.cn/detail/index/soft_id/216094"
							+ "?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
					String share_content = currentContent + download_url;
					controller.setShareContent(share_content);
					controller.setShareImage(sharebitmap2);

					SocializeConfig config = new SocializeConfig();
					config.setPlatforms();
					controller.setConfig(config);
				}
			});

			Button2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String fileName = "current4_4" + ".txt";
					String res = "";

					try {
						FileInputStream fin = getActivity().openFileInput(
								fileName);
						int length = fin.available();
						byte[] buffer = new byte[length];
						fin.read(buffer);
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					int currentNumber = Integer.parseInt(res);
					// Steps forward one and wraps past the end: 42 becomes 43, and 500 becomes 1.
					if (currentNumber == gtotal_num_int)
						currentNumber = 1;
					else
						currentNumber = currentNumber + 1;

					if (currentNumber % 25 == 0) {
					} else if (currentNumber % 50 == 0) {
					}

					// Saves the new position in the same file the previous button and onCreateView
					// read.
					String message = String.valueOf(currentNumber);
					try {
						FileOutputStream fout = getActivity().openFileOutput(
								fileName, Context.MODE_PRIVATE);
						byte[] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}

					AssetManager am = getActivity().getAssets();
					InputStream is = null;
					try {
						String currentPage = String.valueOf(currentNumber);

						String total_num = currentPage + gtotal_num_str;
						// Shows the new position, for example "43/500", before the matching asset
						// is read.
						Text2.setText(total_num);
						String fileName2 = "raw/wif_4/joke_deal/"
								+ currentPage + ".txt";
						is = am.open(fileName2);

					} catch (IOException e) {
						System.out.println("e = " + e);
						Log.e("tag", e.getMessage());
					}
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len = 0;
					try {
						while ((len = is.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						bos.close();
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The static copy keeps the activity's share menu item in step with this
					// button.
					currentContent = bos.toString();
					Text.setText(currentContent);

					String download_url = "\n来自app:\n" + "http://"
							+ "zhushou.360.cn/detail/index/soft_id/216094"
							+ "?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
					String share_content = currentContent + download_url;
					controller.setShareContent(share_content);
					controller.setShareImage(sharebitmap2);

					SocializeConfig config = new SocializeConfig();
					config.setPlatforms();
					controller.setConfig(config);
				}
			});

			// The inflated view keeps the listeners set above, and they read and write the
			// position file each time they run.
			return rootView;
		}
	}

}
