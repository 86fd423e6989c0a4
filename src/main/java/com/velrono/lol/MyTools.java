/*
 * Static helpers shared by one game activity: a score counter, device-identifier readers
 * (telephony ID, WiFi MAC, serial, local IP, signing certificate), confirmation dialogs, and
 * forwarding of UI work such as toasts, shares and interstitial requests to
 * VelroNoActivity.mHandler as Message codes. Every Context-using method reads the static mContext,
 * so init must run first, and with an Activity, because several dialogs cast it to finish it. The
 * WiFi flow links openSettingDialog, which enables WiFi and polls for a MAC on a worker thread,
 * with checkMacAdderss, which rechecks later when blnIsOpenSetting is set. All state is in
 * unsynchronized static fields.
 */
package com.velrono.lol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velrono.ganklol.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTools {
	/**
	 * Set only by init; exitDialog, openSettingDialog, wrongRecordDialog and sendEmail cast it to
	 * Activity, so a plain Context throws ClassCastException there.
	 */
	static  Context mContext = null;
	/**
	 * Holds the single loading dialog so hideLoading can cancel it; showLoading overwrites it
	 * without closing an earlier one.
	 */
	private static ProgressDialog progressDialog;
	private static Random m_pRandom = null;
	/**
	 * Kept only in memory here; setScore, addScore and getScore are its only accessors.
	 */
	private static int intScore = 0;
	
	public static int mPayIndex = 0;
	public static String VersionName = "1.0";
	public static String AppName = "1.0";
	public static int VersionCode = 1;
	public static String PackageName = "com";
	public static int SrceenWidth = 480;
	public static int SrceenHeight = 320;
	public static String IMEI = "";
	/**
	 * Poll counter for the WiFi thread in openSettingDialog, reset to 0 each time that thread is
	 * started.
	 */
	static int index = 0;
	/**
	 * Set when the user chooses to turn WiFi on; checkMacAdderss consumes and clears it, and the
	 * exit buttons clear it too.
	 */
	public static boolean blnIsOpenSetting = false;
	
	
	/**
	 * Must be called before any method that reads mContext, otherwise those throw
	 * NullPointerException.
	 */
	public static void init(Context _context)
	{
		mContext = _context;
	}
	
	
	
	public static void setScore(int _score){
		intScore = _score;
	}	
	/**
	 * No bounds check; the sum wraps past Integer.MAX_VALUE.
	 */
	public static void addScore(int _score){
		intScore+=_score;
	}
	/**
	 * 获取金币数
	 * 
	 * @return 金币数
	 */
	public static int getScore() {
		return intScore;
	}
	
	/**
	 * Stores the telephony device ID in IMEI, or "" when it is null or empty.
	 */
	public static void getImei(){
		TelephonyManager telephonemanage = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String _imei = telephonemanage.getDeviceId();
		if(_imei!=null && _imei.length()>0)
			IMEI =_imei;
		else
			IMEI =""; 
	}
    /**
     * Masking with 0x7fffffff clears the sign bit so the remainder is never negative: nextInt() of
     * -5 becomes 2147483643, and with max 3 that gives 0. A max of 0 or less returns 0 without
     * creating or using the generator.
     */
    public static int getRandom(int max){
    	if(null == m_pRandom)
    		m_pRandom=new Random();
    	
    	return max > 0 ? (m_pRandom.nextInt() & 0x7fffffff) % max : 0;
    }
      
    /**
     * Sends the text under the Bundle key "info" with code B_SHOW_TOAST rather than building a
     * Toast, which lets the background polling thread in openSettingDialog call it.
     */
    public static void showToast(String _info){
		Message _msg = new Message();
		_msg.what = VelroNoActivity.B_SHOW_TOAST;
		_msg.getData().putString("info", _info);
		VelroNoActivity.mHandler.sendMessage(_msg);
	}
	
	public static void wrongRecord(){
		MyTools.wrongRecordDialog();
	}
	public static void openSetting() {
		MyTools.openSettingDialog();
	}
	/**
	 * Only checks score >= 50 and never deducts; e.g. score 49 shows the failure toast and returns
	 * false.
	 */
	public static boolean ifCanBuy(){
		boolean blnCanBuy = true;
		if(getScore()>=50){
			
		}
		else{
			blnCanBuy = false;
			MyTools.showToast("购买炸弹失败");
		}
		return blnCanBuy;
	}
	
	/**
	 * Yes finishes the Activity held in mContext; the neutral button only closes the dialog.
	 */
	public static void exitDialog(String _appname) {
		AlertDialog dialog = new AlertDialog.Builder(mContext)
				.setTitle(mContext.getString(R.string.gank_exitinfo))
				.setMessage(mContext.getString(R.string.exit_game))
				.setPositiveButton(mContext.getString(R.string.btn_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								((Activity) mContext).finish();
							}
						})
				.setNeutralButton(mContext.getString(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
							}
						})
				.create();
		dialog.show();
	}

	/**
	 * Exit clears blnIsOpenSetting and finishes; the enable button turns WiFi on, shows a loading
	 * dialog and starts the polling thread below, leaving the dialog open until a MAC appears.
	 */
	public static void openSettingDialog(){
		final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
		.setTitle("无法获取设备信息！")
		.setMessage("请点击“开启”按钮打开设置界面开启WiFi,以便识别您的设备标识。\n\n（本操作只是为了识别用户唯一性，无其它操作。如使用2G、3G、4G或其它非wifi网络上网，可在识别完成后关闭wifi使用原有网络进行游戏。）")
		.setPositiveButton("退出",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						blnIsOpenSetting = false;
						((Activity) mContext).finish();
					}
				}).setNeutralButton("开启", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(final DialogInterface dialog, int whichButton) {
				// Set before WiFi is enabled so a later checkMacAdderss call knows this path was
				// taken.
				blnIsOpenSetting = true;
				showLoading("正在开启WiFi,请稍候...");
				final WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				mWifiManager.setWifiEnabled(true);
				index = 0;
				// index is incremented before each one-second sleep and checked afterwards, so the
				// thread gives up when index reaches 11, after about eleven seconds.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						while (true) {
							try {
								index++;
								Thread.sleep(1000);
								// Writes VelroNoActivity.main.MAC from this background thread.
								VelroNoActivity.main.MAC = getMacAddress();
								if(VelroNoActivity.main.MAC.length()>0){
									// On success it signals B_CLOSE_DIALOG, toasts, and records
									// the identifier via setUUID; the later setUUID call passes
									// the MAC alone, so that is the last value handed over.
									VelroNoActivity.mHandler.sendEmptyMessage(VelroNoActivity.B_CLOSE_DIALOG);
									MyTools.showToast("确认完成，祝您游戏愉快！");
									Log.i("获取MAC地址完成", VelroNoActivity.main.IMEI+","+VelroNoActivity.main.MAC);
									VelroNoActivity.setUUID(VelroNoActivity.main.IMEI+","+VelroNoActivity.main.MAC);
									// The settings dialog is cancelled through runOnUiThread
									// because this code runs off the UI thread.
									VelroNoActivity.main.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											dialog.cancel();
										}
									});
									VelroNoActivity.setUUID(VelroNoActivity.main.MAC);
									return;
								}
								else if (index>10) {
									VelroNoActivity.mHandler.sendEmptyMessage(VelroNoActivity.B_CLOSE_DIALOG);
									MyTools.showToast("WiFi打开失败，请重试！");
									return;
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
		}).create();
		alertDialog.show();
	}
	/**
	 * New game calls VelroNoActivity.deleteArchive and closes the dialog; exit clears
	 * blnIsOpenSetting and finishes the Activity.
	 */
	public static void wrongRecordDialog(){
		AlertDialog dialog = new AlertDialog.Builder(mContext)
		.setTitle("友情提示!")
		.setMessage("请检查是否允许获取设备识别码和WiFi是否打开?请检查设备后再次启动应用")
		.setPositiveButton("新游戏",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						VelroNoActivity.deleteArchive();
						dialog.cancel();
					}
				})
		.setNeutralButton("退出游戏",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						blnIsOpenSetting = false;
						((Activity) mContext).finish();
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * No payment happens here: confirm reports paySuccess(1) and cancel reports paySuccess(0).
	 */
	public static void openSendSMSDialog(String _name){
		AlertDialog alertDialog = new AlertDialog.Builder(mContext)
		.setTitle(_name)
		.setMessage("是否购买 "+_name+" ？")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						VelroNoActivity.paySuccess(1);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int whichButton) {
				VelroNoActivity.paySuccess(0);
			}
		}).create();
		alertDialog.show();
	}
	
		/**
		 * Confirm forwards _class and _callback to dialogCallback; every way out (confirm, cancel,
		 * back or search key) clears isShowDialog, and outside touches are ignored so the dialog
		 * cannot close without clearing it.
		 */
		public static void openDialog(String _text,final String _class,final String _callback){
			final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
			.setTitle("提示")
			.setMessage(_text)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
								VelroNoActivity.main.dialogCallback(_class,_callback);
								VelroNoActivity.main.isShowDialog = false;
							}
					}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					VelroNoActivity.main.isShowDialog = false;
				}
			}).create();
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
		        public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		        	boolean isKeyBack = false;
		        	// Returning true consumes back and search, so the manual dismiss replaces the
		        	// default cancel handling.
		        	if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
		        		alertDialog.dismiss();
		        		VelroNoActivity.main.isShowDialog = false;
		                isKeyBack = true;
		            }
		            return isKeyBack;
		        }
			});
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		}
	
	/**
	 * Acts at most once per enable choice because it clears blnIsOpenSetting first; with WiFi off
	 * it toasts and reopens the settings dialog.
	 */
	public static void checkMacAdderss(){
		if (blnIsOpenSetting) {
			blnIsOpenSetting = false;
			WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            Log.i("WiFi状态：",String.valueOf(mWifiManager.isWifiEnabled()));
            if (mWifiManager.isWifiEnabled()) { 
            	// Waits off the UI thread; wrongRecord's dialog opens on it through mHandler.
            	new Thread(new Runnable() {
            		public void run() {
            			try {
            				// An interrupt is ignored, so the MAC check just runs sooner.
            				Thread.sleep(5000);
            			} catch (InterruptedException e) {
            			}
            			String _deciceId = getMacAddress();
            			if(_deciceId.length()<=0){
            				VelroNoActivity.mHandler.sendEmptyMessage(VelroNoActivity.B_WRONG_RECORD);
            			}
            		}
            	}).start();
            }
            else{
            	Toast.makeText(mContext, "Wifi没有打开", Toast.LENGTH_LONG).show();
            	openSettingDialog();
            }
		}
	}
	/**
	 * Maps an empty ID or the literal text "null" to "", but a null ID is returned as null.
	 */
	public static String getDeviceId(){
		// 获取设备ID
    	String imei = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if ((imei != null && imei.length() <= 0) || (imei != null && imei.equals("null"))) {
			imei = "";
		}
		return imei;
	}
	/**
	 * Any exception, such as a missing WiFi service or connection info, leaves ""; since length is
	 * never negative, the check below turns any result of four characters or fewer into "".
	 */
	public static String getMacAddress(){
		String _deciceId = "";
		try {
			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo info = wifi.getConnectionInfo();  
			_deciceId = info.getMacAddress();  
			if(_deciceId==null)
				_deciceId="";
		} catch (Exception e) {
			
		}
		if(_deciceId.length()>=0 && _deciceId.length()<=4)
		{
			_deciceId = "";
		}
		
		return _deciceId;
	}
	
	/**
	 * SystemProperties is reached by reflection; the lookup returns "unknown" when ro.serialno is
	 * unset, and "" is returned if reflection fails.
	 */
	public static String getSerial(){
		String serialnum = "";  
		try {  
		    Class<?> c = Class.forName("android.os.SystemProperties");  
		    Method get = c.getMethod("get", String.class, String.class );  
		    serialnum = (String)(get.invoke(c, "ro.serialno", "unknown") );  
		} catch (Exception ignored) {  
		}
		return serialnum;
	}
	
	/**
	 * Returns the first non-loopback address of any family, so it may be IPv6; null if none.
	 */
	private String getLocalIPAddress2_3() throws SocketException{
		for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                    .hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress()) 
                    return inetAddress.getHostAddress();
            }
        }
        return null;
    }

    /**
     * Same scan as getLocalIPAddress2_3 but accepts only IPv4 addresses.
     */
    private String getLocalIPAddress4_0() throws SocketException{
        for (Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces(); en.hasMoreElements();) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                    .hasMoreElements();) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                    return inetAddress.getHostAddress();
                }
            }
        }
        return null;
    }

   /**
    * Instance method, unlike most here; SDK 10 or lower uses the any-family scan. Returns null on
    * SocketException or when no address matches.
    */
   public String getLocalIpAddress(){
        int sdkVersion = Build.VERSION.SDK_INT;   
        try {
			if (sdkVersion <= 10){
			    return getLocalIPAddress2_3();
			}
			else{
			    return getLocalIPAddress4_0();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
        return null;
    }

	/**
	 * d must be a BitmapDrawable or the cast throws. Each axis scales on its own, e.g. 200x100 to
	 * 100x100 gives factors 0.5 and 1.0, so aspect ratio is not kept.
	 */
	private static Drawable resizeImage(Drawable d, int w, int h) {
		BitmapDrawable bd = (BitmapDrawable) d;
		Bitmap BitmapOrg = bd.getBitmap();
		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		int newWidth = w;
		int newHeight = h;
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
		return new BitmapDrawable(resizedBitmap);
	}
	
	
	/**
	 * Last roll from redomAD, read by retrievalPopAD.
	 */
	private static byte bytPopType = 0;
	/**
	 * Rolls 0 to 2; only 2, about one time in three, requests an interstitial at once.
	 */
	public static void redomAD(){		
		bytPopType = (byte)getRandom(3);
		if(bytPopType ==2 ){
			VelroNoActivity.mHandler.sendEmptyMessage(VelroNoActivity.B_ADMB_INTERSTITIAL);
		}
	}
	public static boolean blnInterstitialFrist = false;
	/**
	 * Only the first call does anything; it requests an interstitial unless redomAD's last roll
	 * already did. If redomAD never ran, bytPopType is 0 and the request is sent.
	 */
	public static void retrievalPopAD(){
		if(!blnInterstitialFrist){
			blnInterstitialFrist = true;
			if (bytPopType != 2) {
				VelroNoActivity.mHandler.sendEmptyMessage(VelroNoActivity.B_ADMB_INTERSTITIAL);
			}
		}
	}
	
	public static void startADs() 
	{
	}
	public static void resumeUMeng() 
	{
		
	}
	public static void pauseUMeng() 
	{
		
	}
	/**
	 * Expects keys EventName, EventAction and EventParameter; a missing key throws JSONException,
	 * which is logged. The map pairs the action with its parameter.
	 */
	public static void sendFlurry(String _info) {
		try {
			JSONObject _js = new JSONObject(_info);
			String _event = _js.getString("EventName");
			String _key = _js.getString("EventAction");
			String _value = _js.getString("EventParameter");
			Log.i("解析结果","事件名："+_event+"\nKey："+_key+"\n值："+_value);
			
			HashMap<String, String> _map = new HashMap<String, String>();  
			_map.put(_key, _value);  
		} catch (JSONException e) {
			Log.e("JSON解析错误", e.toString());
		}
	}
	/**
	 * Runs on the UI thread and pairs keys[i] with values[i] for i below length, so both arrays
	 * need at least length entries or the loop throws there.
	 */
	public static void sendU3DEvent(String eventID,final int length,final String[] keys,final String[] values){
		VelroNoActivity.main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (length>0) {
					HashMap<String, String> _map = new HashMap<String, String>(); 
					for (int i = 0; i < length; i++) {
						_map.put(keys[i], values[i]);
					}
				}
			}
		});
	}
	/**
	 * The body is content followed directly by brand, "_", model, " Android " and release, e.g.
	 * "Hi" becomes "HiBrand_Model Android 4.4". The chooser starts with request code 100.
	 */
	public static void sendEmail(String toUrl,String _title,String content) { 
		Intent emailIntent = new Intent(Intent.ACTION_SEND);  
	      emailIntent.setType("plain/text"); 
	      String[] mail = {toUrl};
	      emailIntent.putExtra(Intent.EXTRA_EMAIL, mail);   
	      emailIntent.putExtra(Intent.EXTRA_SUBJECT, _title);
	      StringBuffer sb = new StringBuffer();
	      try {
		      sb.append(content);
		      sb.append(Build.BRAND);          // 手机品牌
		      sb.append("_");
		      sb.append(Build.MODEL);                         // 手机型号 
		      sb.append(" Android ");
		      sb.append(Build.VERSION.RELEASE);
		      //手机版本
		 } catch (Exception e) {
		      e.printStackTrace();
		 }
	     emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());  
         ((Activity)mContext).startActivityForResult(Intent.createChooser(emailIntent,"Contact us..."), 100);
    } 
	
	/**
	 * Sends B_SHARE_SINA with "path" and "text" only if the file exists; otherwise nothing
	 * happens.
	 */
	public static void shareWeibo(String _text,String _path){
		if (getImageExists(_path)) {
			Message _msg = new Message();
			_msg.what = VelroNoActivity.B_SHARE_SINA;
			_msg.getData().putString("path", _path);
			_msg.getData().putString("text", _text);
			VelroNoActivity.mHandler.sendMessage(_msg);
		}
	}
	/**
	 * Same as shareWeibo but sends B_SHARE_WEIXIN with only "path".
	 */
	public static void shareWeixin(String _path){
		if (getImageExists(_path)) {
			Message _msg = new Message();
			_msg.what = VelroNoActivity.B_SHARE_WEIXIN;
			_msg.getData().putString("path", _path);
			VelroNoActivity.mHandler.sendMessage(_msg);
		}
	}
	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName){
         Bitmap image = null;
         AssetManager am = VelroNoActivity.main.getResources().getAssets();
         try{
                   InputStream is = am.open(fileName);
                   image = BitmapFactory.decodeStream(is);
                   is.close();
         }
         catch (IOException e)
         {
                   e.printStackTrace();

         }
         return image;
	}
	/**
	 * An exception during the check, such as a null path, yields false.
	 */
	private static boolean getImageExists(String imgpath){
		boolean exists = false;
		try {
			File file = new File(imgpath);
			exists = file.exists();
			Log.i("图片是否存在：", String.valueOf(exists));
		} catch (Exception e) {
			exists = false;
			Log.e("图片路径检查错误", e.toString());
		}
		return exists;
	}
	/**
	 * Pair with hideLoading; the dialog cannot be cancelled by the user.
	 */
	public static void showLoading(String _text){
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(_text);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	public static void hideLoading(){
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	/**
	 * Scans every installed package for this app's own name and returns its first signature's
	 * bytes, or null if not found.
	 */
	public static byte[] getSign(Context context) {
		byte[] signature = null;
		List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		Iterator<PackageInfo> iter = apps.iterator();
		while (iter.hasNext()) {
			PackageInfo info = iter.next();
			String packageName = info.packageName;
			if (packageName.equals(context.getPackageName())) {
				return info.signatures[0].toByteArray();
			}
		}
		return signature;
	}

	/**
	 * Parses the signature as X.509 and cuts the modulus text out of the public key's toString.
	 * One layout has "modulus: " ending at a newline; otherwise it skips 8 characters after
	 * "modulus" and stops at the next comma. Returns null on CertificateException.
	 */
	public static String getPublicKey(byte[] signature) {
		String publicKey = null;
		try {
			//将byte[] 转成 certificate  
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			publicKey = cert.getPublicKey().toString();
			if(publicKey.indexOf("modulus: ")!=-1){
				publicKey = publicKey.substring(publicKey.indexOf("modulus: ")+9,publicKey.indexOf("\n",publicKey.indexOf("modulus:")));
			}
			else{
				publicKey = publicKey.substring(publicKey.indexOf("modulus")+8);
				publicKey = publicKey.substring(0,publicKey.indexOf(","));
			}
		} catch (CertificateException e){
			e.printStackTrace();
		}
		return publicKey;
	 
	}
	/**
	 * XORs every byte in place with 180 then 200 and returns the same array; applying it twice
	 * restores the input.
	 */
	public static byte[] getConfusion(byte[] _byte){
		for(int i = 0;i < _byte.length;i++)
		{
			_byte[i] = (byte)((_byte[i]^180^200));
		}
		return _byte;
	}
	/**
	 * Appends "?" and _vaule unencoded as the query; returns the body only for status 200,
	 * otherwise null. The client is shut down in finally on every call. The call blocks, so it
	 * belongs off the UI thread.
	 */
	public static String getHttp(String _url,String _vaule){
		_url += "?"+_vaule;
		HttpGet get = new HttpGet(_url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				String _text = EntityUtils.toString(response.getEntity());
				return _text;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	/**
	 * Consumes only the first back press (repeat count 0); repeated key events pass through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() { 
		@Override
        public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
        	boolean isKeyBack = false;
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
            	isKeyBack = true;
            }
            return isKeyBack;
        }
	};
	

}
