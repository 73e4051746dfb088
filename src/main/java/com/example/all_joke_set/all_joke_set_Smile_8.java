/*
 * Shows one joke text at a time from the app assets, with the hosted fragment loading the file
 * raw/child_1/<n>.txt for a page n between 1 and 800. The current page number is stored as decimal
 * text in the private file current4_8.txt, so the reader resumes where it stopped. The previous
 * and next buttons wrap around at both ends. Each load writes the page text into the static
 * currentContent and copies it, with a fixed download note, into a social share service. The
 * activity's share menu item later reads the same static field.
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

/**
 * Holds the fragment and the options menu, and pairs the analytics calls with the activity
 * lifecycle; the page state lives in the fragment and the file, not here.
 */
public class all_joke_set_Smile_8 extends FragmentActivity {  
    /*关于友盟的*/
    static String descript = "Android";
    static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
    /**
     * Created once when the class loads, under the descriptor "Android" with the social request
     * type; the share menu item fills it with content each time before opening the share panel.
     */
    static UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);//关于友盟   
    
  //这里是定义全局变量
  	private static Context mContext;
  	/**
  	 * Text of the page on screen, set by the fragment on every load; it stays null until the
  	 * fragment has loaded a page, and the share menu item appends to it.
  	 */
  	static String currentContent;
  	

  	/**
  	 * Nothing shown here creates a timer; onPause only cancels one if it is non-null and then
  	 * clears the reference.
  	 */
  	private static Timer timer = null;
	/**
	 * Reset to 0 on every pause.
	 */
	static int adt=0;
	static int adnum=0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window keeps the screen on while this activity is visible, so the display does not
        // sleep while someone reads.
        super.onCreate(savedInstanceState);
    	/*关于友盟*/
        MobclickAgent.setDebugMode(true);
        // Starts the update check on every create.
        UmengUpdateAgent.update(this);
    
        /*关于其他的*/
        mContext = this;
		Log.e("dianjin_use_smile1", "initialize");
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_singlepane_empty);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            Fragment fragment = new XpHomeFragment_1();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container_xiao, fragment).commit();
        }
    }
    
    //友盟库
    public void onResume() {
    	super.onResume();
    	// Pairs with MobclickAgent.onPause so the analytics library can time each visit.
    	MobclickAgent.onResume(mContext);
    }
    
    public void onPause() {
    	//删除定时器
		Log.e("onPause", "all_joke_set_Smile1");
		// The timer is cancelled and dropped before the superclass pause, so no scheduled work
		// runs while the activity is in the background.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		adt=0;
		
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
        // The menu resource is inflated first, then two items with ids 1 and 3 are added;
        // onOptionsItemSelected switches on exactly these ids.
        getMenuInflater().inflate(R.menu.activity_smile, menu);
        menu.add(1,1,1,"分享");//友盟
        menu.add(1,3,3,"说明");
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result=true;
		switch(item.getItemId()){
		// Shares the current page: the launcher icon becomes the image, and the text is
		// currentContent plus the fixed download note, for example "joke text\n..." followed by
		// the note. A fresh default config is set here without setPlatforms, unlike in the
		// fragment.
		case 1:
			//友盟分享代码
		    BitmapDrawable bmpDraw = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher));
		    Bitmap myBmp = bmpDraw.getBitmap();
		    ShareImage shareImage=new ShareImage(mContext,myBmp);
		    String download_url ="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
		    String shareContent = currentContent +download_url;
		    controller.setShareContent(shareContent);
		    controller.setShareImage(shareImage);
		    SocializeConfig config = new SocializeConfig();
		    controller.setConfig(config); 
		    controller.openShare(mContext, false);
			break;
		
		// Ids 2, 4 and 5 are consumed without action and still return true.
		case 2:
		case 4:
		case 5:
			break;
		
		case 3:
			// Fixed explanatory text shown in a dialog; the empty click listener means the
			// positive button only closes the dialog.
			String readme="不同积分级别, 对应不同数量漫画的使用权限: " +
			"\n  0~19分, 50张" +
			"\n  20~39分, 100张" +
			"\n  40分以上, 150张" +
			"\n免费赚积分: 通过下载、安装应用, 可免费赚积分" +
			"\n保存漫画: 每张消耗4积分" +
			"\n设为墙纸: 每张消耗2积分";
			Dialog dialog=new AlertDialog.Builder(this)
			.setTitle("搞笑漫画说明")
			.setMessage(readme)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					
				}
			})
			.create();
			dialog.show();
			break;
			
		// Any other id, including items from the inflated menu resource, gets the standard
		// handling and its result.
		default:
			result=super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

    /**
     * Static nested class, so the framework can recreate it without an outer activity instance; it
     * reaches the shared fields of the activity through static access only.
     */
    public static class XpHomeFragment_1 extends Fragment{
    	/**
    	 * Last page number, used for wrapping and for the counter text; gtotal_num_str must name
    	 * the same total.
    	 */
    	int gtotal_num_int = 800;
    	String gtotal_num_str = "/800";
    	LinearLayout container_ad;
    	
    	@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View root = inflater.inflate
                    (R.layout.activity_smile_1, container, false);
            
            final Context mContext = getActivity();
	        final BitmapDrawable bmpDraw = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher));
		    final Bitmap myBmp = bmpDraw.getBitmap();
		    final ShareImage shareImage=new ShareImage(mContext,myBmp);
		    // A share service fetched with the same descriptor as the activity's static one; every
		    // page load sets its content, and the quick-share button opens it.
		    final UMSocialService controller = UMServiceFactory.getUMSocialService(
				descript, RequestType.SOCIAL);//关于友盟
			
			//百度广告
			LinearLayout adLayout = (LinearLayout)root.findViewById(R.id.baidu_banner);
			AdView adView = new AdView(mContext);
	    	adLayout.addView(adView);
            
            
            final TextView Text=(TextView)root.findViewById(R.id.text);
			final TextView Text2=(TextView)root.findViewById(R.id.tetx2);
			
			
			String FILE_NAME_adnum = "filt_banner.txt";
			String path_adnum = "/data/data/com.example.all_joke_set/files/"+FILE_NAME_adnum;
			File file_adnum = new File(path_adnum);
			// On first run the banner file is created holding "0"; the path is built by hand under
			// the package files directory, the same place openFileOutput writes to.
			if(!file_adnum.exists()){
				String s_adnum = "0";
				try {
					// MODE_PRIVATE truncates the file, so it always holds just
					// the last value written.
					FileOutputStream fout = getActivity().openFileOutput(FILE_NAME_adnum,Context.MODE_PRIVATE);
		  			byte[] bytes_adnum = s_adnum.getBytes();			 
		  			fout.write(bytes_adnum);
		  			fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				FileInputStream fin_adnum = getActivity().openFileInput(FILE_NAME_adnum);
	  			int length_adnum = fin_adnum.available();				 
	  			byte [] buffer_adnum = new byte[length_adnum];
	  			fin_adnum.read(buffer_adnum);
	  			String adnum_str = EncodingUtils.getString(buffer_adnum, "UTF-8");	
	  			fin_adnum.close(); 
	  			
	  		} catch (Exception e) {
	  			e.printStackTrace();
	  		}
            
			
			//读取当前页码
			String FILE_NAME_currentpage = "current4_8.txt";
  	        // getFilesDir() is the directory that openFileInput and openFileOutput use, so the
  	        // exists check below refers to the same file that gets read and written.
  	        String path_currentpage = getActivity().getFilesDir()+"/"+FILE_NAME_currentpage;
  	        String currentpage_str = "";
  	        File file_currentpage = new File(path_currentpage);
  	        // On first run there is no page file (and an interrupted write can leave it empty), so
  	        // page 1 is stored before the read below needs it.
  	        if(!file_currentpage.exists() || file_currentpage.length() == 0){
  	        	String s_currentpage = "1";
  				try {
  					FileOutputStream fout = getActivity().openFileOutput(FILE_NAME_currentpage,Context.MODE_PRIVATE);
  			  		byte[] bytes_currentpage = s_currentpage.getBytes();			 
  			  		fout.write(bytes_currentpage);
  			  		fout.close();
  				} catch (Exception e) {
  					e.printStackTrace();
  				}
  	        }
  	        try {
  	  			FileInputStream fin_currentpage = getActivity().openFileInput(FILE_NAME_currentpage);
  	  			// The buffer is sized from available(), and one read fills it with the stored
  	  			// digits, for example "37" becomes the string "37".
  	  			int length_currentpage = fin_currentpage.available();				 
  	  			byte [] buffer_currentpage = new byte[length_currentpage];
  	  			fin_currentpage.read(buffer_currentpage);
  	  			currentpage_str = EncodingUtils.getString(buffer_currentpage, "UTF-8");	
  	  			fin_currentpage.close(); 
  	  			
  	  		} catch (Exception e) {
  	  			e.printStackTrace();
  	  		}
  	        //将读取到的数字从字符串转化为数字并放在变量中
  	        int current_page_int = Integer.parseInt(currentpage_str);
  	        
  			final AssetManager am = getActivity().getAssets();
	        InputStream is = null;
	        try {
	            // The page number picks the asset, for example page 37 opens raw/child_1/37.txt.
	            String currentPage = String.valueOf(current_page_int);
	            String path = "raw/child_1/"+currentPage+".txt";
	            System.out.println(path);
	            is = am.open(path);//关键函数，这里生成了一个输入流，为输入当前页面的txt文档内容做准备；
	        } catch (IOException e) {
	        	   System.out.println("e = " + e);
	        	Log.e("tag", e.getMessage());
	        }
	        
	      //这里可以看作一个中转站，输入文档到输出回调的中转站
	   		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	   		byte [] buffer = new byte[1024];
	   		int len = 0;	   		
	   		try {
	   			//每次最多读取1024字节，直到读完
	   			while ((len = is.read(buffer)) != -1){
	   				bos.write(buffer, 0, len);
	   			}
	   			bos.close();
	   			is.close();
	   		} catch (IOException e) {
	   			e.printStackTrace();
	   		}
	   		System.out.println("buf = " + buffer + ",len = " +String.valueOf(bos.size()));
	   		
	   		// The text is decoded with the platform default charset, while the page file is read
	   		// as UTF-8.
	   		currentContent = bos.toString();
	   		
	   		// Shows the page text; currentContent is set first so that a later menu share sends
	   		// this same page.
	   		Text.setText(currentContent);
	   		
	   		String download_url ="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
	   		// The share content is set as soon as the page loads, so the quick-share button and
	   		// the menu both share the page on screen.
	   		String shareContent = currentContent + download_url;
	   		
        	controller.setShareContent(shareContent);
        	controller.setShareImage(shareImage);
		    SocializeConfig config = new SocializeConfig();
    		config.setPlatforms();
			controller.setConfig(config); 
			// Builds the counter from the raw text of the file, for example "37" becomes "37/800".
			currentpage_str = currentpage_str + gtotal_num_str;
			Text2.setText(currentpage_str);	
			
			final View shareBt = root.findViewById(R.id.quick_share_xiao);
			final Handler handler = new Handler();
			shareBt.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	// The button is disabled while the share panel opens and re-enabled 1000 ms
			    	// later by a runnable posted to the handler, so rapid taps do not open the
			    	// panel twice.
			    	shareBt.setClickable(false);
				    
				    controller.openShare(mContext, false);
				    
				    handler.postDelayed(new Runnable() {
			            public void run() {
					    	shareBt.setClickable(true);
			            }
			        }, 1000);
			    }
			});
			
			Button Button1=(Button)root.findViewById(R.id.button1);
			Button Button2=(Button)root.findViewById(R.id.button2);
				Button1.setOnClickListener(new View.OnClickListener(){
					
					
					@Override
					public void onClick(View v) {
						// Previous page: the number is read back from the file instead of from a
						// field, so the file is the only record of the position.
						String FILE_NAME_currentpage = "current4_8.txt";
						String currentpage_str = "";
						
						try {
							FileInputStream fin_currentpage = getActivity().openFileInput(FILE_NAME_currentpage);
							int length_currentpage = fin_currentpage.available();				 
							byte [] buffer_currentpage = new byte[length_currentpage];
							fin_currentpage.read(buffer_currentpage);
							currentpage_str = EncodingUtils.getString(buffer_currentpage, "UTF-8");	
							fin_currentpage.close();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						int current_page_int = Integer.parseInt(currentpage_str);
						
						//核心语句
						current_page_int = current_page_int -1;
						
						if(current_page_int == 0){
							current_page_int = gtotal_num_int;
						}	
						if(current_page_int%25!=0 || true){
						}
						else if(current_page_int%50!=0 || true){						
						}
						else{
							
						}						
						//保存当前页码
						String s_currentpage = String.valueOf(current_page_int);
						try {
							FileOutputStream fout = getActivity().openFileOutput(FILE_NAME_currentpage,Context.MODE_PRIVATE);
							byte[] bytes_currentpage = s_currentpage.getBytes();			 
							fout.write(bytes_currentpage);
							fout.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						final AssetManager am = getActivity().getAssets();
						//新的输入流
						InputStream is = null;
						try {
							String currentPage = String.valueOf(current_page_int);
							// Updates the counter, for example "799/800" after stepping back from
							// page 800.
							String show = currentPage+gtotal_num_str;
							Text2.setText(show);	
							String path = "raw/child_1/"+currentPage+".txt";
							is = am.open(path);
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte [] buffer = new byte[1024];
						int len = 0;
						try {
							while ((len = is.read(buffer)) != -1){
								bos.write(buffer, 0, len);
							}
							bos.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// Overwrites the shared text so the menu share item picks up the newly
						// shown page.
						currentContent = bos.toString();
						
						Text.setText(currentContent);
						
						String download_url ="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
						String shareContent = currentContent + download_url;
						
						// The share service is re-filled with the new page, so both share paths
						// stay in step with the screen.
						controller.setShareContent(shareContent);
						controller.setShareImage(shareImage);
						SocializeConfig config = new SocializeConfig();
						config.setPlatforms();
						controller.setConfig(config); 
					}				
				});
				
				Button2.setOnClickListener(new View.OnClickListener(){	
				
					@Override
					public void onClick(View v) {
						// Next page: the same read, save, load and share sequence as the previous
						// button, differing only in the step direction.
						String FILE_NAME_currentpage = "current4_8.txt";
						String currentpage_str = "";
						
						try {
							FileInputStream fin_currentpage = getActivity().openFileInput(FILE_NAME_currentpage);
							int length_currentpage = fin_currentpage.available();				 
							byte [] buffer_currentpage = new byte[length_currentpage];
							fin_currentpage.read(buffer_currentpage);
							currentpage_str = EncodingUtils.getString(buffer_currentpage, "UTF-8");	
							fin_currentpage.close();
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						int current_page_int = Integer.parseInt(currentpage_str);
						
						//下一页码推进：
						if(current_page_int == gtotal_num_int){
							current_page_int = 1;
						}
						else{
							current_page_int = current_page_int +1;
						}	
						if(current_page_int%25!=0 || true){
						}
						else if(current_page_int%50!=0 || true){						
						}
						else{
							
						}						
						//保存当前页码
						String s_currentpage = String.valueOf(current_page_int);
						try {
							FileOutputStream fout = getActivity().openFileOutput(FILE_NAME_currentpage,Context.MODE_PRIVATE);
							byte[] bytes_currentpage = s_currentpage.getBytes();			 
							fout.write(bytes_currentpage);
							fout.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						final AssetManager am = getActivity().getAssets();
						//新的输入流
						InputStream is = null;
						try {
							String currentPage = String.valueOf(current_page_int);
							String show = currentPage+gtotal_num_str;
							Text2.setText(show);	
							String path = "raw/child_1/"+currentPage+".txt";
							is = am.open(path);
						} catch (IOException e) {
							System.out.println("e = " + e);
							Log.e("tag", e.getMessage());
						}
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte [] buffer = new byte[1024];
						int len = 0;
						try {
							while ((len = is.read(buffer)) != -1){
								bos.write(buffer, 0, len);
							}
							bos.close();
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// The same text goes to the shared field and to the view, so what is shown
						// and what is shared match.
						currentContent = bos.toString();
						
						Text.setText(currentContent);
						
						String download_url ="\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
						String shareContent = currentContent + download_url;
						
						controller.setShareContent(shareContent);
						controller.setShareImage(shareImage);
						SocializeConfig config = new SocializeConfig();
						config.setPlatforms();
						controller.setConfig(config); 
					}				
				});
			
			// The root view is returned with every listener attached, and each listener captures
			// the views and the share service declared above.
			return root;
		}
	}
	
}
