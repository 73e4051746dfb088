/*
 * Shows one joke at a time from text assets numbered 1 to 500 and remembers which one is showing
 * across restarts. The activity adds a fragment that reads the current number from the private
 * file current4_1.txt, loads raw/wif_1/joke_deal/<n>.txt from assets and shows it with an "n/500"
 * counter. Two buttons step the number back or forward with wraparound, write it back to the file,
 * then reload the joke. Every load stores the text in the static currentContent and resets the
 * share content, so the share button and the activity's share menu item both send the joke on
 * screen.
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

public class all_joke_set_Smile_1 extends FragmentActivity {
	/**
	 * Text of the joke on screen, written by the fragment on every load and read by the share menu
	 * item; it stays null until the fragment has loaded a joke.
	 */
	static String currentContent;
	/**
	 * Set in onCreate and used as the context by onResume, onPause and the share menu item.
	 */
	private static Context mContext;
    static String descript = "Android";
    static SHARE_MEDIA testMedia = SHARE_MEDIA.SINA;
    /**
     * Obtained once when the class loads; the share menu item sets its content and config before
     * opening it.
     */
    static UMSocialService controller = UMServiceFactory.getUMSocialService(descript, RequestType.SOCIAL);
    /**
     * onPause cancels and clears this timer when it is set and resets adt to 0, so both start
     * fresh when the activity comes back.
     */
    private static Timer timer = null;
    static int adt = 0;
    static int adnum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//友盟
    MobclickAgent.setDebugMode( true );
    UmengUpdateAgent.update(this);
		mContext = this;
		Log.e("dianjin_use_smile1","initialize");
        // Keeps the screen on while this activity is in the foreground.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_singlepane_empty);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the earlier one, and adding another would put a second copy in the container.
		if (savedInstanceState == null) {
			Fragment fragment = new XpHomeFragment_1();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.root_container_xiao, fragment).commit();
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(mContext);//统计时长
	}
	@Override
	public void onPause(){
		Log.e("onPause","all_joke_set_Smile1");
	    if (timer != null){
	    	timer.cancel();
	    	timer = null;
	    }
	    adt = 0;
		super.onPause();
		MobclickAgent.onPause(mContext);//统计时长
	}

	@Override
	protected void onDestroy() {
		Log.e("dianjin_use_smile1","destroy");
        super.onDestroy();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_smile, menu);
		// Ids 1 and 3 match the cases handled in onOptionsItemSelected.
		menu.add(1,1,1,"分享");
		menu.add(1,3,3,"说明");
		return true;
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
		String readme;
		Dialog alertDialog;
		// Id 1 shares the current joke and id 3 shows the help dialog. Ids 2, 4 and 5 are consumed
		// with no action, and any other id goes to the superclass.
		switch (item.getItemId()){
		case 1:
			Bitmap iconBmp = ((BitmapDrawable) mContext.getResources().getDrawable(
		               R.drawable.ic_launcher)).getBitmap();
			ShareImage shareImage = new ShareImage(mContext,iconBmp);
			String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
			// The share text is the joke last loaded by the fragment with the download note
			// appended after it.
			controller.setShareContent(currentContent+download_url);
			controller.setShareImage(shareImage);
			SocializeConfig config = new SocializeConfig();
			controller.setConfig(config);
			boolean isShowToast = false;
			controller.openShare(mContext, isShowToast);
			break;
		case 2:
		case 4:
		case 5:
			break;
		case 3:
            readme = "不同积分级别, 对应不同数量漫画的使用权限: "+"\n"
            		+"  0~19分, 50张"+"\n"
            		+"  20~39分, 100张"+"\n"
            		+"  40分以上, 150张"+"\n"
            		+"免费赚积分: "+"通过下载、安装应用, 可免费赚积分"+"\n"
            		+"保存漫画: "+"每张消耗4积分"+"\n"
            		+"设为墙纸: "+"每张消耗2积分";
            alertDialog = new AlertDialog.Builder(this).setTitle("搞笑漫画说明").setMessage(readme)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							}
						})
					.create();
			alertDialog.show();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}			
        return true;
    }
    
    public static class XpHomeFragment_1 extends Fragment {
    	LinearLayout container_ad;
    	/**
    	 * Number of joke assets: the counter wraps between 1 and this value, and gtotal_num_str
    	 * turns it into the "/500" suffix of the counter.
    	 */
    	int gtotal_num_int=500;
    	String gtotal_num_str="/"+String.valueOf(gtotal_num_int);
    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    			Bundle savedInstanceState) {
    		View view = inflater.inflate(R.layout.activity_smile_1, container,
    				false);
//友盟    //分享按键
			final Context mContext = getActivity();
			BitmapDrawable bmpDraw = (BitmapDrawable)mContext.getResources().getDrawable(R.drawable.ic_launcher);
			Bitmap iconBmp = bmpDraw.getBitmap();
			final ShareImage shareImage = new ShareImage(mContext, iconBmp);
			// Local service used by the share button and refreshed with each newly loaded joke.
			final UMSocialService controller = UMServiceFactory.getUMSocialService("Android", RequestType.SOCIAL);
			final LinearLayout adLayout=(LinearLayout) view.findViewById(R.id.baidu_banner);
		    //banner广告
		    AdView adView = new AdView(mContext);
			adLayout.addView(adView);
			final TextView Text = (TextView)view.findViewById(R.id.text);
 //文件名, 第一次调用则新建并赋值
			final Handler handler = new Handler();
    		// On first run "0" is written to filt_banner.txt; the existence check uses a fixed
    		// path into the app's private files directory.
    		String fileName_filt_banner = "filt_banner.txt";
    		String fileName1_filt_banner = "/data/data/com.example.all_joke_set/files/"+fileName_filt_banner;
    		if ((new File(fileName1_filt_banner)).exists() == false){
    			String message = "0";
    			try{
   					FileOutputStream fout = mContext.openFileOutput(fileName_filt_banner, Context.MODE_PRIVATE);
					byte [] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
   				} catch(Exception e){
 					e.printStackTrace();
    			}
    		}
    		try{
    			// Reads filt_banner.txt back in one read sized by available().
    			FileInputStream fin = mContext.openFileInput(fileName_filt_banner);
    			int length = fin.available();
    			byte [] buffer = new byte[length];
    			fin.read(buffer);      
    			EncodingUtils.getString(buffer, "UTF-8");
    			fin.close();     
    		} catch(Exception e){
    			e.printStackTrace();
    		}
 //文件名, 第一次调用则新建并赋值, 带编号用
    		String fileName = "current4_1.txt";
    		// Same file that openFileOutput writes, located through getFilesDir for the existence
    		// check.
    		String fileName1 = mContext.getFilesDir()+"/"+fileName;
    		// First run, or an empty file left by an interrupted write, seeds the position with "1",
    		// so parseInt below gets a value and the reader starts at joke 1.
    		if ((new File(fileName1)).exists() == false || new File(fileName1).length() == 0){
    			String message = "1";
    			try{
   					FileOutputStream fout = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
					byte [] bytes = message.getBytes();
					fout.write(bytes);
					fout.close();
   				} catch(Exception e){
 					e.printStackTrace();
    			}
    		}
			String res = "";
			try{
				// The whole file is read at once; it holds the current joke number as decimal
				// text, for example "37".
				FileInputStream fin = mContext.openFileInput(fileName);
				int length = fin.available();//文件长度
				byte [] buffer = new byte[length];
				fin.read(buffer);
				res = EncodingUtils.getString(buffer, "UTF-8");
				fin.close();     
			} catch(Exception e){
				e.printStackTrace();
			}
			int currentNumber = Integer.parseInt(res);
			
			AssetManager mAssetManager = mContext.getAssets();
			InputStream is = null;
			try {     
				String currentPage = String.valueOf(currentNumber);
				// For number 37 this opens raw/wif_1/joke_deal/37.txt.
				String url = "raw/wif_1/joke_deal/"+currentPage+".txt";
				System.out.println(url);
				is = mAssetManager.open(url);
				} catch (IOException e)       
				{   
				System.out.println("e = " + e);   
				Log.e("tag", e.getMessage());      
				}  
			  ByteArrayOutputStream bos = new ByteArrayOutputStream();
			  // A joke file is read in pieces of at most 1024 bytes until its end.
			  byte[] temp=new byte[1024];
	          int size=0;
	          try {
				while ((size = is.read(temp)) != -1){
				    bos.write(temp,0,size);
				}
				bos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        System.out.println("buf = "+temp+",len = "+String.valueOf(bos.size()));
	        // The collected bytes are decoded with the platform default charset.
	        String txt = bos.toString(); 
			currentContent=txt;
			Text.setText(txt);
//友盟

String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
// Sets the share content to the joke just shown, so the share button sends it before any button
// press.
controller.setShareContent(currentContent+download_url);
controller.setShareImage(shareImage);
SocializeConfig config = new SocializeConfig();
config.setPlatforms();
controller.setConfig(config);
//友盟

			String show = res+gtotal_num_str;
			final TextView Text2 = (TextView) view.findViewById(R.id.tetx2);
			Text2.setText(show);
			
			final View shareBt = view.findViewById(R.id.quick_share_xiao);
            View.OnClickListener clickListener = new View.OnClickListener() {  
                  
                @Override  
                public void onClick(View v) {  
                	// The button is disabled for 1000 ms after a click so fast repeated taps open
                	// the share panel only once; the handler re-enables it on the main thread.
                	shareBt.setClickable(false);
        			controller.openShare(mContext, false);
                    //在规定时间中改变可点击状态  
                    handler.postDelayed(new Runnable() {  
                        @Override  
                        public void run() {  
                            shareBt.setClickable(true);  
                        }  
                    }, 1000);  
                }  
            };  
            shareBt.setOnClickListener(clickListener); 
			
			Button Button1 = (Button) view.findViewById(R.id.button1);
			Button Button2 = (Button) view.findViewById(R.id.button2);
			Button1.setOnClickListener(new View.OnClickListener() {// 创建监听
				@Override
				public void onClick(View v) { 
					// Each click reads the stored number again instead of keeping it in a field,
					// so the file alone holds the position.
					String fileName = "current4_1.txt";
					String res="";
					try{
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();//文件长度
						byte [] buffer = new byte[length];
						fin.read(buffer);      
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();     
					} catch(Exception e){
						e.printStackTrace();
					}
					// Steps back one; 0 wraps to gtotal_num_int, so 1 becomes 500 and 37 becomes
					// 36.
					int currentNumber = Integer.parseInt(res)-1;
					if(currentNumber==0){
						currentNumber = gtotal_num_int;
					}
					if(currentNumber%25!=0){
						int remainder = currentNumber%50;
					}
					String message = String.valueOf(currentNumber);
					//save current
					try{
						FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
						byte [] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
						}catch(Exception e){
							e.printStackTrace();
						}
					AssetManager mAssetManager = getActivity().getAssets();
    				InputStream is = null;
    				try {         
    					String currentPage = String.valueOf(currentNumber);
    					String show = currentPage+gtotal_num_str;
    					// The counter is updated before the asset is opened.
    					Text2.setText(show);
    					String url = "raw/wif_1/joke_deal/"+currentPage+".txt";    
    					is = mAssetManager.open(url);
    					} catch (IOException e)       
    					{   
    					System.out.println("e = " + e);   
    					Log.e("tag", e.getMessage());      
    					}  
    				  ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				  byte[] temp=new byte[1024];
    		            int size=0;
    		        try {
    					while ((size = is.read(temp)) != -1){
    					    bos.write(temp,0,size);
    					}
    					bos.close();
    					is.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    		        String txt = bos.toString(); 
    				currentContent=txt;
    				Text.setText(txt);
    				String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
    				// Resets the share content to the joke just loaded so the share button sends
    				// it.
    				controller.setShareContent(currentContent+download_url);
    				controller.setShareImage(shareImage);
    				SocializeConfig config = new SocializeConfig();
    				config.setPlatforms();
    				controller.setConfig(config);
				}
			});
			Button2.setOnClickListener(new View.OnClickListener() {// 创建监听
				@Override
				public void onClick(View v) { 
					String fileName = "current4_1.txt";
					String res="";
					try{
						FileInputStream fin = getActivity().openFileInput(fileName);
						int length = fin.available();//文件长度
						byte [] buffer = new byte[length];
						fin.read(buffer);      
						res = EncodingUtils.getString(buffer, "UTF-8");
						fin.close();     
					} catch(Exception e){
						e.printStackTrace();
					}
					int currentNumber = Integer.parseInt(res);
					// Steps forward one with wraparound: 500 becomes 1 and 37 becomes 38.
					if(currentNumber==gtotal_num_int){
						currentNumber = 1;
					}else{
						currentNumber += 1;
					}
					if(currentNumber%25!=0){
						int remainder = currentNumber%50;
					}
					String message = String.valueOf(currentNumber);
					try{
						// MODE_PRIVATE replaces the file's contents, so it holds only the new
						// number.
						FileOutputStream fout = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
						byte [] bytes = message.getBytes();
						fout.write(bytes);
						fout.close();
						}catch(Exception e){
							e.printStackTrace();
						}
					AssetManager mAssetManager = getActivity().getAssets();
    				InputStream is = null;
    				try {         
    					String currentPage = String.valueOf(currentNumber);
    					String show = currentPage+gtotal_num_str;
    					Text2.setText(show);
    					String url = "raw/wif_1/joke_deal/"+currentPage+".txt";    
    					is = mAssetManager.open(url);
    					} catch (IOException e)       
    					{   
    					System.out.println("e = " + e);   
    					Log.e("tag", e.getMessage());      
    					}  
    				  ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				  byte[] temp=new byte[1024];
    		            int size=0;
    		        try {
    					while ((size = is.read(temp)) != -1){
    					    bos.write(temp,0,size);
    					}
    					bos.close();
    					is.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    		        String txt = bos.toString(); 
    				currentContent=txt;
    				Text.setText(txt);
    				String download_url = "\n来自app:\nhttp://zhushou.360.cn/detail/index/soft_id/216094?recrefer=SE_D_%E7%AC%91%E5%90%A7%E7%AC%91%E8%AF%9D";
    				// Same refresh as the back button, keeping share content in step with the joke
    				// on screen.
    				controller.setShareContent(currentContent+download_url);
    				controller.setShareImage(shareImage);
    				SocializeConfig config = new SocializeConfig();
    				config.setPlatforms();
    				controller.setConfig(config);
				}
			});
			return view;
    	}
	}
}
