/*
 * Shows one bundled text page at a time and lets the user step through pages 1 to 300 with
 * wrap-around, share the current page, or open an info dialog from the menu. The activity only
 * hosts the fragment and handles the options menu, analytics session calls and screen-on flag. The
 * fragment stores the current page number as a decimal string in the private file current4_5.txt.
 * It reads the matching asset raw/wif_5/N.txt, shows its text with an "N/300" counter, and pushes
 * the text plus a download footer into a social share controller. The static currentContent
 * carries the shown text from the fragment to the activity's share menu item, so that item shares
 * whatever page the fragment loaded last.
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

public class all_joke_set_Smile_5 extends FragmentActivity {
	/**
	 * Written by the fragment each time a page is loaded and read by the share menu item, so it
	 * holds the text of the page currently on screen.
	 */
	static String currentContent;
	/**
	 * Set in onCreate and used by the analytics calls and by the share menu item for resources and
	 * the share panel.
	 */
	private static Context mContext;
	
	static String descript = "Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA; 
	/**
	 * Share controller used by the activity's menu; the fragment obtains its own controller with
	 * the same descriptor and configures that one.
	 */
	static UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);

	private static Timer timer = null;
	static int adt = 0;
	static int adnum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Analytics runs in debug mode and an update check starts each time the activity is
		// created.
		MobclickAgent.setDebugMode(true);		
		UmengUpdateAgent.update(this);		
		mContext = this;
	    Log.e("dianjin_use_smile1","initialize");
		// Keeps the display on while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_singlepane_empty);
		
		// A fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding again would stack a second page view in the
		// container.
		if (savedInstanceState == null) {
			
			Fragment fragment = new XpHomeFragment_1();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_container_xiao, fragment).commit();
		}	
		
	}

	@Override
	public void onResume() { 
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library can track the session.
		MobclickAgent.onResume(mContext);
	}
	@Override
	public void onPause() {
		Log.e("onPause","all_joke_set_Smile1");
		// The timer is cancelled and cleared and adt reset to zero each time the activity leaves
		// the foreground.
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
		Log.e("dianjin_use_smile1","destroy");
		super.onDestroy();
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_smile, menu);
        // Items 1 and 3 added here are the ones onOptionsItemSelected acts on; their titles are
        // Unicode-escaped strings.
        menu.add(1,1,1,"\u5206\u4eab");
        menu.add(1,3,3,"\u8bf4\u660e");
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 shares the current page, id 3 shows the info dialog, ids 2, 4 and 5 are consumed
        // without action, and any other id goes to the superclass.
        switch (item.getItemId()) {
        case 1:
    		// The launcher icon's bitmap is used as the picture attached to the share.
    		BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
    		Bitmap bitmap = bd.getBitmap();     
    		
    		ShareImage shareImage = new ShareImage(mContext, bitmap);
    		
    		String download_url = "\n\u6765\u81eaapp:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
    		// Share text is the page text from the fragment followed by the download footer.
    		String share_content = currentContent + download_url;
    		
    		controller.setShareContent(share_content);
    		controller.setShareImage(shareImage);
    		
    		// UMeng share config
    		SocializeConfig mConfig = new SocializeConfig();
    		// A default config is set here, whereas the fragment also calls setPlatforms on its
    		// config before setting it.
    		controller.setConfig(mConfig);
    		    		
    		// Opens the share panel for the content and image set just above.
    		controller.openShare(mContext, false);   		     		
    		
    		break;
        case 2:
        case 4:
        case 5:
        	break;	
        	
        case 3:	
			String info_balance = "\u4e0d\u540c\u79ef\u5206\u7ea7\u522b, \u5bf9\u5e94\u4e0d\u540c\u6570\u91cf\u6f2b\u753b\u7684\u4f7f\u7528\u6743\u9650: \n" +
	                    "  0~19\u5206, 50\u5f20\n"+
	                    "  20~39\u5206, 100\u5f20\n"+
	                    "  40\u5206\u4ee5\u4e0a, 150\u5f20\n"+
	                    "\u514d\u8d39\u8d5a\u79ef\u5206: \u901a\u8fc7\u4e0b\u8f7d\u3001\u5b89\u88c5\u5e94\u7528, \u53ef\u514d\u8d39\u8d5a\u79ef\u5206\n"+
	                    "\u4fdd\u5b58\u6f2b\u753b: \u6bcf\u5f20\u6d88\u80174\u79ef\u5206\n"+
	                    "\u8bbe\u4e3a\u5899\u7eb8: \u6bcf\u5f20\u6d88\u80172\u79ef\u5206";
			// Info dialog with a single button whose listener does nothing; AlertDialog buttons
			// dismiss the dialog by default, so pressing it just closes it.
			Dialog alertDialog2 = new AlertDialog.Builder(this). 
	                setTitle("\u641e\u7b11\u6f2b\u753b\u8bf4\u660e"). 
	                setMessage(info_balance). 
	                setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() { 
	                    @Override 
	                    public void onClick(DialogInterface dialog, int which) { 
	        			}
	                }). 
	                create(); 
	            alertDialog2.show();
	                
			break;
	
        default:
            // Unhandled ids are passed to the superclass, which decides the return value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
	/**
	 * Fragment showing one joke page with page navigation and sharing.
	 */
	public static class XpHomeFragment_1 extends Fragment {
 		/**
 		 * Page count used as the wrap bound by both navigation buttons; gtotal_num_str is its
 		 * label suffix and must match it.
 		 */
 		int gtotal_num_int = 300;
 		String gtotal_num_str = "/300";
 		LinearLayout container_ad;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.activity_smile_1, container,
					false);
			
			// starts sharing------------------------------------------------------------------------------------------------
			final Context mContext = getActivity();
    		BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
    		Bitmap bitmap = bd.getBitmap();     
    		final ShareImage shareImage = new ShareImage(mContext, bitmap);					
    		String descript = "Android";
    		// Share controller local to the fragment and captured by the click listeners, which
    		// update its content on every page change.
    		final UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);
    		//---------------------------------------------------------------------------------------------------------------
    		
			container_ad = (LinearLayout) rootView.findViewById(R.id.baidu_banner);
			
    		// Baidu banner ad
    		AdView adview = new AdView(mContext);
    		// The banner ad view is placed in the layout's banner container.
    		container_ad.addView(adview);
    		
			final TextView Text=(TextView) rootView.findViewById(R.id.text);
			final TextView Text2=(TextView) rootView.findViewById(R.id.tetx2);
			
			String fileName_filt_banner = "filt_banner.txt";
		    String fileName1_filt_banner = "/data/data/com.example.all_joke_set/files/filt_banner.txt";
		    File file_filt_banner=new File(fileName1_filt_banner);
		    // The existence check uses an absolute path under the package's data directory, while
		    // openFileOutput writes into the app's files directory; on first run the file is
		    // seeded with "0" and then read back.
		    if (!file_filt_banner.exists()){
			    String message = "0";
		    	try
		        {
		        	FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
		        	byte [] bytes = message.getBytes();
		        	fout.write(bytes);
		        	fout.close();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }				    	
		    }			
			try {
		    	FileInputStream fin = getActivity().openFileInput(fileName_filt_banner);
		    	// available() is used as the file size, which works for this small local file read
		    	// in a single call.
		    	int length = fin.available();
		    	byte [] buffer = new byte[length];
		    	fin.read(buffer);
		        String res = EncodingUtils.getString(buffer, "UTF-8");
		    	fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}				
			
			
		    // The current page number is stored as a decimal string in the app's private files
		    // directory. The path below is built from that same directory, so the existence check
		    // and openFileOutput refer to one file.
		    String fileName = "current4_5.txt";
		    String fileName1 = getActivity().getFilesDir()+"/current4_5.txt";
		    final File file=new File(fileName1);
		    String res = "";
		    // On first run the file does not exist yet (or an interrupted write left it empty), so it
		    // is seeded with page 1. Without this, the read below returns no text and parseInt fails.
		    if (!file.exists() || file.length() == 0){
			    String message = "1";
		    	try
		        {
		        	FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
		        	byte [] bytes = message.getBytes();
		        	fout.write(bytes);
		        	fout.close();
		        }
		        catch(Exception e)
		        {
		        	e.printStackTrace();
		        }				    	
		    }			
			try {
		    	FileInputStream fin = getActivity().openFileInput(fileName);
		    	int length = fin.available();
		    	byte [] buffer = new byte[length];
		    	fin.read(buffer);
		        res = EncodingUtils.getString(buffer, "UTF-8");
		    	fin.close();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			// The stored digits become the page number, for example "37" gives 37.
			int currentNumber = Integer.parseInt(res);	
			
			AssetManager assetManager = getActivity().getAssets();
			InputStream is = null;
			try {
				String pagenum = String.valueOf(currentNumber);
				// Page 37 maps to the asset "raw/wif_5/37.txt".
				String pathtowrite = "raw/wif_5/" + pagenum+".txt";
				System.out.println(pathtowrite); 
				is = assetManager.open(pathtowrite);
			} catch (IOException e) {
				System.out.println("e = "+ e);
				Log.e("tag", e.getMessage());
			} 
			// The page is read in pieces of at most 1024 bytes until its end, so all of its text
			// is displayed and shared.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				while ((len = is.read(buffer)) != -1){
					out.write(buffer, 0, len);
				}
				out.close();
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			System.out.println("buf = "+ buffer+",len = "+String.valueOf(out.size())); 
			// ByteArrayOutputStream.toString() decodes the bytes with the platform's default
			// charset.
			currentContent = out.toString();
			Text.setText(currentContent);
			
    		String download_url = "\n\u6765\u81eaapp:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D"; 
    		String share_content = currentContent + download_url;
    		
    		controller.setShareContent(share_content);
    		controller.setShareImage(shareImage);
    		
    		// UMeng share config
    		SocializeConfig mConfig = new SocializeConfig();
    		// setPlatforms is called with no arguments before the config is applied to the
    		// fragment's controller.
    		mConfig.setPlatforms();
    		controller.setConfig(mConfig);
    		
    		// current page / total pages
    		String show = res + gtotal_num_str;
    		Text2.setText(show);
    		
			//share 
			final View shareBt = rootView.findViewById(R.id.quick_share_xiao);
			
			// Created here on the UI thread, so the delayed runnable that re-enables the share
			// button runs on that thread.
			final Handler handler = new Handler();
			
			shareBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share button is disabled for 1000 ms after a tap so repeated taps do not
					// open several share panels.
					shareBt.setClickable(false);
					controller.openShare(mContext, false);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							shareBt.setClickable(true);
						}
					}, 1000);
				}
			});			
			
			Button button1=(Button) rootView.findViewById(R.id.button1);
			Button Button2=(Button) rootView.findViewById(R.id.button2);
			button1.setOnClickListener(new View.OnClickListener() {          
			    public void onClick(View view) {

				    // read the current page number
			    	String fileName_local = "current4_5.txt";
				    // Each click re-reads the file instead of keeping a field, so the stored
				    // number stays the single record of the current page.
				    String res_local = "";
				    
					try {
				    	FileInputStream fin = getActivity().openFileInput(fileName_local);
				    	int length = fin.available();
				    	byte [] buffer = new byte[length];
				    	fin.read(buffer);
				        res_local = EncodingUtils.getString(buffer, "UTF-8");
				    	fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}			

					// Previous page: the number drops by one, and stepping back from page 1 gives
					// 0, which wraps to the last page, 300.
					int currentNumber_local = Integer.parseInt(res_local) - 1;	
					if (currentNumber_local == 0){
						currentNumber_local = gtotal_num_int;
					}
					if (currentNumber_local % 25 == 0){
					}
					else if (currentNumber_local %50 == 0) {
					}					
			    	
					// The new number is saved before the page is loaded; MODE_PRIVATE replaces the
					// old contents, so the next onCreateView resumes on this page.
					String message = String.valueOf(currentNumber_local);
			    	try
			        {
			        	FileOutputStream fout = getActivity().openFileOutput(fileName_local, Context.MODE_PRIVATE);
			        	byte [] bytes = message.getBytes();
			        	fout.write(bytes);
			        	fout.close();
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }				   					        
					AssetManager assetManager = getActivity().getAssets();
					InputStream is = null;
					try {
						String pagenum = String.valueOf(currentNumber_local);
						
						// The counter label is updated before the asset is opened.
						String pathtowrite = pagenum+gtotal_num_str;
						Text2.setText(pathtowrite);
						
						pathtowrite = "raw/wif_5/" + pagenum+".txt";
						is = assetManager.open(pathtowrite);
					} catch (IOException e) {
						System.out.println("e = "+ e);
						Log.e("tag", e.getMessage());
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					try {
						while ((len = is.read(buffer)) != -1){
							out.write(buffer, 0, len);
						}
						out.close();
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// Updating the shared static lets the activity's share menu item share the
					// page just loaded.
					currentContent = out.toString();
					Text.setText(currentContent);

		    		String download_url = "\n\u6765\u81eaapp:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		    		String share_content = currentContent + download_url;
		    			    		    		
		    		// Share content is refreshed on each page change so the share button sends the
		    		// page on screen.
		    		controller.setShareContent(share_content);
		    		controller.setShareImage(shareImage);
		    		
		    		// UMeng share config
		    		SocializeConfig mConfig = new SocializeConfig();
		    		mConfig.setPlatforms();
		    		controller.setConfig(mConfig);

			}                 
			});
			Button2.setOnClickListener(new View.OnClickListener() {                 
			    public void onClick(View view) {
			    	
	    			// read the current page number
			    	String fileName_local = "current4_5.txt";
				    String res_local = "";
				    
					try {
				    	FileInputStream fin = getActivity().openFileInput(fileName_local);
				    	int length = fin.available();
				    	byte [] buffer = new byte[length];
				    	fin.read(buffer);
				        res_local = EncodingUtils.getString(buffer, "UTF-8");
				    	fin.close();
					} catch (Exception e) {
						e.printStackTrace();
					}			

					// Next page: 300 wraps to 1 and any other number goes up by one, so 299
					// becomes 300 and 300 becomes 1.
					int currentNumber_local = Integer.parseInt(res_local);	
					if (currentNumber_local == gtotal_num_int){
						currentNumber_local = 1;
					}
					else {
						currentNumber_local = currentNumber_local + 1;
					}					
					if (currentNumber_local % 25 == 0){
					}
					else if (currentNumber_local %50 == 0) {
					}
					
			    	
					// Same save step as the previous-page button, writing the new number over the
					// file before the page is loaded.
					String message = String.valueOf(currentNumber_local);
			    	try
			        {
			        	FileOutputStream fout = getActivity().openFileOutput(fileName_local, Context.MODE_PRIVATE);
			        	byte [] bytes = message.getBytes();
			        	fout.write(bytes);
			        	fout.close();
			        }
			        catch(Exception e)
			        {
			        	e.printStackTrace();
			        }				   					        
					AssetManager assetManager = getActivity().getAssets();
					InputStream is = null;
					try {
						String pagenum = String.valueOf(currentNumber_local);
						// For page 5 the label becomes "5/300" and the asset opened is
						// raw/wif_5/5.txt.
						String pathtowrite = pagenum+gtotal_num_str;
						Text2.setText(pathtowrite);
													
						pathtowrite = "raw/wif_5/" + pagenum+".txt";
						is = assetManager.open(pathtowrite);
					} catch (IOException e) {
						System.out.println("e = "+ e);
						Log.e("tag", e.getMessage());
					} 
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					try {
						while ((len = is.read(buffer)) != -1){
							out.write(buffer, 0, len);
						}
						out.close();
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Keeps the activity's menu share in step with the page now shown.
					currentContent = out.toString();
					Text.setText(currentContent);
					
		    		String download_url = "\n\u6765\u81eaapp:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		    		String share_content = currentContent + download_url;
		    			    		    		
		    		// The share text is rebuilt from the new page text plus the download footer.
		    		controller.setShareContent(share_content);
		    		controller.setShareImage(shareImage);
		    		
		    		// UMeng share config
		    		SocializeConfig mConfig = new SocializeConfig();
		    		mConfig.setPlatforms();
		    		controller.setConfig(mConfig);					
			} 
			});
			
			// The inflated view is returned with the page, counter, ad banner and all listeners
			// already set up.
			return rootView;
		}
	}
}
