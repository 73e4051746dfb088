/*
 * Shows one numbered text entry at a time from the app's assets, with buttons to step back or
 * forward through entries 1 to 1600 and wrap at either end. The position is kept as decimal text
 * in the private file current4_7.txt. Each step reads that file, changes the number, writes it
 * back, then loads the matching asset file. The loaded text goes into the static currentContent,
 * which both the fragment's share button and the activity's share menu item use, each adding a
 * fixed download-link suffix. The activity also hosts the fragment, starts Umeng analytics and
 * update checks, and has a help dialog menu item.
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

/**
 * Host activity; its static fields act as shared state between the activity and its nested
 * fragment, which only reaches them through the class, not through an instance.
 */
public class all_joke_set_Smile_7 extends FragmentActivity {
	/**
	 * Text of the entry on screen. Each fragment load or page step replaces it, and the share menu
	 * item reads it. It stays null until the fragment has loaded an entry.
	 */
	static String currentContent;
	static String descript="Android";
	static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
	/**
	 * Created once when the class is initialised, keyed by descript; the fragment asks the factory
	 * for its own service with the same key.
	 */
	static UMSocialService controller = UMServiceFactory	
			.getUMSocialService(descript, RequestType.SOCIAL);

    private static Context mContext;
    /**
     * Only cleared here: onPause cancels it and sets it to null, so a later start can test for
     * null.
     */
    private static Timer timer = null ;
    /**
     * Reset to 0 on every pause.
     */
    static int adt =0 ;  
    static int adnum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Turns on Umeng analytics debug mode for every launch.
		 MobclickAgent.setDebugMode( true );
		 UmengUpdateAgent.update(this);
	        // Kept in a static so onResume, onPause and the share menu item can reach this
	        // activity's context.
	        mContext = this ;
		
		Log.e("dianjin_use_smile1", "initialize");
		
        // Keeps the screen on while this window is visible, so reading a long entry does not let
        // the display time out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 设置屏幕始终处于点亮状态
 
