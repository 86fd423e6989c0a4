/*
 * Connects the C++ side of a Cocos2d-x Lua game to Android and to a login and payment SDK. C++
 * gets this activity from rtnActivity and calls its public methods. Most UI and SDK work is posted
 * as a byte-coded message to the static mHandler, which forwards it to VelroNoSdk or MyTools. SDK
 * callbacks arrive in ClientHander as JSON strings. Where C++ must react, they are queued onto the
 * GL thread to call native methods such as backToServerSelected or setToWebPay. The static isFirst
 * flag, shared by these paths, decides whether a login event is a first login or a re-login.
 */
package com.velrono.lol;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.ralletec.rcsdk.Sdk;
import com.velrono.ganklol.R;
import com.velrono.ralletec.MyRalletec;
import com.velrono.sdk.VelroNo;
import com.velrono.sdk.VelroNo.LGListener;
import com.velrono.web.WebActivity;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类，主要工作是收到C++的方法后调用SDK方法
 * 
 */
public class VelroNoActivity extends Cocos2dxActivity {

    private UiLifecycleHelper uiHelper;
    
    static {
        // Runs when the class is loaded, so the native library is in place before any of the
        // native methods declared below can be called. Without it, those calls throw
        // UnsatisfiedLinkError.
        System.loadLibrary("cocos2dlua");
    }
    /**
     * Message codes for mHandler's what field. They are bytes, so each must stay within -128..127.
     * Negative codes such as B_DIALOG (-107) are values distinct from their positive counterparts
     * such as B_SHOW_DIALOG (107).
     */
    public final static byte B_INIT_BANNER=101; 
    public final static byte B_SHOW_INFO=102;
    public final static byte B_SHOW_BANNER=103;
    public final static byte B_ClOSE_BANNER=104;
    public final static byte B_REQUEST_BANNER=105;
    public final static byte B_SHOW_TOAST=106;
    public final static byte B_SHOW_DIALOG=107;
    public final static byte B_CLOSE_DIALOG=108;
    public final static byte B_SHARE_WEIXIN=109;
    public final static byte B_SHARE_SINA=110;
    public final static byte B_SEND_SMS_DIALOG=111;
    public final static byte B_EIXT_DIALOG=112;
    public final static byte B_WRONG_RECORD=113;
    public final static byte B_OPEN_SETTING=114;
    public final static byte B_PAY=115;
    public final static byte B_PAY_INIT=116;
    public final static byte B_SEND_UM=117;
    public final static byte B_GAME_LOGIN=50;
    public final static byte B_PLAY800_LOGIN=51;
    public final static byte B_PLAY800_INIT=52;
    public final static byte B_PLAY800_PAY=53;
    public final static byte B_SDK_LOGINSERVER=54;
    public final static byte B_SDK_NAME_LEVEL=55;
    public final static byte B_SDK_SHOW_DIALOG=58;
    public final static byte B_SDK_CLOSE_DIALOG=59;
    public final static byte B_SDK_DOLOGOUT=60;
    public final static byte B_DIALOG=-107;
    /**
     * Posted by inLoginView(0) and mapped by mHandler to VelroNoSdk.inLoginView. It is a separate
     * code from B_PLAY800_LOGIN (51), which starts LoginSdk.
     */
    public final static byte B_PLAY800_LOGINLODING=-51;
    public final static byte B_ADMB_INTERSTITIAL=-101;
    
    private boolean canPresentShareDialog;
    PackageInfo pkg=null;
    String OrderSerial;
    public String versionName="";
    public String IMEI ="";
    public String MAC = "";

    /**
     * showDialog posts a dialog only while this is false, and sets it to true when it does.
     */
    public boolean isShowDialog=false; 

