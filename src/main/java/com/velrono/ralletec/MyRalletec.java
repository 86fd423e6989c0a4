package com.velrono.ralletec;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralletec.rcsdk.Sdk;
import com.velrono.lol.VelroNoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRalletec {
	public static final String SDKNAME = "ralletec"; //获取sdk标识
	private static MyRalletec instance = null; //类的静态唯 一实例
	private static String TAG = "MyRalletec";
	
	public static String Appkey = "";				//appkey 
	
	private String token; 							//用户登录后获取的token
	private String uid; 							//用户登录后获取的user_id
	private String username; 						//用户登录后获取的username
	
	private final String[][] propItem = {
			//显示文字， 人民币 ，RMB人民币游戏元宝数， SDK传输的商品编号 
			{ "购买100元宝", "10", "100", "test.cashcard.002"},  //商品1 
			{ "购买300元宝", "30", "300", "test.cashcard.001"},
			{ "购买1000元宝", "100", "1000", "test.iab.001"},  //商品1
			{ "购买2000元宝", "200", "2000", "test.sms.001"},  //商品2
			{ "购买5000元宝", "500", "5000", "velrono_sanguo_0005"}, //商品3
			{ "购买10000元宝", "1000", "10000", "velrono_sanguo_0006"}, //商品4
			{ "超值消费卡", "25", "250", "velrono_sanguo_0007"}, //商品5
	};
	
	private Activity mContext = null; //上下文
	private Bundle mSavedInstanceState = null;
	
	private boolean isAppForeground = true;//应用前后台标记
	
	/**
	 * The constructor stores itself in instance, so the bare new call here is enough to fill it.
	 */
	public static MyRalletec getInstens(){
		if (instance == null) //类的第一次调用
		{
			//调用构造函数
			new MyRalletec();
		}
		return instance; //返回instance
	}
	
	/**
	 * Every construction overwrites instance, so only getInstens should call this.
	 */
	private MyRalletec(){
		//在构造方法对“实例”进行真正的实例化处理
		instance=this;
	}
	
	public void setSavedInstanceState(Bundle savedInstanceState){
		mSavedInstanceState = savedInstanceState;
	}
	
	/**
	 * Must run before isAppOnForeground, showDialog or closeDialog, which all use mContext.
	 */
	public void Init(Activity _context){
		mContext=_context;
		VelroNoActivity.initAndroidSdk(SDKNAME);
		VelroNoActivity.SetLogoNumber(1); //设置logo显示次数
		VelroNoActivity.setPauseLogo(true); //设置暂停logo显示
	}
	
	//登陆
	public void Login(){
		//登陆，无参数传递
		JSONObject json = new JSONObject();
		Sdk.login(json.toString());
	}
	
	//进入登录界面，框架自动调用
	public void inLoginView(){
		// The platform ppid is passed as both the user ID and the user name.
		setLogin(VelroNoActivity.main.u_ppid);

	}
	
	//设置登录回调
	public void setLogin(String _userName){
		uid = _userName; //用户ID
		username = _userName; //用户名
		loginGameServer();
	}
	
	//登录验证回调，进入游戏
	private void loginGameServer(){
		JSONObject _js = new JSONObject();
		try {
			//jason object 为 JAVA SCRIPT对象表示法，更简洁更高效的替代XML
			_js.put("sdk", SDKNAME); //sdk名字
			_js.put("appid", Appkey); //向SDK服务商申请的 APP key 
			_js.put("uid", uid); //登录成功后返回的用户ID
			_js.put("username",username); //登录成功后返回的用户名
			VelroNoActivity.setLogin(_js.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when building the JSON fails, so the waiting dialog is always closed after a
		// login attempt.
		closeDialog(); //收起等待页面
	}
	
	/**
	 * Column 3 is the SDK product code; index must be 0 to 6, else the array access throws.
	 */
	public String getProductId(int index){
		return propItem[index][3];
	}
	
	/*
	 *调用“用户中心”
	 */
	public void openMemberCenterDialog() {
	}
	
	//提交服务器信息
	public void LoginServer(String serverId, String serverName){
	}
	
	//提交角色信息
	public void RoleNameAndLevel(String playerName, String playerLevel){
	}
	
	//----------------------------------------------------支付----------------------------------------------------	
	/*
	 * 下发内容
	 * transactionId : 自定义参数
	 * 	{"payAmount":"1" 支付价格 （单位：分）
	 * ,"productName":"魔法石*100" 商品名称 
	 * ,"productId":"1" 产品ID 
	 * ,"transactionId":"1378971687537n0LhwBvmFl"} 自定义参数
	 */
	public void Pay(int index, String transactionId) {
		
		// The second argument is the whole delivered JSON payload, not just the custom ID. A
		// missing key or a non-integer payAmount ends in the catch, and Sdk.pay is not called.
		try {
			//json  UserInfo 中包含了下发内容
			JSONObject UserInfo = new JSONObject(transactionId);
			
			//自定义参数
			String extraData = UserInfo.getString("transactionId");
			//产品ID 
			String productId = UserInfo.getString("productId");
			//获取商品价格（单位：分）
			String _fee =UserInfo.getString("payAmount");
			
			//获取商品名称 
			String productName = UserInfo.getString("productName") + " Diamonds";
			
			//支付价格 转换为int 方式
			int fee = Integer.parseInt(_fee);
			
			//创建json对象 json
			JSONObject json = new JSONObject();
				
			json.put("paycode", productId); //支付代码
			// Sent as a number in fen: "1" becomes 1.
			json.put("fee", fee);	//支付价格
			json.put("desc", productName); //商品描述
			json.put("name", productName); //商品名称
			json.put("cpparam", extraData); //自定义参数
				
			//调用IAP支付
			Sdk.pay(json.toString()); 	
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	//退出登陆（做为手动调用用）
	public void doLogout(){
	}
	
	//----------------------------------------------------app 前后台控制----------------------------------------------------	
		public boolean isAppOnForeground() {  
	        // Returns a list of application processes that are running on the device  
	          
	        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
	        String packageName = mContext.getApplicationContext().getPackageName();  
	          
	        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
	        // A null list is treated as being in the background.
	        if (appProcesses == null)  
	            return false;  
	          
	        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
	            // The name of the process that this object is associated with.  
	            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
	                return true;  
	            }  
	        }  
	        return false;  
	    }
		
	//----------------------------------------------------生命周期控制----------------------------------------------------		
	public void onResume() {
		// The flag is cleared only in onStop, and only when the app is no longer in the
		// foreground.
		if(!isAppForeground){
			isAppForeground = true;
		}
		Sdk.onResume();
	}
	
	public void onNewIntent(Intent intent) {
		Sdk.onNewIntent(intent);	
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.onActivityResult(requestCode, resultCode, data);			
	}	
	
	public void onPause() {
		Sdk.onPause();
	}
	
	public void onDestroy() {
		Sdk.onDestroy();
	}
	
	//退出框
	public void onExit(){
	}
	
	public void onStop(){
		if(!isAppOnForeground()){
			isAppForeground = false;
		}
	}
	
	/**
	 * Written only inside Runnables posted to the UI thread.
	 */
	ProgressDialog dialog = null;
	//显示等待框
	public void showDialog() {
		// The dialog must be created on the UI thread, so this posts the creation rather than
		// doing it on the caller's thread.
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				dialog = ProgressDialog.show(mContext, "", "Loading...", true);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setCancelable(false);
            }
        });
	}
	
	public void	closeDialog(){
		// The null check runs on the UI thread after any showDialog posted before, so a call with no
		// dialog shown does nothing, and a second call finds the first's null.
		mContext.runOnUiThread(new Runnable() {
			 public void run() {
				if(dialog!=null){
					 dialog.dismiss();
					 dialog=null; 
				}
			 }
		});
	}	
}
