/*
 * Shows one joke at a time from numbered text assets 1 to 500 and stores the current number in a
 * private file, so the reader returns to the same joke after a restart. The activity adds one
 * fragment on first creation. The fragment reads the stored number, loads that asset into the text
 * view, shows an "n/500" counter and makes the joke the share content. Its previous and next
 * buttons wrap around the range, rewrite the file and reload the joke. The static currentContent
 * is shared between the fragment and the activity's share menu item, which shares whatever joke
 * was loaded last.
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

public class all_joke_set_Smile_3 extends FragmentActivity
{
	/**
	 * Set in onCreate and used by onResume, onPause and the menu share item, so it always refers
	 * to the latest created instance.
	 */
	private static Context mContext;
	static String descript = "Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
	/**
	 * A single static social controller serves the options menu; the fragment gets its own
	 * reference from the same factory call with the same descriptor.
	 */
	static UMSocialService controller = UMServiceFactory.getUMSocialService(descript,RequestType.SOCIAL);
	/**
	 * Written by the fragment each time a joke is loaded and read by the menu share item, so
	 * sharing from the menu sends the joke currently on screen.
	 */
	static String currentContent;
	private static Timer timer = null;
	static int adt = 0,adnum = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		UmengUpdateAgent.update(this);
		mContext = this;
		Log.e("dianjin_use_smile1", "initialize");
		
		// Keeps the display awake while this window is in the foreground, so a reader is not
		// interrupted by the screen timeout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_singlepane_empty);
		
		// On recreation the fragment manager restores the existing fragment itself, so adding one
		// again here would stack a second copy in the container.
		if (savedInstanceState == null)
		{
			Fragment fragment = new XpHomeFragment_1();
			
			getSupportFragmentManager().beginTransaction().add(R.id.root_container_xiao,fragment).commit();
		}
	}
	
	@Override
	public void onResume()
	{
		   super.onResume();
		   MobclickAgent.onResume(mContext);
	}
	
	@Override
	public void onPause()
	{
	     // If a timer is set, onPause cancels and clears it, and it always resets adt to 0 before
	     // the analytics pause call.
	     Log.e("onPause", "all_joke_set_Smile1");
	     
	     if(timer != null)
	     {
	    	 timer.cancel();
	    	 timer = null;
	     }
	     
	     adt = 0;
	     super.onPause();
	     MobclickAgent.onPause(mContext);
	}
	    	
	@Override
    protected void onDestroy()
	{
        Log.e("dianjin_use_smile1", "destroy");
        super.onDestroy();
    }
	/**
	 * The class is static and has a public no-argument constructor, which the framework needs to
	 * recreate the fragment after a configuration change.
	 */
	public static class XpHomeFragment_1 extends Fragment
	{
		LinearLayout container_ad;
		/**
		 * Total number of joke assets; both buttons wrap around at this value and the counter
		 * suffix is built from it, for example "/500".
		 */
		int gtotal_num_int = 500;
		String gtotal_num_str = "/" + gtotal_num_int;
		
		public XpHomeFragment_1()
		{
		}
		    
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			final View root = inflater.inflate(R.layout.activity_smile_1, container, false);
		
			final Context mContext = getActivity();
			// The launcher icon is wrapped once as the share image, and the creation code and both
			// button handlers reuse it.
			BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
		    Bitmap bmp = bmpDraw.getBitmap();
		    final ShareImage SmallImage = new ShareImage(mContext,bmp);
		   
		    // This local controller shadows the activity's static one, and all share calls in this
		    // fragment go through it.
		    final UMSocialService controller = UMServiceFactory.getUMSocialService("Android",RequestType.SOCIAL);
	 
		    // A banner ad view is created in code and added to the layout's banner container.
		    LinearLayout container_ad = (LinearLayout) root.findViewById(R.id.baidu_banner);   
		    AdView adView = new AdView(mContext);
	        container_ad.addView(adView);
			
		    final TextView Text = (TextView) root.findViewById(R.id.text);
		    final TextView Text2 = (TextView) root.findViewById(R.id.tetx2);
		    
			String FILENAME_filt_banner = "filt_banner.txt";
			String FILE1NAME_filt_banner = "/data/data/com.example.all_joke_set/files/filt_banner.txt";
			
			File mFile1_filt_banner = new File(FILE1NAME_filt_banner);
			// Seeds filt_banner.txt with "0" the first time, at a fixed path inside the app's
			// private files directory.
			if(!mFile1_filt_banner.exists()) 
			 {
				 FileOutputStream fout1_filt_banner = null;
				 String mString = "0";
				
				 try {
					fout1_filt_banner = getActivity().openFileOutput(FILENAME_filt_banner, Context.MODE_PRIVATE);
					byte[] bytes1 = mString.getBytes();
					fout1_filt_banner.write(bytes1);
					fout1_filt_banner.close();				
				} catch (Exception e) {
					e.printStackTrace();
				}	 					 
			 }
			
			try
			{
				FileInputStream fin1_filt_banner = getActivity().openFileInput(FILENAME_filt_banner);
				// The buffer is sized by available(), which for this small local file is its whole
				// length, so a single read takes in its whole content.
				int length1_filt_banner = fin1_filt_banner.available();
				
				byte[] buffer1_filt_banner = new byte[length1_filt_banner];
				fin1_filt_banner.read(buffer1_filt_banner);
									
				EncodingUtils.getString(buffer1_filt_banner, "UTF-8");

				fin1_filt_banner.close();										
			}
			 catch (Exception e) 
			{
				e.printStackTrace();
			}	
			

			// the current page number is kept in current4_3.txt, starting at 1
			String FILENAME = "current4_3.txt";
			String FILE1NAME = getActivity().getFilesDir()+"/current4_3.txt";
			String res = "";
			
			// This path is in the context's files directory, which is where
			// openFileOutput writes. The existence check therefore looks at the same file that
			// openFileInput reads. An empty file, left by an interrupted write, is seeded again.
			if(!(new File(FILE1NAME)).exists() || new File(FILE1NAME).length() == 0) 
			 {
				 FileOutputStream fout1 = null;
				 String mString = "1";
				
				 try {
					fout1 = getActivity().openFileOutput(FILENAME, Context.MODE_PRIVATE);
					byte[] bytes1 = mString.getBytes();
					fout1.write(bytes1);
					fout1.close();				
				} catch (Exception e) {
					e.printStackTrace();
				}	 					 
			 }
			
			try
			{
				FileInputStream fin = getActivity().openFileInput(FILENAME);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
									
				res = EncodingUtils.getString(buffer, "UTF-8");

				fin.close();										
			}
			 catch (Exception e) 
			{
				e.printStackTrace();
			}

			// The stored text becomes the joke number. For example, "37" opens
			// raw/wif_3/joke_deal/37.txt.
			final int currentNumber = Integer.parseInt(res);
			AssetManager am = getActivity().getAssets();
		    	InputStream is = null;
			
				try {
					is = am.open("raw/wif_3/joke_deal/" + String.valueOf(currentNumber) + ".txt");
				} catch (IOException e) {
					System.out.println("e = " + e);
					Log.e("tag", e.getMessage());
				}
				
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024];			
				int len = 0;
				// The page is read in pieces of at most 1024 bytes until its end, and the text is
				// decoded from all of them.
				try {
					while ((len = is.read(buffer)) != -1)
						 outStream.write(buffer, 0, len);
					outStream.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The collected bytes are decoded with the platform's default charset.
				currentContent = outStream.toString();				
				Text.setText(currentContent);	 
				
				String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
				// The share text is the joke followed by a fixed app footer, and it is reset on
				// every page change so sharing always sends the visible joke.
				controller.setShareContent(currentContent + download_url);
				controller.setShareImage(SmallImage);
				
				// A fresh config from setPlatforms() with no arguments replaces the controller's
				// config each time the content changes.
				SocializeConfig config = new SocializeConfig();
				config.setPlatforms();
				controller.setConfig(config);
				
				// The counter uses the raw file text, so a stored "37" shows as "37/500".
				String pagenum = res + gtotal_num_str;
				Text2.setText(pagenum);				
					
				final View shareBt = root.findViewById(R.id.quick_share_xiao);
				 
				// The handler is created on the UI thread, so the delayed re-enable runs on the
				// thread that owns the button.
				final Handler handler = new Handler();
				
				// the share button is disabled for a second after each click
				shareBt.setOnClickListener(new View.OnClickListener() 
				{
					 @Override
					 public void onClick(View v) 
					 {
						 // Clicks are blocked before opening the share panel and allowed again
						 // 1000 ms later, which stops a quick double tap from opening it twice.
						 shareBt.setClickable(false);
						 controller.openShare(mContext, false);
						 Runnable mRunnable = new Runnable()
						 {
									@Override
									public void run() {
											shareBt.setClickable(true);
											}
									};
						 handler.postDelayed(mRunnable, 1000);
					 }
				 });
			 
		
		    	// button1 shows the previous joke, button2 the next one
		    	final Button Button1 = (Button) root.findViewById(R.id.button1);
		    	final Button Button2 = (Button) root.findViewById(R.id.button2);
		    	
		    Button1.setOnClickListener(new View.OnClickListener()
		{
			

			@Override
			public void onClick(View v)
			{
				
				// The file is read again on each click because currentNumber from creation is
				// final and does not follow earlier button presses.
				String FILENAME5 = "current4_3.txt";
				String res= "";

				try
				{
					FileInputStream fin5 = getActivity().openFileInput(FILENAME5);
					int length5 = fin5.available();

					byte[] buffer5 = new byte[length5];
					fin5.read(buffer5);

					res = EncodingUtils.getString(buffer5, "UTF-8");

					fin5.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				int currentNumber = Integer.parseInt(res);
				// Going back from 1 gives 0, which wraps to 500, so the sequence 2, 1, 500, 499
				// has no gap.
				currentNumber = currentNumber - 1;
				if(currentNumber == 0)
					currentNumber = gtotal_num_int;
			    String mString = String.valueOf(currentNumber);

		    				FileOutputStream fout = null;
		    				
		    				try {
								// MODE_PRIVATE replaces the file's old content, so after this
								// write the file holds only the new number as its decimal text.
								fout = getActivity().openFileOutput(FILENAME5, Context.MODE_PRIVATE);
								byte[] bytes = mString.getBytes();
								fout.write(bytes);
								fout.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
		    				
				AssetManager am = getActivity().getAssets();
		    	InputStream is = null;
			
				try {
					// The counter is updated before the asset is opened, so it shows the new
					// number even if opening the asset fails.
					String pagenum = String.valueOf(currentNumber) + gtotal_num_str;
					Text2.setText(pagenum);
					is = am.open("raw/wif_3/joke_deal/" + String.valueOf(currentNumber) + ".txt");
				} catch (IOException e) {
					System.out.println("e = " + e);
					Log.e("tag", e.getMessage());
				}
				
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024];			
				int len = 0;
				try {
					while ((len = is.read(buffer)) != -1)
						 outStream.write(buffer, 0, len);
					outStream.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				currentContent = outStream.toString();				
				Text.setText(currentContent);	 
				
				String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
				// The share text and image are set again so the next share click sends the joke
				// just loaded.
				controller.setShareContent(currentContent + download_url);
				controller.setShareImage(SmallImage);
				
				SocializeConfig config = new SocializeConfig();
				config.setPlatforms();
				controller.setConfig(config);
				
				
		    	} });
		    
		    Button2.setOnClickListener(new View.OnClickListener()
		    {
		    	@Override
		    	public void onClick(View v)
		    	{
		    		String FILENAME2 = "current4_3.txt";
					String res = "";
					
					try
					{
						FileInputStream fin = getActivity().openFileInput(FILENAME2);
						int length = fin.available();
						byte[] buffer1 = new byte[length];
						fin.read(buffer1);
													
						res = EncodingUtils.getString(buffer1, "UTF-8");

						fin.close();										
					}
					 catch (Exception e) 
					{
						e.printStackTrace();
					}
					
					int currentNumber = Integer.parseInt(res);
					// Going forward from 500 wraps to 1, and any other number goes up by one, for
					// example 499 to 500.
					if(currentNumber == gtotal_num_int)
						currentNumber = 1;
					else				
						currentNumber = currentNumber + 1;
				    String mString = String.valueOf(currentNumber);

		    				FileOutputStream fout = null;
		    				
		    				try 
		    				{
								// Saves the new number before loading the joke, so the position is
								// kept even if the app stops during the load.
								fout = getActivity().openFileOutput(FILENAME2, Context.MODE_PRIVATE);
								byte[] bytes = mString.getBytes();
								fout.write(bytes);
								fout.close();
							} 
		    				catch (Exception e) 
		    				{
								e.printStackTrace();
							}
		    				
		    	    AssetManager am = getActivity().getAssets();
				    	InputStream is = null;
					
						try {
							String pagenum = String.valueOf(currentNumber) + gtotal_num_str;
							Text2.setText(pagenum);
							is = am.open("raw/wif_3/joke_deal/" + String.valueOf(currentNumber) + ".txt");
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();

						byte[] buffer = new byte[1024];			
						int len = 0;
						try {
							while ((len = is.read(buffer)) != -1)
								 outStream.write(buffer, 0, len);
							outStream.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						currentContent = outStream.toString();				
						Text.setText(currentContent);	 
						
						String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
						// Like the previous button, this handler points the share content at the
						// newly shown joke.
						controller.setShareContent(currentContent + download_url);
						controller.setShareImage(SmallImage);
						
						SocializeConfig config = new SocializeConfig();
						config.setPlatforms();
						controller.setConfig(config);
    		}});
			return root;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// After the menu resource is inflated, two items with ids 1 and 3 are added in group 1, in
		// orders 1 and 3, and onOptionsItemSelected switches on those ids.
		getMenuInflater().inflate(R.menu.activity_smile, menu);
		menu.add(1, 1, 1, "分享");
		menu.add(1, 3, 3, "说明");
	    return true;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
		{
		    	case 1:
			   
			   // The menu share builds its own launcher icon image and shares the static
			   // currentContent, so it sends the last joke the fragment loaded.
			   BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
			   Bitmap bmp = bmpDraw.getBitmap();
			   ShareImage SmallImage = new ShareImage(mContext,bmp);
			   
			   String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			   controller.setShareContent(currentContent + download_url);
			   controller.setShareImage(SmallImage);
			   
			   // Unlike the fragment, this config is set without calling setPlatforms().
			   SocializeConfig config = new SocializeConfig();
			   controller.setConfig(config);

			   controller.openShare(mContext, false);
		       break;
		    case 3:
			   // The explanation dialog's only button has an empty handler, and the dialog closes
			   // when that button is clicked.
			   String explain = "不同积分级别, 对应不同数量漫画的使用权限: \n  0~19分, 50张\n  20~39分, 100张\n  40分以上, 150张\n免费赚积分: 通过下载、安装应用, 可免费赚积分\n保存漫画: 每张消耗4积分\n设为墙纸: 每张消耗2积分";
			   Dialog alertDialog3 = new AlertDialog.Builder(this) 
			   .setTitle("搞笑漫画说明") 
			   .setMessage(explain) 
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() 
			   { 
			          @Override 
			          public void onClick(DialogInterface dialog, int which)
				      { 
					   } 
				}).create(); 
			   alertDialog3.show();
		    	break;
		    
		    // Ids 2, 4 and 5 are consumed with no action and fall through to return true. Only ids
		    // outside the listed cases reach the superclass.
		    case 2:
		    case 4:
			    break;
			    
		    case 5:
		   	break;
		    default:
		    	return super.onOptionsItemSelected(item);
		}
	      return true;
	}

}
