/*
 * Hosts the Cocos2d-x game view and links static calls from native game code to Android services.
 * onCreate sets up the payment, analytics, social and event-tracking helpers, and stores the
 * instance in the static mContext. Every static entry point relies on mContext, so none of them
 * may run before onCreate. A purchase goes from payForItem through pay and DianXinPay to EgamePay,
 * whose success listener reports the unlocked item back to native code through payCallBack. Saving
 * a screenshot copies a file into the public Pictures folder and has the media scanner index it,
 * then posts SAVE_IMAGE_SUCCESS to messageHandler, which shows a confirmation dialog on the main
 * thread.
 */
package com.velbemex.ybk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.social.CCUMSocialController;
import com.velbemex.utils.DeviceInfo;
import com.velbemex.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{
	
	static final String TAG = "AppActivity";
	
	static final boolean mIsFree = false;
	
	public static final int SAVE_IMAGE_SUCCESS = 0;
	public static final int TWITTER_NOT_INSTALLED = 1;
	
	/**
	 * Shows msg.obj as a short toast through the static mContext, so a message needs a non-null
	 * obj; the no-argument Handler binds to the looper of the thread that creates it.
	 */
	private static final Handler msgHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
		
	};
	
	/**
	 * Shared with the scanner callbacks in saveImage, which read them after connect returns; a
	 * second saveImage call before the first scan completes replaces both.
	 */
	public static MediaScannerConnection msc;
	public static String screenShotPath;
	
	/**
	 * Read in onResume: false requests portrait, true requests landscape.
	 */
	private boolean mIsLandScape = false;
	protected static boolean mIsLandscape = false;
	protected static boolean isAccessTokenValid = true;
	protected static boolean isQTValid = true;
	
	/**
	 * Holds the activity weakly so queued messages don't keep it alive; handleMessage expects the
	 * activity to still exist when a message arrives.
	 */
	private static class MessageHandler extends Handler{
    	WeakReference<AppActivity> mActivity;
        MessageHandler(AppActivity activity) {
            mActivity = new WeakReference<AppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        	AppActivity theActivity = mActivity.get();
        	
            switch (msg.what) {
            	case TWITTER_NOT_INSTALLED:
                Toast.makeText(theActivity, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
            		break;
            	case SAVE_IMAGE_SUCCESS:
            		// Show the prompt dialog.
    				theActivity.saveToCameraRollAlert();
            		break;	
            	// Unknown codes fall through to the base Handler, which does nothing with them.
            	default:
                super.handleMessage(msg);
            }
        }
    }
	
	/**
	 * Created while the activity is constructed on the main thread, so it runs on the main looper
	 * and its dialogs show on the UI thread.
	 */
	public MessageHandler messageHandler = new MessageHandler(this);
	private ProgressDialog mProgressDialog;
	
    /**
     * Returns the last activity that ran onCreate, or null before any has.
     */
    public static AppActivity getAppActivity() { 
    	return mContext;
    }

    public static AppActivity mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // hide the status bar on older devices
        if (Build.VERSION.SDK_INT<16){
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        
        // Set before the SDK inits below and before native code can reach the static methods,
        // which all go through mContext.
        mContext = this;
        
        SShellPay.getInstance().init(this);
        
        MyReyun.getInstance().init(this);				//热云登录
        login();
    	
    	//友盟分享
    	CCUMSocialController.initSocialSDK(this, "com.umeng.social.share");
    	
    	
    	//友盟 统计
    	UMGameAgent.setDebugMode(true);
    	UMGameAgent.init(this);
    	// Uses DeviceInfo's UUID as the analytics sign-in ID.
    	DeviceInfo deviceInfo = new DeviceInfo(this);
    	UMGameAgent.onProfileSignIn(deviceInfo.getUuid());
    	
    	//电信
    	EgamePay.init(this);
   
    }
    
    
    /**
     * Logs the message as an error and also shows it in a dialog, so it must run on the UI thread.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A neutral button with no listener just closes the dialog when tapped.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
   

    @Override
    protected void onStart() {
        super.onStart();
        
    }

    @Override
    protected void onResume() {
        super.onResume();
	     
        // Applied on every resume, so the orientation is requested again each time the activity
        // comes back.
        setRequestedOrientation(mIsLandScape? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // Analytics session calls here are paired with the matching ones in onPause.
        UMGameAgent.onResume(this);
        
        EgameAgent.onResume(this);
        
    }
    
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	UMGameAgent.onPause(this);
    	
    	EgameAgent.onPause(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// create a stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    
  
    ///////////////////////////////////////////////////////////////////////////////

	public static int getSimCardType(){
		// Always reports carrier code 3, the same code isSimAvailable gives for the 46003 prefix,
		// without querying the SIM.
		return 3;
	}
	
	public static boolean moreGame(){ 
		Log.d(TAG, "moreGame");
		
		// Static entry points may be called off the UI thread, so the screen is opened there; true
		// is returned at once, before it appears.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.more(mContext);
			}
		});
		
		
			
		return true;
	}
	
	/**
	 * cookieNum is ignored and price is only logged; item alone goes on to pay, and the result is
	 * true whatever the payment outcome.
	 */
	public static boolean payForItem(int item, int price, int cookieNum){
		Log.d(TAG, "payForItem. item:" + item + "      price:" + price);
		mContext.pay(item);
		return true;
	}

	public void pay(int itemId){
		// Native item IDs start at 0 while aliases start at TOOL1: item 2 becomes TOOL3, which
		// paySuccess in DianXinPay maps back to item 2.
		itemId = itemId+1;
		Log.e(TAG, "pay item = " + itemId);
		HashMap<String, String> maps = new HashMap<String, String>();  
		maps.put("toolsAlias", "TOOL"+itemId);  
        maps.put("toolsDesc", "饼干币");  
        
        DianXinPay(maps);
		
	}
	
	/**
	 * Reports the item unlocked to native code, then passes SShellPay the fixed price and cookie
	 * count for that item; for example item 1 sends price 5 and 280 cookies, and an item outside
	 * 0–3 still reaches both calls with 0 for each.
	 */
	public void paySucceed(int item){
		int price = 0;
		int cookieNum = 0;
		payCallBack(item,true);
		switch(item){
		case 0:
			price = 1;
			cookieNum = 50;
			break;
		case 1:
			price = 5;
			cookieNum = 280;
			break;
		case 2:
			price = 10;
			cookieNum = 580;
			break;
		case 3:
			price = 30;
			cookieNum = 1800;
			break;
		}
		SShellPay.getInstance().smsPay(item, price, cookieNum);
	}
	
    

	
	private static native String getPublicKey();
	public static native void payCallBack(int item,boolean success);//success true:开锁成功；false:开锁失败
	
	/////////////////////////////////////设置事件开始//////////////////////////////////////
	public static void login(){
		MyReyun.getInstance().login();
	}
	
	/**
	 * Logs both arguments, forwards the event to MyReyun and always returns true.
	 */
	public static boolean setEvent(String eventName,String value){
		Log.e(TAG,"eventName = "+eventName);
		Log.e(TAG,"value = "+value);
		MyReyun.getInstance().setEvent(eventName, value);
		return true;
	}
	
	/////////////////////////////////////设置事件结束//////////////////////////////////////
	
	
	/*
	 * 支付结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying an Intent, whatever its request or result code, goes to paySucceed
		// with its id extra, defaulting to item 0.
		if(data != null)
		{
			int item = data.getIntExtra("id",0);
			mContext.paySucceed(item);//支付成功请仔细看
		}
	}
	
	
	
   private void  DianXinPay(HashMap<String, String> maps){
        // Only the success path reaches native code; failure and cancel are empty, so the game
        // gets no callback in those cases.
        EgamePay.pay(mContext, maps, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                //支付成功计费通知
            	
            	String keyStr = params.get("toolsAlias");
            	
            	// Matches on the alias suffix set in pay; an alias other than TOOL1 to TOOL4
            	// produces no callback.
            	if(keyStr.endsWith("TOOL1"))
            		payCallBack(0,true);//支付成功请仔细看
            	else if(keyStr.endsWith("TOOL2"))
            		payCallBack(1,true);//支付成功请仔细看
            	else if(keyStr.endsWith("TOOL3"))
            		payCallBack(2,true);//支付成功请仔细看
            	else if(keyStr.endsWith("TOOL4"))
            		payCallBack(3,true);//支付成功请仔细看
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
            }

            @Override
            public void payCancel(Map<String, String> params) {
            }
        });
    }
   
  
	
	public void dismissProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
	}
	
	//手机卡运营商是否可用
	public int isSimAvailable() {
		String hint = "";
		String subscriberId = "";
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getSimState()) {
		case TelephonyManager.SIM_STATE_UNKNOWN:
			hint = "手机卡未正常工作，无法付费";
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			hint = "未检测到手机卡，无法付费";
			break;
		}
		// hint serves only as a flag here; its text is never shown.
		if (!hint.equals("")) {
			return 0;
		}
		subscriberId = telephonyManager.getSubscriberId();
		if (subscriberId != null) {
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
				Log.e(TAG, "中国移动");
				return 1;
			} else if (subscriberId.startsWith("46001")) {
				Log.e(TAG, "中国联通");
				return 2;
			}else if (subscriberId.startsWith("46003")) {

				Log.e(TAG, "中国电信");
				return 3;

			}
		}
		return 0;
	}
	
	public static void normalExitApp(){
		// Kills the process at once, without finishing the activity or running its lifecycle
		// callbacks.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void dianXinExitApp(){
		// Shows CheckTool's exit prompt on the UI thread; the process is killed only when its exit
		// callback fires, and cancel leaves the game running.
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				CheckTool.exit(mContext,new ExitCallBack() {
					
					@Override
					public void exit() {
						android.os.Process.killProcess(android.os.Process.myPid());
					}

					@Override
					public void cancel() {
						//什么都不用做
					}
					
				});
			}
		});
		
	}
	
	
	/**
	 * Reached through MessageHandler on the main thread once the media scan finishes.
	 */
	public void saveToCameraRollAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Image saved to camera roll.");
		builder.setTitle("Image Saved");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	public static void saveImage(String imgPath)
	{
		
		// Stored statically because the anonymous client below reads it later, after connect
		// returns.
		screenShotPath = imgPath;
		msc = new MediaScannerConnection(getAppActivity(), new MediaScannerConnection.MediaScannerConnectionClient(){
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onMediaScannerConnected() {
				
				// The timestamp has one-second resolution, so two saves in the same second write
				// to the same file name.
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			    String imageFileName = "JPEG_" + timeStamp + ".jpg";
			    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			    if (!storageDir.exists()) {
			    	// mkdir creates only the final folder, not any missing parents.
			    	storageDir.mkdir();
			    	}
			    FileUtil.copyFile(screenShotPath, storageDir.getAbsolutePath()+"/"+ imageFileName);
				// Indexing the copy makes it visible to other apps; completion arrives in
				// onScanCompleted.
				msc.scanFile(storageDir.getAbsolutePath()+"/"+ imageFileName, "image/jpeg");
				
			}
			
			@Override
			public void onScanCompleted(String path, Uri uri) {
				// Releases the scanner connection, then posts a message so saveToCameraRollAlert
				// runs on the main thread.
				msc.disconnect();
				Message msg = Message.obtain();
				msg.what = SAVE_IMAGE_SUCCESS;
				getAppActivity().messageHandler.sendMessage(msg);
				
				Log.i("screenShotPath", "finish");
			}
		});
		// connect only starts binding; the copy and scan happen later in onMediaScannerConnected.
		msc.connect();
	} 
	
    
}
