/*
 * Shows one text page at a time from the app's assets at raw/lov_1/N.txt, with N running from 1 to
 * 300, inside a single fragment hosted by this activity. The current index is kept in the private
 * file current4_6.txt, so the reading position survives restarts. The previous and next buttons
 * read that file, wrap the index around, write it back, load the matching asset and refresh the
 * share content. The text on screen is also kept in the static currentContent, which the
 * activity's share menu item reads. The activity also starts an update check and reports resume
 * and pause to the analytics agent.
 */
package com.example.all_joke_set;

import android.app.AlertDialog;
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
import android.view.WindowManager;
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

public class all_joke_set_Smile_6 extends FragmentActivity {

	/**
	 * Set in onCreate to the activity being created. onResume, onPause and the share menu item use
	 * it rather than this.
	 */
	private static Context mContext;

	/**
	 * Holds the text of the page on screen. The fragment writes it on every page load and the
	 * share menu item reads it, so it stays null until the fragment's onCreateView has run.
	 */
	static String currentContent;
	/**
	 * The fragment passes the same descriptor and RequestType when it asks for its own share
	 * service.
	 */
	static String descript = "Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;

	// 首先在您的Activity中添加如下成员变量
	static UMSocialService controller = UMServiceFactory.getUMSocialService(descript,
			RequestType.SOCIAL);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The screen is kept on while this activity is in front, and the content layout is set
		// before the fragment is added into its root_container_xiao container.
		super.onCreate(savedInstanceState);
		// 友盟自动更新==检查更新
		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.update(this);

		mContext = this;		

		Log.e("dianjin_use_smile1", "initialize");

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
		setContentView(R.layout.activity_singlepane_empty);

