/*
 * Shows one numbered text entry at a time from bundled assets, lets the user step backward and
 * forward through them, and shares the current one through the social share panel. The activity
 * keeps the screen on, reports sessions to analytics in onResume and onPause, and adds the
 * fragment only on a fresh start. The fragment stores the current position as a decimal string in
 * a private file. It reads that position on creation and on each button tap, maps it to an asset
 * path, and shows the text with an "n/500" counter. The static currentContent is shared state: the
 * fragment overwrites it on every load, and the activity's share menu item reads it, so the menu
 * shares whatever entry was loaded last.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class all_joke_set_Smile_2 extends FragmentActivity {
	/**
	 * Descriptor key for getUMSocialService; the static controller and the fragment's local
	 * controller are both requested with this same key.
	 */
	static String descript = "Android";
	
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
	
	static UMSocialService controller = UMServiceFactory.getUMSocialService(descript,
			RequestType.SOCIAL);
	/**
	 * Text of the entry the fragment loaded most recently; the menu share action appends the
	 * download line to it.
	 */
	static String currentContent;
	/**
	 * Set in onCreate to the latest activity instance and passed to the analytics calls and the
	 * menu's share code.
	 */
	private static Context mContext;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns on analytics debug mode, then asks the update agent to check for a newer build
		// before any layout is set.
		MobclickAgent.setDebugMode(true);
		com.umeng.update.UmengUpdateAgent.update(this);
		
		mContext = this;
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		setContentView(R.layout.activity_singlepane_empty);
	   
		// On recreation the fragment manager restores the fragment itself, so adding another here
		// would stack a second copy in the container.
		if (savedInstanceState == null) {
	        Fragment hf= new XpHomeFragment_1();
			getSupportFragmentManager().beginTransaction().add(R.id.root_container_xiao, hf).commit();        
		}
		
	}
	@Override
    public void onResume() {
	    super.onResume();
	    // Analytics session tracking needs onResume and onPause to be called in pairs, one from
	    // each lifecycle callback.
	    MobclickAgent.onResume(mContext);
	}
	  @Override
	public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext); 
   }
	  @Override
	  protected void onDestroy(){
		  super.onDestroy(); 
	  }
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflates the menu resource, then adds two items in group 1 with ids 1 and 3; these
			// ids match the cases in onOptionsItemSelected.
			getMenuInflater().inflate(R.menu.activity_smile, menu);
			menu.add(1,1,1,"分享");
			menu.add(1,3,3,"说明");
			return true;
		}
		