    /**
     * Set in onCreate and returned to C++ by rtnActivity, so it is null until then. mHandler's
     * toast and initVelroNo both read it.
     */
    public static VelroNoActivity main;
    public boolean blnIsMUCH;
    private String strMainCamera="";
    private String strCallBack="";
    public String strImageFile="";
    public  JSONObject _json;
    /**
     * Holds the login_name from the SDK's most recent "login" event. It is set to null when the
     * personal center is shown, and inLoginView(0) acts only while it is non-null.
     */
    public  String u_ppid;
    /**
     * Order matters here. main must be set before initVelroNo, which reads main.getResources().
     * VelroNoSdk.init must run before DiscernSdkInit, which passes the stored activity on to
     * MyRalletec.Init.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MobClickCppHelper.init(this);
        // 应用保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The saved state is handed to MyRalletec before DiscernSdkInit calls MyRalletec.Init a
        // few lines below.
        MyRalletec.getInstens().setSavedInstanceState(savedInstanceState);
        
        MyTools.init(this);
        main=this;
        MyTools.AppName=getResources().getString(R.string.app_name);
        VelroNoSdk.getInstens().init(this);
        VelroNoSdk.getInstens().DiscernSdkInit();
        // Passing false skips VelroNo.openDebug, so the SDK starts without debug mode.
        initVelroNo(false);
        setisFrist(1);
        
        Sdk.onCreate(this, savedInstanceState);
        // The handler is constructed here in onCreate, so it is bound to this thread's looper.
        // Every SDK callback message is then handled by ClientHander.handleMessage.
        Sdk.registerHandler(new ClientHander());
    }
    
    /**
     * Every message carries a JSON string in obj. When what is 0, the "op" field selects a login
     * or order event. For any other what, the "method" field names a UI event from the SDK.
     */
    class ClientHander extends Handler {  
        public void handleMessage(Message msg) {  
            if(msg.what == 0){    
            	String str = (String)msg.obj;
                try {
            		// Any exception from parsing or from a missing key is swallowed, so a
            		// malformed operation message does nothing.
            		JSONObject data = new JSONObject(str);
            		if("login".equals(data.getString("op"))){
            			// "data" is read as a string and parsed again. For example,
            			// {"op":"login","data":{"login_name":"abc"}} sets u_ppid to "abc".
            			JSONObject logdata = new JSONObject(data.getString("data"));
            			u_ppid =logdata.getString("login_name");
            			// The first login after InitAndroidSdk only hands the login name to
            			// MyRalletec. Any later login event returns C++ to server selection with
            			// tag 0.
            			if(isFirst){
            			    MyRalletec.getInstens().setLogin(u_ppid);
            			    isFirst=false;
            			}else{
            			    // backToServerSelected is native and is queued onto the GL thread,
            			    // where the C++ side runs, rather than called from this handler's
            			    // thread.
            			    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            			        @Override
            			        public void run() {
            			            backToServerSelected(0);
            			        }
            			    });
            			}
            		}else if("require_game_orderid".equals(data.getString("op"))){
            		    // This op is also the one webPay sends through Sdk.req. When it comes back
            		    // here, C++ is told through setToWebPay with tag -1 on the GL thread.
            		    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            		        @Override
            		        public void run() {
            			            setToWebPay(-1);
            		        }
            		    });
            		}else if("pay_result".equals(data.getString("op"))){
            		}else if("exit_login".equals(data.getString("op"))){
            		}
            	} catch (Exception e) {
            	}
            }else{      
            	// Non-zero what values carry a "method" name instead of an "op". A JSON error here
            	// is only printed.
            	String str = (String)msg.obj;
            	JSONObject jsondata;
				try {
					jsondata = new JSONObject(str);
					String className = jsondata.getString("method");
	            	if("showPersonal_Center".equals(className)){
	            	    // The stored login name is cleared in every case. Before the first login
	            	    // has been consumed (isFirst still true), nothing is sent to C++. After
	            	    // it, C++ goes back to server selection with tag 1.
	            	    u_ppid =null;
	            	    if(!isFirst){
	            	    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	            	        @Override
	            	        public void run() {
	            	            backToServerSelected(1);
	            	        }
	            	    });
	            	    }
	            	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            	
            }  
          }
        }
    
    @Override
    public void onResume() {
        super.onResume();
        // Forwards each resume to MyRalletec after the Cocos2d-x activity has resumed.
        MyRalletec.getInstens().onResume();
    }
    @Override
    public void onNewIntent(Intent arg0){
        // The new intent goes only to MyRalletec; the base class is not called.
        MyRalletec.getInstens().onNewIntent(arg0);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyRalletec.getInstens().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // VelroNo is shut down before the process is ended on the next line.
        VelroNo.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        MyRalletec.getInstens().onDestroy();
    }
    
    /**
     * 用于C++中调用Activity
     */
    public static Object rtnActivity() {
        // Null until onCreate has run, because main is assigned there.
        return main;
    }  
    
    public void showToast1(String _info){
    }
    
    public void inRoleInfo(String sever,String transactionId){
    }

    public void openWeb(String _url){
        Intent in=new Intent(this,WebActivity.class);
        // The URL travels to WebActivity under the extra key "url". download reuses this path.
        in.putExtra("url", _url);
        startActivity(in);
    }

    //sdk-->login
    public void inLoginView(int index){   
        // For index 0, the login view is requested only after the first login has been consumed
        // and a login name is held. Any other index asks the SDK to hide its floating view.
        if (index == 0) {
            if (!isFirst && u_ppid != null) {
                mHandler.sendEmptyMessage(B_PLAY800_LOGINLODING);
            }
        } else {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("op", "hide_floatview");
                Sdk.req(requestJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public String getProductId(final int index){
        return VelroNoSdk.getInstens().getProductId(index);
    }
    
    public String getTimeData(){
        String _time=String.valueOf(System.currentTimeMillis());
        // Drops the last three digits of the millisecond count, giving whole seconds as a string.
        // For example, "1234567890123" becomes "1234567890".
        return _time.substring(0, _time.length()-3);
    }

    public void openWall(){

    }

    public void openHighScores(){

    }

    public void openSpringBlossoms(){
        // Calls the native method directly on the caller's thread, not through queueEvent.
        unlockSpringBlossoms();
    }

    //判断是否付费
    public int getIsPay(){
        // Returns 1 unless VelroNo reports the game as not paid.
        return VelroNo.getIsNoPay()?0:1;
    }
    
    public void onExit(String _appname){
        // mHandler reads the app name back under the key "name" and passes it to
        // MyTools.exitDialog.
        Message msg = new Message();
        msg.what = B_EIXT_DIALOG;
        msg.getData().putString("name", _appname);
        mHandler.sendMessage(msg);
    }
    
   
      
    public String getUUID(){
       // Builds "a-i-<deviceId>-m-<mac>-s-<serial>" and caches the device id and MAC in the IMEI
       // and MAC fields along the way. For example, id "123", MAC "aa" and serial "s1" give
       // "a-i-123-m-aa-s-s1".
       StringBuffer _sb=new StringBuffer("a-");
          _sb.append("i-");
          IMEI=MyTools.getDeviceId();
          _sb.append(IMEI);
          _sb.append("-m-");
          MAC=MyTools.getMacAddress();
          _sb.append(MAC);
          _sb.append("-s-");
          _sb.append(MyTools.getSerial());
       return _sb.toString();
    }
    
    public void UMenuStart(){
        
    }

    
    //获取本地IP
    public String getCurrentIP(){
        // Returns the first non-loopback IPv4 address in interface enumeration order. It returns
        // "" when there is none or when listing the interfaces throws SocketException.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr =  intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() &&inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
           ex.printStackTrace();
        }
        return "";
    }
    
    //获取版本名称
    public String getVersionName(){
        // This local variable shadows the versionName field, which stays unchanged. "0.1" is
        // returned when the package lookup fails.
        String versionName="0.1";
        try {
            PackageInfo  pkg=getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            versionName=pkg.versionName;
        } catch (NameNotFoundException e) {

        }
        return versionName;
    } 
    
    //获取版本代号
    public String getVersionCode(){
        String versionCode="0";
        try {
            PackageInfo  pkg=getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            // The integer version code is returned as its decimal string, and "0" if the lookup
            // fails.
            versionCode=String.valueOf(pkg.versionCode);
        } catch (NameNotFoundException e) {
          

        }
        return versionCode;
    } 
    
    public String getDeviceModel(){
        return Build.MODEL;
    }
    
    public String getLocalArea(){
        // The country code of the default locale, which Locale may report as an empty string.
        return Locale.getDefault().getCountry();
    }
    
    public String getLanguage(){
        return Locale.getDefault().getLanguage();
    }
    
    public String getOSVersion(){
        return Build.VERSION.RELEASE;
    }
    
    public String getBundleID(){
        return getPackageName();
    }
    
    public String getLocalString(){
        // Same value as getLanguage.
        return Locale.getDefault().getLanguage();
    }
   
    
    public void AppUpChecker(){
        
    }

       public String getNetWorkType(){
        // Wi-Fi is checked first, so when both networks are connected the result is "WIFI". A
        // connected mobile network is reported as "GPRS", and anything else as "NONE".
        ConnectivityManager connManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE); 
        final NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
        final NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String _type;
        if (wifi != null && wifi.getState() == State.CONNECTED) {
            Log.d("getNetWorkType","Current net type:  WIFI.");
            _type="WIFI";
        }else if (gprs != null && gprs.getState() == State.CONNECTED) {
            Log.d("getNetWorkType","Current net type:  MOBILE.");
            _type="GPRS";
        }else{
            Log.e("getNetWorkType","Current net type:  NONE.");
            _type="NONE";
        }
        return _type;
    }
       
       public void wrongRecord(){
           mHandler.sendEmptyMessage(B_WRONG_RECORD);
       }
       
       public void openSetting(){
           mHandler.sendEmptyMessage(B_OPEN_SETTING);
       }

       public void sendEvent(String event){

       }  
       
       public void sendU3DEvent(String eventID,int length,String _keys,String _values){
           if(_keys!=null&&_keys.length()>0){
               // Keys and values are separated by the literal two-character sequence "[]". For
               // example, "a[]b" splits into "a" and "b".
               String[] str=_keys.split("\\[\\]");
               String[] str2=_values.split("\\[\\]");
           }
       }
       
       public void sendLevel(int type,String level){

       }
       
       public void openSharer(int type,String msg){
       }
       
       public void shareWeibo(String text,String imgpath){

       }
       
       public void shareWeixin(String text,String imgpath){

       }
       
       public void shareOther(int type,String text,String imgpath){
           
       }
          
    public void sendSMS(int index, String smsnum,String smstext,String info){
        Message _msg=new Message();
        // Only info is put on the message. mHandler passes it to MyTools.openSendSMSDialog.
        _msg.what=B_SEND_SMS_DIALOG;
        _msg.getData().putString("info", info);
        mHandler.sendMessage(_msg);
    }
    
    public String getAppPath(){
        return this.getApplicationInfo().sourceDir;
    }
    
    public void openAchievement(){
        
    }
    
    public void putAchievement(int id,String text){

    }
    
    public void openEmail(String toURL,String _title,String _content){
        MyTools.sendEmail(toURL,_title,_content);
    }
    
    public String getPackageName(){
        // Overrides the Context method with the application info's package name. getBundleID
        // returns this value.
        return this.getApplicationInfo().packageName;
    }
    
    public String getDeviceLanguage(){
        // Always "en", whatever the device locale. getLanguage reports the actual language.
        return "en";
    }
    
    
    public String getDeviceName(){
        return Build.BRAND;
    }
    
    public void showToast(String _text){
        // The Toast is built in mHandler's handleMessage with main as its context, on that
        // handler's looper rather than the caller's thread.
        Message _msg=new Message();
        _msg.what=B_SHOW_TOAST;
        _msg.getData().putString("info", _text);
        mHandler.sendMessage(_msg);
    }
    
    public void showDialog(String _text,String _class,String _callback){
        if(!isShowDialog){
        isShowDialog=true;
        Message _msg=new Message();
        // At most one dialog request is posted until isShowDialog goes false again. The three
        // strings travel under the keys "text", "class" and "callback" to MyTools.openDialog.
        _msg.what=B_DIALOG;
        _msg.getData().putString("text", _text);
        _msg.getData().putString("class", _class);
        _msg.getData().putString("callback", _callback);
        mHandler.sendMessage(_msg);
        }
    }

    public void dialogCallback(String _class,String _callback){
    }
    
    public String getTime(){
        // Formats the current time as eight digits, year, month and day, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(System.currentTimeMillis());
    }
    
    public void openAds() {

    }

    public void goneAds(){    
    }
    
    /**
     * Returns true when the named package is installed, and false when PackageManager throws
     * NameNotFoundException.
     */
    private boolean getPackageInfo(String _package) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(_package, 0);
        } catch (NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    
    protected void dialog() {

    }

    public void initVelroNo(final boolean isTest) {
        if(isTest) {
            VelroNo.openDebug(this);
        }
        
        
        // Reads resources through main, so onCreate must set main before this runs.
        Bitmap _icon= BitmapFactory.decodeResource(main.getResources(),R.drawable.icon);
       
        // The SDK name is picked by indexing SdkName with mSdkID, so id 0 yields "Ralletec". The
        // listener callbacks do nothing with success, error or cancel.
        VelroNo.init(this, VelroNoSdk.getInstens().SdkName[VelroNoSdk.mSdkID],_icon,new LGListener<Byte>() {
            @Override
            public void onSuccess(Byte flag) {
            }

            @Override
            public void onError(Exception arg0) {
            }

            @Override
            public void onCanceled() {
            }
        });
        
    } 
    
    public void exitApp(){
        this.finish();
    }
    
    public void showButton(){
        
    }
    
    public boolean GetIsMUCH(){
        return blnIsMUCH;
    }

    public void purchase(int _index){
     
    }

    public void gemPurchased(int _index){

    }

    public void directPurchased(int _index,float _price){

    }
    /**
     * 用户点击返回键时候调用，这一方法来退出应用
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final boolean ret;
        
        // The back key is consumed on both press and release, so the base class never sees it. The
        // exit dialog opens only on ACTION_DOWN, giving one dialog per press. Every other key goes
        // to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ret = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                MyTools.exitDialog("提示");
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        
        return ret;
    }

     public static void KeyEvents(boolean fromC,int key){

    }
     
     public double availableMemory(){
         ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
         ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(info);      
         // availMem is in bytes, and shifting right by 20 gives whole megabytes. For example,
         // 3221225472 >> 20 = 3072.
         return info.availMem >> 10 >> 10;
     }

     public double usedMemory(){
       ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
       int myPid = android.os.Process.myPid(); 
       int pids[]=new int[]{myPid};
       Debug.MemoryInfo[] memoryInfoArray=activityManager.getProcessMemoryInfo(pids);  
       // Total private dirty memory is reported in kilobytes, so dividing by 1024 gives megabytes.
       // For example, 51200 kB becomes 50.0.
       float mem = memoryInfoArray[0].getTotalPrivateDirty()/1024.0f;
       return   mem;
   }
     
     public void JNIPlayer800SDK(int tag,String receipt){
     }
     /**
      * Shared between ClientHander, inLoginView and InitAndroidSdk. true means the next login
      * event is treated as the first one.
      */
     public static boolean   isFirst=true;
     /**
      * Runs each request on this handler's looper. Codes not listed in the switch are ignored.
      */
     public static Handler mHandler = new Handler(){               
           public void handleMessage(Message msg){  
               switch (msg.what) {
               case B_SDK_DOLOGOUT:
                   VelroNoSdk.getInstens().doLogout();
                   break;
               case B_PLAY800_LOGINLODING:
                   VelroNoSdk.getInstens().inLoginView();
                   break;
               case B_PLAY800_LOGIN:
                   VelroNoSdk.getInstens().LoginSdk();
                  break;
               case B_PLAY800_PAY:
                   // The keys "index" and "transactionId" are those written by PayAndroidSdk.
                   VelroNoSdk.getInstens().DiscernSdkPay(msg.getData().getInt("index"), msg.getData().getString("transactionId"));
                  break;
               case B_SDK_LOGINSERVER:
                   VelroNoSdk.getInstens().LoginServer(msg.getData().getString("serverid"), msg.getData().getString("servername"));
                  break;
               case B_SDK_NAME_LEVEL:
                   // level arrives as the decimal string written by GameRoleNameAndGameLevel.
                   VelroNoSdk.getInstens().GameRoleNameAndGameLevel(msg.getData().getString("name"), msg.getData().getString("level"));
                  break; 
               case B_SHOW_TOAST:
                   // Dereferences main, so toasts can only be shown after onCreate has run.
                   Toast.makeText(VelroNoActivity.main,msg.getData().getString("info"), Toast.LENGTH_SHORT).show();
                   break;
               case B_SDK_SHOW_DIALOG:
                   VelroNoSdk.getInstens().ShowDialog();
                   break;
               case B_SDK_CLOSE_DIALOG:
                   VelroNoSdk.getInstens().CloseDialog();
                   break;
               case B_DIALOG:
                   MyTools.openDialog(msg.getData().getString("text"), msg.getData().getString("class"), msg.getData().getString("callback"));
                   break;
               case B_EIXT_DIALOG:
                   MyTools.exitDialog(msg.getData().getString("name"));
                   break;
               case B_SEND_SMS_DIALOG:
                   MyTools.openSendSMSDialog(msg.getData().getString("info"));
                   break;
               case B_CLOSE_DIALOG:
                   MyTools.hideLoading();
                   break;
               case B_WRONG_RECORD:
                   MyTools.wrongRecord();
                   break;
               case B_OPEN_SETTING:
                   MyTools.openSetting();
               }  
           }  
       };  
      
   
      
       /**
        * SDK登录
        */
       public void InitAndroidSdk(){
           // Resetting isFirst makes the next login callback count as a first login, so it goes to
           // MyRalletec.setLogin instead of back to server selection.
           isFirst=true;
           // mHandler turns this code into VelroNoSdk.LoginSdk.
           mHandler.sendEmptyMessage(B_PLAY800_LOGIN);
       }
       
       
       /**
        * 充值
        */
       public void PayAndroidSdk(int index,String transactionId){
           Message _msg = new Message();
           // The bundle keys "index" and "transactionId" must match what mHandler reads.
           _msg.what = B_PLAY800_PAY;
           _msg.getData().putInt("index",index);
           _msg.getData().putString("transactionId", transactionId);
           mHandler.sendMessage(_msg);
       }
       
       
       /**
        * 登录服
        */
       public void LoginServer(String serverid,String servername){
           Message _msg = new Message();
           // The keys must match "serverid" and "servername" as read in mHandler.
           _msg.what = B_SDK_LOGINSERVER;
           _msg.getData().putString("serverid",serverid);
           _msg.getData().putString("servername", servername);
           mHandler.sendMessage(_msg);
       }
       
       
       /**
        * 角色名称,角色等级
        * @param name  角色
        * @param level 等级
        */
       public void GameRoleNameAndGameLevel(String name,int level){
           Message _msg = new Message();
           _msg.what = B_SDK_NAME_LEVEL;
           _msg.getData().putString("name",name);
           // mHandler reads "level" with getString, so the int is stored as its decimal string.
           _msg.getData().putString("level", String.valueOf(level));
           mHandler.sendMessage(_msg);
       }
       
       public String getKey(){
           // Passes the value from MyTools.getSign into MyTools.getPublicKey and returns the
           // result.
           return MyTools.getPublicKey(MyTools.getSign(this));
       }

       /**
        * These methods are implemented in the library loaded by the static block. In the shown
        * code, backToServerSelected and setToWebPay are called on the GL thread through
        * queueEvent. setisFrist is called from onCreate and unlockSpringBlossoms from
        * openSpringBlossoms.
        */
       public static native int backToServerSelected(int tag); 
       public static native int setToWebPay(int tag); 
       public static native int paySuccess(int money); 
       public static native int PaySuccess(); 
       public static native int PayFailed(); 
       public static native int setisFrist(int i); 
       public static native int setPauseLogo(boolean b);
       public static native int setUUID(String sn);
       public static native int shareResult(int tag);
       public static native int PlatformDidSuccess(int encrypt_code,String status, String msg);
       public static native int setLogin(String u_lgid);
       public static native int deleteArchive();
       public static native int initAndroidSdk(String u_lgid);
       public static native int setShareShow(boolean is); 
       public static native int setHighScoreShow(boolean is); 
       public static native int setEndDate(int Year); 
       public static native int setBomb(); 
       public static native int setLoginFailed(); 
       public static native int SetLogoNumber(int num); 
       public static native int unlockSpringBlossoms();
       public void download(String _url) {
           openWeb(_url);
       }
       public void webPayFaild(int index, String transactionId) {
           JSONObject requestJson = new JSONObject();
           String _PayFaild=null;
           try {
              // transactionId is a JSON string whose "PayFaild" field holds the message. If
              // parsing fails, _PayFaild stays null and the floating view is not shown again.
              _PayFaild = new JSONObject(transactionId).getString("PayFaild");
              requestJson.put("op", "show_floatview");
              Sdk.req(requestJson.toString());
           } catch (JSONException e) {
               e.printStackTrace();
           }
           // Runs even after a JSON error, in which case MyTools.showToast receives null.
           MyTools.showToast(_PayFaild);
       }

       public void webPay(String transactionId) {
           String extraData;
           try {
               // The "transactionId" field of the JSON argument is sent as game_orderid under op
               // "require_game_orderid". ClientHander handles a callback with that same op.
               extraData = new JSONObject(transactionId).getString("transactionId");
               JSONObject requestJson = new JSONObject();
               requestJson.put("op", "require_game_orderid");
               requestJson.put("game_orderid",extraData);
               Sdk.req(requestJson.toString());
           }catch (JSONException e) {
               e.printStackTrace();
           }catch (Exception e) {
               e.printStackTrace();
           }
       }
       public void doLogout() {
           // Like ShowDialog and CloseDialog below, this only posts a code. mHandler makes the
           // matching VelroNoSdk call.
           mHandler.sendEmptyMessage(B_SDK_DOLOGOUT);
       }
       
       public void ShowDialog() {
           mHandler.sendEmptyMessage(B_SDK_SHOW_DIALOG);
       }
       
       public void CloseDialog() {
           mHandler.sendEmptyMessage(B_SDK_CLOSE_DIALOG);
       }
       
       public void pushNotification(String _am,String _pm,String _text,final boolean _ds){
           
       }
       
	   /***facebook start***/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results reach VelroNoSdk, which forwards them to MyRalletec for id 0.
		VelroNoSdk.getInstens().onActivityResult(requestCode, resultCode, data);
	}

	private static final byte SINA = 0;
    private static final byte WEIXIN = 1;
    private static final byte QQWB = 2;
	

	


    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    private PendingAction pendingAction = PendingAction.NONE;
    private GraphUser user;
    private static String SHARE_CAPTION;
	private static String SHARE_DESCRIPTION;
	private static String SHARE_LINK;
	private static String SHARE_PICTURE_URL;
	private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
        return new FacebookDialog.ShareDialogBuilder(this)
                .setName(SHARE_CAPTION)
                .setDescription(SHARE_DESCRIPTION)
                .setLink(SHARE_LINK)
        		.setPicture(SHARE_PICTURE_URL);
    }
	
	public void shareToFacebook(String title, String des, String link, String imgurl) {
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("imgurl", imgurl);
			requestJson.put("description", des);
			requestJson.put("caption", title);
			requestJson.put("link", link);
			// Sharing goes through Sdk.share with the keys imgurl, description, caption and link,
			// not through a Facebook dialog.
			Sdk.share(requestJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	private void publishFeedDialog() {
    }
 
    
}