		// The fragment is added only on a fresh start, because after a recreation the fragment
		// manager restores the existing fragment, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Fragment mFragment = new XpHomeFragment_1();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_container_xiao, mFragment).commit();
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
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		adt=0;
		super.onPause();
		// Paired with the analytics onResume call above, and made through the same saved context.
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
		// Group 1, item id 1, handled by case 1 below. Ids not listed there fall through to the
		// superclass.
		menu.add(1, 1, 1, "分享");
		// Item 3 opens the explanation dialog in case 3. Ids 2, 4 and 5 have empty cases but are
		// still reported as handled.
		menu.add(1, 3, 3, "说明");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Builds the share text from the static currentContent plus a fixed note, attaches the
		// launcher icon as the image and opens the share panel. Unlike the fragment, it installs a
		// fresh SocializeConfig without calling setPlatforms.
		case 1:
			// 将分享文字放入config
			BitmapDrawable mDrawable = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.ic_launcher);
			Bitmap mBitmap = mDrawable.getBitmap();
			ShareImage mShareImage = new ShareImage(mContext, mBitmap);
			String download_url="\n"+"来自app:"+"\n"+"http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			String shareContent = currentContent + download_url;
			controller.setShareContent(shareContent);
			controller.setShareImage(mShareImage);
			// 将分享文字设置到config
			SocializeConfig mShareConfig = new SocializeConfig();

			controller.setConfig(mShareConfig);

			// 弹出分享选择面板
			boolean directShare = false;
			// With directShare set to false, the panel lets the user pick a target instead of
			// sharing straight away.
			controller.openShare(mContext, directShare);
			break;

		case 2:
			break;

		case 3:
			String readme = "不同积分级别, 对应不同数量漫画的使用权限:"+" \n"
			+"  0~19分, 50张"+"\n"
			+"  20~39分, 100张"+"\n"
			+"  40分以上, 150张"+"\n"
			+"免费赚积分: 通过下载、安装应用, 可免费赚积分"+"\n"
			+"保存漫画: 每张消耗4积分"+"\n"
			+"设为墙纸: 每张消耗2积分";

			// The positive button's listener is empty, so pressing it only closes the dialog.
			new AlertDialog.Builder(all_joke_set_Smile_6.this)
					.setTitle("搞笑漫画说明")
					.setMessage(	readme	)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
			break;

		case 4:
			break;

		case 5:
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// Every id matched by a case above counts as handled, even when its case does nothing.
		return true;
	}

	static int adt = 0;
	static int adnum = 0;
	private static Timer timer = null;

	/**
	 * Shows a single page and the previous and next buttons. gtotal_num_int sets the valid range,
	 * 1 through 300, and gtotal_num_str is the "/300" suffix of the counter.
	 */
	public static class XpHomeFragment_1 extends Fragment {
		LinearLayout container_ad;
		/**
		 * Each index from 1 up to this value needs an asset raw/lov_1/N.txt, since both buttons
		 * wrap only at 1 and at this number.
		 */
		int gtotal_num_int=300;
		String gtotal_num_str="/"+ gtotal_num_int;

		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater pInflater,
				ViewGroup pContainer, Bundle pSavedInstanceState) {
			View rootView = pInflater.inflate(R.layout.activity_smile_1,
					pContainer, false);
							
			// This local shadows the static field of the same name and is the hosting activity, so
			// every listener below uses it.
			final Context mContext = getActivity();

			BitmapDrawable mDrawable = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.ic_launcher);
			Bitmap mBitmap = mDrawable.getBitmap();
			final ShareImage mShareImage = new ShareImage(mContext, mBitmap);

			// Share content for this fragment is set on this service, which is obtained with the
			// same descriptor as the activity's controller.
			final UMSocialService mController = UMServiceFactory.getUMSocialService(descript,
					RequestType.SOCIAL);
					
	LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.baidu_banner);
			AdView adView = new AdView(mContext);
				adLayout.addView(adView);
				
		// Text shows the page body and Text2 shows the "N/300" counter.
		final TextView Text = (TextView) rootView.findViewById(R.id.text);
		final	TextView Text2 = (TextView) rootView.findViewById(R.id.tetx2);
		String fileName_filt_banner="filt_banner.txt";
		String fileName1_filt_banner="/data/data/com.example.all_joke_set/files/"+fileName_filt_banner;
		
	if (! new File( fileName1_filt_banner).exists()){
			String message="0";
		try {
			FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
			byte [] bytes = message.getBytes();			
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
												e.printStackTrace();
		 }
		}
		
		try {
			FileInputStream fin = getActivity().openFileInput(fileName_filt_banner);
			int length = fin.available();			
			byte [] buffer = new byte[length];
			fin.read(buffer);			
			String res = EncodingUtils.getString(buffer, "UTF-8"); 			
			fin.close();			
		} catch (Exception e) {
												e.printStackTrace();
		 }		
		
		String fileName="current4_6.txt";
		// The path is built from getFilesDir, the same folder openFileOutput writes to, so the
		// existence check below sees the file written there.
		String fileName1=getActivity().getFilesDir()+"/"+fileName;
		String res="";
		// The index file is seeded with "1" only when it is absent or empty, so a saved position
		// survives restarts.
		if (! new File( fileName1).exists() || new File( fileName1).length() == 0){
			String message="1";
			try {
				FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
				byte [] bytes = message.getBytes();
				fout.write(bytes);
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		try {
			FileInputStream fin = getActivity().openFileInput(fileName);
			int length = fin.available();			
			byte [] buffer = new byte[length];
			fin.read(buffer);		
			res= EncodingUtils.getString(buffer, "UTF-8"); 
			
			fin.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file must hold only decimal digits; the seeded "1" gives 1, which loads
		// raw/lov_1/1.txt.
		int currentNumber=Integer.parseInt(res);	
		
		AssetManager assetManager = getActivity().getAssets();
		InputStream inputStream=null;
		try {
			String currentPage=String.valueOf(currentNumber);

			// For example, index 42 gives the path raw/lov_1/42.txt.
			String path="raw/lov_1/"	+ currentPage+ ".txt";
			System.out.println(path);
			inputStream = assetManager.open(path);
		} catch (IOException e) {
			System.out.println("e = " +e);
			Log.e("tag", e.getMessage());
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();  
		byte[] buf = new byte[1024];
		int len=0;

		try {
			// Reads in pieces of at most 1024 bytes until the end, so the whole text is shown.
			while ((len = inputStream.read(buf)) != -1){
				bao.write(buf,0,len);
			}
			bao.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("buf = " +buf +",len = " +String.valueOf(bao.size()));
		// toString decodes the bytes with the platform default charset, which is UTF-8 on Android.
		currentContent=  bao.toString();
		Text.setText(currentContent);		
		
		// 将分享文字放入config
		String download_url="\n"+"来自app:"+"\n"+"http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D"
		;

		String shareContent = currentContent + download_url;
		
		// The share content is set again on each page load, so the share button always sends the
		// text on screen plus the fixed note.
		mController.setShareContent(shareContent);
		mController.setShareImage(mShareImage);
		// 将分享文字设置到config
		SocializeConfig mShareConfig = new SocializeConfig();
		
	   mShareConfig.setPlatforms();

		mController.setConfig(mShareConfig);  
		
		// 显示当前序号和总序号
		String show=res+gtotal_num_str;
		// The counter is built from the raw file text res, so the seeded file shows "1/300".
		Text2.setText(show);

		// 分享按钮=设置按钮
		final View shareBt = rootView.findViewById(R.id.quick_share_xiao);
		// Created on the main thread, so the delayed runnable below runs on the UI thread and can
		// touch the button.
		final Handler  handler = new Handler();
		// 设置弹出页面
		shareBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button stays disabled for 1000 ms, so a quick second tap can't open another
				// share panel while the first is opening.
				shareBt.setClickable(false);
				
				mController.openShare(mContext, false);

		//两个弹出窗口间隔一秒，以免互相影响				
				handler.postDelayed(new Runnable() {
					
					@Override//延时任务
					public void run() {
						shareBt.setClickable(true);
					}
				},  1000);
													
			}
		});


		/**
		 * 增加按钮直接显示函数
		 */

		Button Button1 = (Button) rootView.findViewById(R.id.button1);
		Button Button2 = (Button) rootView.findViewById(R.id.button2);

		// Previous page. It reads the index from the file each time instead of from a field, so
		// the file is the only store of the position.
		Button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fileName="current4_6.txt";
				String res="";

				// 先获得当前读取的状态：
				try {
					FileInputStream fin = getActivity().openFileInput(fileName);
					int length = fin.available();			
					byte [] buffer = new byte[length];
					fin.read(buffer);		
					res= EncodingUtils.getString(buffer, "UTF-8"); 
					fin.close();			
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 然后得到上一个，并判断边界值
				int currentNumber=Integer.parseInt(res);
				currentNumber=currentNumber-1;
				// 判断是否已经到 0 了
				if(currentNumber==0){
					// Wraps around: at index 1 the value becomes 0 and is replaced by 300, so the
					// last page follows the first.
					currentNumber=gtotal_num_int;
				}
				
				String message=String.valueOf(currentNumber);
				try{
					// MODE_PRIVATE overwrites, so the file always holds just the newest
					// index. It is saved before the page is loaded.
					FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
					byte [] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
				}
				catch(Exception e){
					e.printStackTrace();
				}
						
				AssetManager assetManager = getActivity().getAssets();
				InputStream inputStream=null;
				try {
					String currentPage=String.valueOf(currentNumber);
			
					// 显示当前序号和总序号
					String show=currentPage+gtotal_num_str;
					// The counter is updated from the new index before the asset is opened.
					Text2.setText(show);
					
					String path="raw/lov_1/"
							+ currentPage+ ".txt";			
					inputStream = assetManager.open(path);

				} catch (IOException e) {
			    	System.out.println("e = " +e);
					Log.e("tag", e.getMessage());
				}
				ByteArrayOutputStream bao = new ByteArrayOutputStream();  
				byte[] buf = new byte[1024];
				int len=0;

				try {
					while ((len = inputStream.read(buf)) != -1){
						bao.write(buf,0,len);
					}
					bao.close();
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
											
				// The text is kept in the static field, so the activity's share menu also shares
				// the page now shown.
				currentContent=  bao.toString();
				Text.setText(currentContent);

					// 将分享文字放入config
				String download_url="\n"+"来自app:"+"\n"+"http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D"
				;

				String shareContent = currentContent + download_url;
				mController.setShareContent(shareContent);
				mController.setShareImage(mShareImage);

					// 将分享文字设置到config
				SocializeConfig mShareConfig = new SocializeConfig();
				mShareConfig.setPlatforms();
				mController.setConfig(mShareConfig);

			}
		});



		// Next page, the mirror of the previous button, with the same order of read, save, counter
		// update, asset load and share refresh.
		Button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String fileName="current4_6.txt";
				String res="";		

				// 先获得当前读取的状态：
				try {
					FileInputStream fin = getActivity().openFileInput(fileName);
					int length = fin.available();			
					byte [] buffer = new byte[length];
					fin.read(buffer);		
					res= EncodingUtils.getString(buffer, "UTF-8"); 
					fin.close();			
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 然后得到下一个，到最后一个时回到第一个
				int currentNumber=Integer.parseInt(res);
				
				// Wraps the other way: 300 becomes 1, and any other index goes up by one, so 41
				// becomes 42.
				if(currentNumber==gtotal_num_int){
					currentNumber=1;
				}
				else 
					currentNumber++;
				
				// The new index is saved before the page loads, so the next tap or restart starts
				// from it.
				String message=String.valueOf(currentNumber);
				try{
					FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);

					byte [] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
				}
				catch(Exception e){
					e.printStackTrace();
				}

				AssetManager assetManager = getActivity().getAssets();
				InputStream inputStream=null;
				try {
					String currentPage=String.valueOf(currentNumber);
					
					// 显示当前序号和总序号
					String show=currentPage+gtotal_num_str;
					Text2.setText(show);
			
					String path="raw/lov_1/"
							+ currentPage+ ".txt";			
					inputStream = assetManager.open(path);
				

				} catch (IOException e) {				
					System.out.println("e = " +e);
					Log.e("tag", e.getMessage());
				}
				ByteArrayOutputStream bao = new ByteArrayOutputStream();  
				byte[] buf = new byte[1024];
				int len=0;

				try {
					while ((len = inputStream.read(buf)) != -1){
						bao.write(buf,0,len);
					}
					bao.close();
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
														
				currentContent=  bao.toString();
				Text.setText(currentContent);
				
				// 将分享文字放入config			
				String download_url="\n"+"来自app:"+"\n"+"http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";

				String shareContent = currentContent + download_url;	
				mController.setShareContent(shareContent);	
				mController.setShareImage(mShareImage);
	
				// 将分享文字设置到config
				SocializeConfig mShareConfig = new SocializeConfig();
				mShareConfig.setPlatforms();		
				mController.setConfig(mShareConfig);											
			}

		});
		
		// The page text, the counter, the share content and all three listeners are set up before
		// the view is returned.
		return rootView;

	}

	}

}