public boolean onOptionsItemSelected(MenuItem item) {
			// Handled ids fall through to return true; any other id goes to the superclass.
			switch (item.getItemId()) { 
				case 1:
					
					   // The launcher icon becomes the share image; the cast requires that
					   // resource to resolve to a BitmapDrawable.
					   BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
					   
					   Bitmap bmp = bmpDraw.getBitmap();
					   ShareImage shareImage= new ShareImage(mContext, bmp);
						
				String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
						// Builds the share text from the last loaded entry followed by the fixed
						// download line.
						controller.setShareContent(currentContent + download_url);
				
					    controller.setShareImage(shareImage);
					    
						// A fresh SocializeConfig with default settings replaces the controller's
						// config before the panel opens.
						SocializeConfig config = new SocializeConfig();
					
					controller.setConfig(config);
					 controller.openShare(mContext, false);

					break;
				case 2:
					
					break;
				// Builds a fixed explanation text and shows it in a dialog. Its positive button
				// listener is empty, so tapping the button only dismisses the dialog.
				case 3:
					 String intro = "不同积分级别, 对应不同数量漫画的使用权限: \n" + "  0~19分, 50张\n"
						+ "  20~39分, 100张\n" + "  40分以上, 150张\n" +"免费赚积分: 通过下载、安装应用, 可免费赚积分\n" 
		                 +"保存漫画: 每张消耗4积分\n" +"设为墙纸: 每张消耗2积分"
					  ; 
					   
					new AlertDialog.Builder(all_joke_set_Smile_2.this).setTitle("搞笑漫画说明")
					.setMessage(intro).setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
						@Override
						public void onClick(DialogInterface dialog, int which) {
								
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
			return true;
		}

	
	
	/**
	 * Static with a public no-argument constructor, because the fragment manager re-creates
	 * fragments by reflection when it restores state.
	 */
	public static class XpHomeFragment_1 extends Fragment {

		/**
		 * Positions run from 1 to this value, and both buttons wrap at these ends; gtotal_num_str
		 * has to match it for the counter text to be right.
		 */
		int gtotal_num_int = 500;
        String gtotal_num_str = "/500";
		public XpHomeFragment_1() {
		}
		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager attaches the returned view to the
			// container itself.
			final View rootView = inflater.inflate(
					R.layout.activity_smile_1, container, false);
			
			Context mContext = getActivity();	
			BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap bmp =  bmpDraw.getBitmap();
					
			final ShareImage shareImage= new ShareImage(mContext, bmp); 
			
		    final UMSocialService controller = UMServiceFactory.getUMSocialService(descript,
					RequestType.SOCIAL);
			
		    // Creates a banner ad view in code and puts it inside the layout's placeholder
		    // container.
		    LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.baidu_banner);		
			AdView adView = new AdView(mContext);
			adLayout.addView(adView);
			final TextView Text = (TextView) rootView.findViewById(R.id.text);	
			final TextView Text2 = (TextView) rootView.findViewById(R.id.tetx2);
			
			final String fileName_filt_banner = "filt_banner.txt";
			String fileName1_filt_banner = "/data/data/com.example.all_joke_set/files/filt_banner.txt";
			File pathFile1_filt_banner = new File(fileName1_filt_banner);
			// first run: create the banner flag file with "0"
			if(!pathFile1_filt_banner.exists()){ 
				String str = "0";
				try{ 							                       				
					// MODE_PRIVATE replaces the file contents instead of appending.
					FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner,Context.MODE_PRIVATE);  
					byte [] bytes = str.getBytes();  
					fout.write(bytes);  
					fout.close(); 
					
				}  			        
				catch(Exception e){  
					e.printStackTrace();  
				}  	
			}
			try  
			{       
				FileInputStream fin = getActivity().openFileInput(fileName_filt_banner);  
				// For a local file, available() gives the remaining length, so one read fills the
				// buffer with the whole content.
				int length_filt_banner = fin.available();    
				byte [] buffer_filt_banner = new byte[length_filt_banner];    
				fin.read(buffer_filt_banner);        
				final String read_filt_banner = EncodingUtils.getString(buffer_filt_banner, "UTF-8");
				fin.close();   
			} 
			
			catch(Exception e)  
			{  
				e.printStackTrace();   
			}
			
			final String fileName = "current4_2.txt";
  		// getFilesDir is the directory that openFileInput and openFileOutput use, so the existence
  		// check and the writes refer to the same file.
  		String fileName1 = getActivity().getFilesDir()+"/current4_2.txt";
  		String res = "";
  		File pathFile1 = new File(fileName1);
  		// first run, or an empty file left by an interrupted write: start at joke number 1
  		if(!pathFile1.exists() || pathFile1.length() == 0){ 
  		
  		String str = "1";
  		try{ 			                       				
  			FileOutputStream fout = getActivity().openFileOutput(fileName,Context.MODE_PRIVATE);  
  			byte [] bytes = str.getBytes();  
  			fout.write(bytes);  
  			fout.close(); 
  			
  		}  
  		catch(Exception e){  
  			e.printStackTrace();   
  		}     			
  	}
  	
  		try  
  		{       
  			FileInputStream fin = getActivity().openFileInput(fileName);  
  			int length = fin.available();    
  			byte [] buffer = new byte[length];    
  			fin.read(buffer);        
  			res = EncodingUtils.getString(buffer, "UTF-8");
  			fin.close();   
  		} 
  	
  		catch(Exception e)  
  		{  
  			e.printStackTrace();   
  		}
			
			// Any text that is not a plain integer, such as an empty string left by a failed read,
			// throws NumberFormatException, and nothing here catches it.
			int  current_pos = Integer.parseInt(res);
			
			AssetManager am = getActivity().getAssets();	
			
			 InputStream is = null;
			    try  
			    {
			    	
			        String current_page = String.valueOf(current_pos);
			        // For example, a stored position of 37 opens the asset
			        // "raw/wif_2/joke_deal/37.txt".
			        String filepath =  "raw/wif_2/joke_deal/"+ current_page +".txt";
			    	is = am.open(filepath);
			
			        
			    } catch (IOException e)
			    {
			        System.out.println("e = " + e);
			        Log.e("tag", e.getMessage());
			    }
			               
		         // Collects the whole asset in memory; toString() later decodes the bytes with the
		         // platform default charset.
		         ByteArrayOutputStream out = new ByteArrayOutputStream();  
		          
		         byte[] buf = new byte[1024];  
		         int len = 0;  
		              
		         // read in pieces of up to 1024 bytes until the end
		         try {
					while ((len = is.read(buf)) != -1)
					 {  
					     out.write(buf, 0, len);
					 } 
					    out.close();  
					    is.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}  
		       
		       currentContent = out.toString();
			
			Text.setText(currentContent);
			

			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			// The share text is prepared as soon as the view is built, so the share button shares
			// the entry on screen without first loading anything else.
			controller.setShareContent(currentContent  + download_url);

				 controller.setShareImage(shareImage);
			    
				SocializeConfig config = new SocializeConfig();
				config.setPlatforms();
		
				controller.setConfig(config);
			
				// Uses the raw file string, so a stored "37" is displayed as "37/500".
				String show = res + gtotal_num_str;
				
				Text2.setText(show);
			
			View shareBt = rootView.findViewById(R.id.quick_share_xiao);
			// Created on the main thread, so the delayed re-enable runs on the UI thread and can
			// safely touch the view.
			final Handler handler = new Handler();
			shareBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final View tmpV = v;
	                
	                // block repeated taps for a second while the share panel opens
	                tmpV.setClickable(false);
	                
	    					// mContext here is the local activity from onCreateView, which shadows
	    					// the static field.
	    					controller.openShare(mContext, false);
	                handler.postDelayed(new Runnable() {
						public void run() {
							tmpV.setClickable(true);
						}

					}, 1000);
	            }	
			});
			
			// Button1 steps backward and Button2 steps forward. Each click reads the position
			// again from the file instead of keeping it in a field, so the file is the only record
			// of where the user is.
			final Button Button1 = (Button) rootView.findViewById(R.id.button1);
			 final Button Button2 = (Button) rootView.findViewById(R.id.button2);	
				
				Button1.setOnClickListener(new View.OnClickListener() {
					  
					public void onClick(View v) {
						String fileName = "current4_2.txt";
						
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

							// Traced example: a stored 1 becomes 0, and the check below turns it
							// into 500; a stored 37 becomes 36.
							int current_pos = Integer.parseInt(res);
							
								current_pos = current_pos - 1;
							
							    // wrap around to the last joke
							    if(current_pos == 0)
							    {
							    	current_pos = gtotal_num_int;
							    }
							    
							    if(current_pos%25 == 0)
								 {
								 	int current_ad_delet = 0;
								 	current_ad_delet = current_pos ;
								 }
							
							// The new position is saved before its asset is opened, so the next
							// click and the next launch both start from it even if loading the
							// text fails.
							String str = String.valueOf(current_pos);
							try {
								FileOutputStream fout = getActivity().openFileOutput(
										fileName, Context.MODE_PRIVATE);
								byte[] bytes = str.getBytes();
								fout.write(bytes);

								fout.close();

							} catch (Exception e) {
								e.printStackTrace();
							}
	
    String show;		    
	AssetManager am1 = getActivity().getAssets();		
	InputStream is1 = null;
	    try  
	    {
	    	
	        String current_page = String.valueOf(current_pos);
	         // The counter is updated before the asset is opened, so it shows the new position
	         // even when the open throws.
	         show = current_page + gtotal_num_str;
			 Text2.setText(show);
	        
	        String filepath =  "raw/wif_2/joke_deal/"+ current_page +".txt";
	    	is1 = am1.open(filepath);
	
	        
	    } catch (IOException e)
	    {
	        System.out.println("e = " + e);
	        Log.e("tag", e.getMessage());
	    }
	               
         ByteArrayOutputStream out = new ByteArrayOutputStream();  
          
         byte[] buf = new byte[1024];  
         int len = 0;  
              
         try {
			while ((len = is1.read(buf)) != -1)
			    {  
			      out.write(buf, 0, len);
			  }  
			    out.close();  
			    is1.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}  
       
        // Overwrites the shared static field, and the activity's menu share uses this value.
        currentContent = out.toString();
	
	Text.setText(currentContent);
	
	String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	// Refreshes the share text and config so that both the share button and the menu share the
	// entry now shown.
	controller.setShareContent(currentContent  + download_url);
		
		controller.setShareImage(shareImage);
	    
		SocializeConfig config = new SocializeConfig();
		config.setPlatforms();

		controller.setConfig(config);
					}
				});
				
				Button2.setOnClickListener(new View.OnClickListener() {
					  
					public void onClick(View v) {
						String fileName = "current4_2.txt";
						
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

							// Traced example: a stored 500 wraps to 1, and a stored 37 becomes 38.
							int current_pos = Integer.parseInt(res);
							// wrap around to the first joke
							if(current_pos == gtotal_num_int)
							{
								current_pos = 1;
							}
							else
							{
								current_pos++;
							}
							if(current_pos%25 == 0)
							 {
							 	int current_ad_delet = 0;
							 	current_ad_delet = current_pos ;
							 }
													
							String str = String.valueOf(current_pos);
							try {
								FileOutputStream fout = getActivity().openFileOutput(
										fileName, Context.MODE_PRIVATE);
								byte[] bytes = str.getBytes();
								fout.write(bytes);

								fout.close();

							} catch (Exception e) {
								e.printStackTrace();
							}
							    
							    String show;		    
								AssetManager am1 = getActivity().getAssets();	
								
								 InputStream is1 = null;
								    try  
								    {
								    	
								        String current_page = String.valueOf(current_pos);
								         show = current_page + gtotal_num_str;
										 // As with the backward button, the counter and the stored
										 // position change before the asset read can fail.
										 Text2.setText(show);
								        
								        String filepath =  "raw/wif_2/joke_deal/"+ current_page +".txt";
								    	
								        is1 = am1.open(filepath);
								        
								    } catch (IOException e)
								    {
								        System.out.println("e = " + e);
								        Log.e("tag", e.getMessage());
								    }
								               
							         ByteArrayOutputStream out = new ByteArrayOutputStream();  
							          
							         byte[] buf = new byte[1024];  
							         int len = 0;  
							              
							         try {
										while ((len = is1.read(buf)) != -1)
										 {  
										     out.write(buf, 0, len);
										 } 
										    out.close();  
										    is1.close();
										
									} catch (IOException e) {
										e.printStackTrace();
									}  
							       
							       // Same load path as the backward button: read the asset, update
							       // the text view, then refresh the share content.
							       currentContent = out.toString();
								
								Text.setText(currentContent);
								
								String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
								controller.setShareContent(currentContent  + download_url);
								
									controller.setShareImage(shareImage);
								    
									SocializeConfig config = new SocializeConfig();
									config.setPlatforms();

									controller.setConfig(config);
					}
				});
			
			// The returned view has all listeners attached; each one captures Text, Text2,
			// controller and shareImage from this call.
			return rootView;
		}
	}

	
}