        setContentView(R.layout.activity_singlepane_empty);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the old one, and adding again would stack a second copy over it.
        if (savedInstanceState == null) {
            Fragment fragment = new XpHomeFragment_1();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container_xiao, fragment)
                    .commit();
        }
    }
	
	@Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so analytics can measure each visible session.
        MobclickAgent.onResume(mContext);
    }
 
    @Override
    public void onPause() {
        Log.e("onPause", "all_joke_set_Smile1");
        // Cancels any pending timer tasks before the activity leaves the foreground.
        if (timer != null) {
        	timer.cancel();
            timer = null;
		}
		adt = 0;
        super.onPause();
        MobclickAgent.onPause(mContext);
    }
	protected void onDestroy() {
		Log.e("dianjin_use_smile1", "destroy");
		super.onDestroy();
	}

	/**
	 * Item IDs 1 and 3 added here match the cases handled in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_smile, menu);
 
        menu.add(1, 1, 1, "分享" );
        menu.add(1, 3, 3, "说明" );
	 
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
			switch (item.getItemId()) {
			// Share: uses the launcher icon as the image and currentContent plus the fixed link
			// text as the message, then opens the share panel. Unlike the fragment, it does not
			// call setPlatforms on the new config.
			case 1:
				BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
				Bitmap bp=bmpDraw.getBitmap();
				ShareImage shareImage=new ShareImage(mContext, bp);
				String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
				String shareContent = currentContent + download_url ;
				controller.setShareContent(shareContent);
				controller.setShareImage(shareImage);
				// A fresh config replaces the controller's config on each share.
				SocializeConfig socializeConfig=new SocializeConfig();
				controller.setConfig(socializeConfig);
				controller.openShare(mContext, false);  
				break;
			// IDs 2, 4 and 5 are consumed with no action, and true is returned.
			case 2:
				break;
			case 3:
				// Help text shown as the message of a dialog with a single confirm button.
				String readme = "不同积分级别, 对应不同数量漫画的使用权限: \n  0~19分, 50张\n  20~39分, 100张\n  40分以上, 150张" 
						+"\n免费赚积分: 通过下载、安装应用, 可免费赚积分"
								+ "\n保存漫画: 每张消耗4积分"
								+ "\n设为墙纸: 每张消耗2积分"
								+ "" ;
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle("搞笑漫画说明").setMessage(readme)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							// Left empty because a positive button on an AlertDialog dismisses the
							// dialog by default.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
							}
						}).create(); // 创建对话框
				dialog.show(); // 显示对话框
				break;
			case 4:
				break;
			case 5:
				break;
			// Any other ID, such as those from the inflated menu resource, goes to the superclass.
			default:
				return super.onOptionsItemSelected(item);
			}
		 
		return true;
	}
 
	 
	/**
	 * Reader page. It keeps no page number in memory: each action reads and writes current4_7.txt,
	 * so the file is the one source of the position.
	 */
	public static class XpHomeFragment_1 extends Fragment  {
		LinearLayout container_ad ;
		/**
		 * Highest page number; the buttons wrap between 1 and this value.
		 */
		int gtotal_num_int = 1600  ;
		/**
		 * Shown after the page number and must be kept in step with gtotal_num_int by hand.
		 */
		String gtotal_num_str = "/1600" ;
     
		@Override
		public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
			View rootView = inflater.inflate( R.layout.activity_smile_1, container, false );
			final Context mContext = getActivity();
			BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher);
			
                        Bitmap bp = bmpDraw.getBitmap();
                       final ShareImage shareImage=new ShareImage(mContext, bp);
                       // Gets the social service with the same descript key as the activity's
                       // controller.
                       final UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);

                        //百度ADS
                        LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.baidu_banner);
                       // Builds a Baidu banner ad view in code and puts it in the layout's banner
                       // container.
                       com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(mContext);
                       adLayout.addView(adView);
                        
			 // Text shows the entry, and Text2 shows the position as "number/total".
			 final TextView Text  =    (TextView) rootView.findViewById(R.id.text);
			  final TextView Text2  =    (TextView) rootView.findViewById(R.id.tetx2);
			  final AssetManager am= getActivity().getAssets();	// 通过AssetManager来访问Android程序的Assets文件夹,再把这个txt文档读取到内存  
			  
			  // Creates the banner file holding "0" if it does not exist, then opens and reads it
			  // on every view creation.
			  String fileName_filt_banner = "filt_banner.txt";
			  String fileName1_filt_banner = "/data/data/com.example.all_joke_set/files/" + fileName_filt_banner;
		    	File file_filt_banner = new File(fileName1_filt_banner);	
		    	if( !file_filt_banner.exists() )
		    	{
		    		String message = "0";  
		            try {  
		                    FileOutputStream fout = getActivity().openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);  
		                    byte[] bytes = message.getBytes();  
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
		                    EncodingUtils.getString(buffer, "UTF-8");   
		                    fin.close();  

		            } catch (Exception e) {  
		                    e.printStackTrace();  
		            }   
			  
			  // Holds the current page number as decimal text, for example "37".
			  String fileName = "current4_7.txt";      
	          String fileName1 = getActivity().getFilesDir() + "/" + fileName;
		    	File file = new File(fileName1);	
		    	String  res = "";
		    	// A missing or zero-length file is seeded with "1", so a first launch starts at
		    	// page 1.
		    	if( !file.exists() || file.length() == 0 )
		    	{
		    		String message = "1";  
		            try {  
		                    FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);  
		                    byte[] bytes = message.getBytes();  
		                    fout.write(bytes);  
		                    fout.close();  
		            } catch (Exception e) {  
		                    e.printStackTrace();  
		            }  
		    	}
		            try {  
		                    FileInputStream fin = getActivity().openFileInput(fileName);  
		                    // available() is used as the file size; this works because the file
		                    // holds only a few digits.
		                    int length = fin.available();  
		                    byte [] buffer = new byte[length];  
		                    fin.read(buffer);      
		                    res = EncodingUtils.getString(buffer, "UTF-8");     
		                    fin.close();          
		            } catch (Exception e) {  
		                    e.printStackTrace();  
		            } 
		    	// Turns the stored text into the page number, for example "37" becomes 37.
		    	int currentNum = Integer.parseInt(res) ;
		    	InputStream is = null;
			  try {	
				  String cp = String.valueOf( currentNum);
				  // Asset path built from the page number, for example page 37 maps to
				  // raw/sex_1/37.txt.
				  String fn = "raw/sex_" + "1" + "/" + cp + ".txt";
				  System.out.println(fn);
				  is = am.open( fn );
	        } catch (IOException e) {  
                	System.out.println("e = " + e);   
	            Log.e("tag", e.getMessage());
	        }
			  // Gathers the whole asset into memory before it is turned into a String.
			  ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	        byte[] buf = new byte[1024];
	        int len = 0;  
	           try {
	        	   
				// Reads in pieces of at most 1024 bytes until the end, so longer text is kept whole.
				 while ((len = is.read(buf)) != -1) {  
			            outputStream.write(buf, 0, len);  
			        } 
	            outputStream.close();  
	            is.close();  
			} catch (IOException e) {
				e.printStackTrace();
			}  
	           System.out.println("buf = " + buf + ",len = " + String.valueOf(outputStream.size()));
	        // toString() without an argument decodes with the platform's default charset.
	        currentContent = outputStream.toString();
	        Text.setText( currentContent );
	         
		      String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		      String shareContent = currentContent + download_url ;
		      // Loads the share message ahead of time so the share button sends the entry now on
		      // screen.
		      controller.setShareContent(shareContent);
		      controller.setShareImage(shareImage);
		      SocializeConfig socializeConfig=new SocializeConfig();
		      socializeConfig.setPlatforms();
		      controller.setConfig(socializeConfig);
		        		 
	        // For example "37" plus "/1600" displays as "37/1600".
	        String result = res + gtotal_num_str;
	        Text2.setText( result );
	         
	         
	         // Share button debounce: it is disabled on tap and enabled again after 1000 ms
	         // through a Handler on the main thread, so quick taps do not open several share
	         // panels.
	         final View shareBt = rootView.findViewById(R.id.quick_share_xiao);
	         final Handler handler = new Handler();
	         shareBt.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 shareBt.setClickable(false);
	            	 controller.openShare(mContext, false);  
	            	 handler.postDelayed(new Runnable() {
	                     public void run() {
	                    	 shareBt.setClickable(true);
	                     }
	                 }, 1000);
	             }
	         });
	         
	         Button Button1  =    (Button) rootView.findViewById(R.id.button1);
	         Button Button2  =    (Button) rootView.findViewById(R.id.button2);
			
	         // Previous page: reads the saved number, steps back, saves it, then reloads the text
	         // and the share content.
	         Button1.setOnClickListener(new View.OnClickListener() {  
		         public void onClick(View v) {  
	             	 String fileName = "current4_7.txt";  
		        	 String res = "";  
		        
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
		            int updateCount = Integer.parseInt(res);
		            {
		        	 // Steps back with wrap-around: page 1 becomes 0, which is replaced by 1600.
		        	 updateCount--;
		        	 if( updateCount == 0 )
		        		 updateCount = gtotal_num_int;

		        	 // The new number is saved before the asset is opened, so the position is kept
		        	 // even if the later load throws.
		        	 String message = String.valueOf(updateCount);  
				             try {  
				                     FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);  
				                     byte[] bytes = message.getBytes();  
				                     fout.write(bytes);  
				                     fout.close();  
				             } catch (Exception e) {  
				                     e.printStackTrace();  
				             }  
		            	  
		        	 final AssetManager am= getActivity().getAssets();	// 通过AssetManager来访问Android程序的Assets文件夹,再把这个txt文档读取到内存  
		        	 InputStream is = null;
		 			  try {	
		 				 String cp = String.valueOf( updateCount);
		 				 
		 					// Counter label is updated inside the try, before the asset is opened.
		 					String result = cp  + gtotal_num_str;
		 					Text2.setText(	result );
		 					
		 				  String fn = "raw/sex_" + "1" + "/" + cp + ".txt";
		 				  is = am.open( fn );
		 	        } catch (IOException e) {  
		                       System.out.println("e = " + e);   
		 	            Log.e("tag", e.getMessage());
		 	        }
		 			  ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		 	        byte[] buf = new byte[1024];
		 	        int len = 0;  
		 	           try {
		 	        	   
		 				// Same reading in 1024-byte pieces as on first load.
		 				 while ((len = is.read(buf)) != -1) {  
		 			            outputStream.write(buf, 0, len);  
		 			        } 
		 	            outputStream.close();  
		 	            is.close();  
		 			} catch (IOException e) {
		 				e.printStackTrace();
		 			}  
		 	        // Replaces the shared text so the activity's share menu item also sends the
		 	        // new page.
		 	        currentContent = outputStream.toString();
		 	        Text.setText( currentContent );
		 	         
		 		      String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		 		      String shareContent = currentContent + download_url ;
		 		      // Same share setup as on first load, using the new text.
		 		      controller.setShareContent(shareContent);
		 		      controller.setShareImage(shareImage );
		 		      SocializeConfig socializeConfig=new SocializeConfig();
		 		      socializeConfig.setPlatforms();
		 		      controller.setConfig(socializeConfig);
		         }            
		            }
	         });
	         
	         
	         // Next page: the same steps as the previous-page button, with the number going up
	         // instead.
	         Button2.setOnClickListener(new View.OnClickListener() {  
		         public void onClick(View v) {  
	             	 String fileName = "current4_7.txt";  
		        	 String res = "";  
		        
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
		            int updateCount = Integer.parseInt(res);
		            {
		        	 // Steps forward with wrap-around: 1600 becomes 1601, which is replaced by 1.
		        	 updateCount++;
		        	 if( updateCount == gtotal_num_int + 1 )
		        		 updateCount = 1;
		        	 
		        	 String message = String.valueOf(updateCount);  
				 	 try {
				                     FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);  
				                     byte[] bytes = message.getBytes();  
				                     fout.write(bytes);  
				                     fout.close();  
				             } catch (Exception e) {  
				                     e.printStackTrace();  
				             }  
		            	  
		        	 final AssetManager am= getActivity().getAssets();	// 通过AssetManager来访问Android程序的Assets文件夹,再把这个txt文档读取到内存  
		        	 InputStream is = null;
		 			  try {	
		 				 String cp = String.valueOf( updateCount);
		 				 
		 					// Shows the new position, for example stepping from 1600 shows
		 					// "1/1600".
		 					String result = cp  + gtotal_num_str;
		 					Text2.setText(result);
		 					
		 				  String fn = "raw/sex_" + "1" + "/" + cp + ".txt";
		 				  is = am.open( fn );
		 	        } catch (IOException e) {  
		                       System.out.println("e = " + e);   
		 	            Log.e("tag", e.getMessage());
		 	        }
		 			  ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		 	        byte[] buf = new byte[1024];
		 	        int len = 0;  
		 	           try {
		 	        	   
		 				// Same reading in 1024-byte pieces as on first load.
		 				 while ((len = is.read(buf)) != -1) {  
		 			            outputStream.write(buf, 0, len);  
		 			        } 
		 	            outputStream.close();  
		 	            is.close();  
		 			} catch (IOException e) {
		 				e.printStackTrace();
		 			}  
		 	        // As on the previous-page path, replaces the shared entry text read by the
		 	        // activity's share menu.
		 	        currentContent = outputStream.toString();
		 	        Text.setText( currentContent );
		 	         
		 		      String download_url = "\n来自app:\n" + "http://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		 		      String shareContent = currentContent + download_url ;
		 		      controller.setShareContent(shareContent);
		 		      controller.setShareImage(shareImage );
		 		      SocializeConfig socializeConfig=new SocializeConfig();
		 		      socializeConfig.setPlatforms();
		 		      controller.setConfig(socializeConfig);
		         }            
		            }
	         });

			// Returns the inflated view with all listeners attached; each listener reaches the
			// activity through getActivity() when it runs.
			return rootView;
		}

	}

}
