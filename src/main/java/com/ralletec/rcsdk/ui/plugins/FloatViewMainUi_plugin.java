/*
 * Shows a draggable overlay button above other apps through the WindowManager, plus a separate
 * menu window with up to three buttons. All views, layout params and screen sizes live in static
 * fields shared by every instance. Building an instance with the public constructor inflates both
 * windows once, wires the touch listener and, when configured, starts a one-second timer that
 * shows or hides the overlay depending on which app is in front. Touches drag the button and a
 * short tap toggles the menu, and each touch restores full opacity until a four-second delay dims
 * it again. Menu buttons hide both windows and send a request through Sdk.req, and
 * destoryfloatview removes both windows once the plugin is gone.
 */
package com.ralletec.rcsdk.ui.plugins;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralletec.rcsdk.R;
import com.ralletec.rcsdk.Sdk;
import com.ralletec.rcsdk.core.PluginsManager;
import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.plugins.FloatingView_Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FloatViewMainUi_plugin {
	
	/**
	 * Singleton made by getInstance. It, not the instance built by the public constructor,
	 * receives the touch events, while timer, handler and mActivityManager belong to the publicly
	 * constructed instance.
	 */
	private static FloatViewMainUi_plugin mFloatingView = null;
    private static View  mFloatView;
    private static RelativeLayout btn1, btn2, btn3;
    private static LinearLayout floatMenu;
    private static WindowManager mWm = null;
    private static WindowManager.LayoutParams mWmParams = null;
    private static Context mContext = null;
    private static ImageView icon;
    /**
     * Set on ACTION_DOWN. mTouchDownX/Y are offsets inside the view (getX/getY), so a drag keeps
     * the finger on the same spot of the button.
     */
    private static long mTouchDownTime = 0;
    private static float mTouchDownX;
    private static float mTouchDownY;
    /**
     * menuWidth and btnHeight hold the largest menu width and button height measured so far;
     * updateFloatingView only ever raises them.
     */
    public static int menuWidth;
    public static int btnHeight;
    private static int statusBarHeight;
    private static int screenWidth;
    private static int screenHeight;
    private View.OnClickListener mOnClickListener = null;
    private static String TAG="floatingView";
    private Timer timer;
    private ActivityManager mActivityManager;
    /**
     * Bound to the looper of the thread that constructs the instance; RefreshTask posts every view
     * change through it because the Timer runs on its own thread.
     */
    private Handler handler = new Handler();
    public static FloatingView_Plugin plugin;
    /**
     * Lifecycle states stored in isfloatApp through setisfloatAppFlag; RefreshTask reads them to
     * choose visibility, starting from STATA_ONRESUME.
     */
    public static int STATA_ONDESTORY=0;
    public static int STATA_ONPAUSE=1;
    public static int STATA_ONRESUME=2;
    public static int isfloatApp=STATA_ONRESUME;
    /**
     * Stays true until the overlay is first shown, so the dim delay is started only on that first
     * show.
     */
    public static boolean first_show_view=true;
    
    /**
     * Runs the whole setup through initFloateView; a later instance skips inflation because
     * mFloatView is already set.
     */
    public FloatViewMainUi_plugin(){
    	initFloateView();
    }
    
    /**
     * Only the first call stores the context and creates the WindowManager (from the application
     * context) and the shared layout params that later calls reuse.
     */
    private FloatViewMainUi_plugin(Context context) {
        if (mFloatingView == null) {
        	mContext = context;
        	mWm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            mWmParams = new WindowManager.LayoutParams();
        }
    }
    
    /**
     * The first call creates the singleton; later calls instead re-evaluate the overlay visibility
     * from the stored ppid.
     */
    public static FloatViewMainUi_plugin  getInstance(Context context) {
    	synchronized (FloatViewMainUi_plugin.class) {
            if (mFloatingView == null) {
            	mFloatingView = new FloatViewMainUi_plugin(context);
            }else{
            	setmFloatViewVisibility();
            }
        }
        return mFloatingView;
    }
    
    /**
     * Sends {"op":"showfloatView","method":type} as a JSON string; any failure is dropped, so the
     * caller gets no result either way.
     */
    public static void showfloatView(String type){
    	try{
    		Log.i("showfloatView ","showfloatView method="+type);
    		JSONObject json = new JSONObject();
            json.put("op", "showfloatView");			
            json.put("method", type);
            Sdk.req(json.toString());	
            
    	}
        catch(Exception e)	{}
    }
    
    /**
     * The overlay is visible only while the stored ralletec_u_ppid is non-zero; a lookup error
     * hides it. Does nothing before the view exists.
     */
    public static void setmFloatViewVisibility(){
    	if(mFloatView!=null){
    		try{
        		long ralletec_u_ppid = service.pthis.config.getLong("ralletec_u_ppid");
        		Log.i("ralletec_u_ppid", "ralletec_u_ppid ="+ralletec_u_ppid);
        		if(ralletec_u_ppid!=0){
        			mFloatView.setVisibility(View.VISIBLE);
        		}else{
        			mFloatView.setVisibility(View.GONE);
        		}    		
        	}catch(Exception e){
        		mFloatView.setVisibility(View.GONE);
        	}  	
	}
  }
    /**
     * Returns 0 when the lookup fails, so callers treat a failure the same as having no ppid.
     */
    public static long getPPID(){
    	long ralletec_u_ppid = 0;
    	try{
    		ralletec_u_ppid = service.pthis.config.getLong("ralletec_u_ppid");
    	}catch(Exception e){
    	}
    	return ralletec_u_ppid;
    }
    
    /**
     * Refreshes the static plugin field on each call; when no plugins manager exists, the previous
     * value is returned unchanged.
     */
    private static FloatingView_Plugin getPlugin(){
		PluginsManager pm = com.ralletec.rcsdk.core.Module.getPluginsManager();
		if(pm != null){
			plugin = (FloatingView_Plugin) pm.getPluginByName("floatingview_plugins");
		}
		return plugin;
	}
    
    /**
     * Does nothing while the ppid is 0; if the plugin is no longer registered, both windows are
     * torn down instead.
     */
    public static void setFloatMainVisibility(int value) {
    	if(getPPID()!=0){
    		if(getPlugin()!=null){
    			if (mFloatView != null) {
        			  mFloatView.setVisibility(value);
        			  // On the first show the dim delay starts, so the button fades after four
        			  // seconds even without a touch.
        			  if(value==View.VISIBLE && first_show_view){
        				  eclipseFloatView();
        				  first_show_view = false;
        			  }
        		  }
    		  }else{
    			  destoryfloatview();
    		  }
    	}  
    }
    
    /**
     * Removes both windows and clears their fields so the null checks elsewhere skip them; mWm and
     * mWmParams stay, and a new instance would inflate again since mFloatView is null.
     */
    public static void destoryfloatview(){
    	if (mFloatView != null) {
    		  mWm.removeView(mFloatView);
    	}
		  if (floatMenu != null) {
			  mWm.removeView(floatMenu);
		  }
		  mFloatView=null;
		  floatMenu=null;
    }
    
    /**
     * Unlike setFloatMainVisibility there is no ppid check here, and the menu is repositioned
     * before its visibility changes.
     */
    public static void SetALLFloatViewVisibility(int value) {
    	if(getPlugin()!=null){
    		 if (mFloatView != null) {
   			  mFloatView.setVisibility(value);
   		  }
   		  if (floatMenu != null) {
   			  updateFloatingView();
   			  floatMenu.setVisibility(value);
   		  }
    	}else{
			  destoryfloatview();
		  }
   	
    }
    /**
     * getInstance must run first so mWm and mWmParams exist before the display size is read; the
     * button window is added before the menu window, and the timer starts last.
     */
    private void initFloateView() {    	
    	mFloatingView = FloatViewMainUi_plugin.getInstance(service.pthis);
        if(mFloatView==null){  
    	Display display = mWm.getDefaultDisplay();
     	screenWidth = display.getWidth();
 		screenHeight = display.getHeight();
         mFloatView = LayoutInflater.from(service.pthis).inflate(R.layout.com_ralletec_floating, null);		 
         icon=(ImageView)mFloatView.findViewById(R.id.com_ralletec_float_icon);     
         mFloatView.setOnTouchListener(new View.OnTouchListener() {
 			
 			@Override
 			public boolean onTouch(View v, MotionEvent event) {
 				mFloatingView.onTouchEvent(event, v);
 				return false;
 			}
 		}); 
         initMainFloat();
         initMenuFloat();
         initTaskTime();
         }
     }
     
     public void initMainFloat(){
         // TYPE_PHONE draws above other apps; FLAG_NOT_FOCUSABLE leaves key input to the app
         // underneath, and FLAG_NOT_TOUCH_MODAL lets touches outside the button reach other
         // windows.
         mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
         mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
         mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
         mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
         mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
         mWmParams.format = PixelFormat.RGBA_8888;
         mWmParams.alpha = 1;
         mWmParams.x = 0;
         mWmParams.y = 0;
         // Visibility is decided from the ppid before the view is added, so without a ppid the
         // button never appears.
         setmFloatViewVisibility();
         mWm.addView(mFloatView, mWmParams);
     }
     
     /**
      * The menu params are local; updateFloatingView later reads them back through
      * floatMenu.getLayoutParams(). The menu starts hidden at 0,0 until it is repositioned.
      */
     public void initMenuFloat(){  
         floatMenu = (LinearLayout) LayoutInflater.from(service.pthis).inflate(R.layout.com_ralletec_floating_menu, null);
         btn1= (RelativeLayout) floatMenu.findViewById(R.id.com_ralletec_btn1); 
         btn2= (RelativeLayout) floatMenu.findViewById(R.id.com_ralletec_btn2); 
         btn3= (RelativeLayout) floatMenu.findViewById(R.id.com_ralletec_btn3); 
         WindowManager.LayoutParams MenuParams = new WindowManager.LayoutParams();
         MenuParams.type = WindowManager.LayoutParams.TYPE_PHONE;
         MenuParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
         MenuParams.gravity = Gravity.LEFT | Gravity.TOP;
         MenuParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
         MenuParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
         MenuParams.format = PixelFormat.RGBA_8888;
         MenuParams.alpha = 1;
         MenuParams.x = 0;
         MenuParams.y = 0;
         InitBtnShow();
         floatMenu.setVisibility(View.GONE);
         setBtnClick();
         mWm.addView(floatMenu, MenuParams);
     }
     
     /**
      * Each config flag defaults to true, so a button is hidden only when its flag is explicitly
      * false.
      */
     public void InitBtnShow(){  	
    	 if(!service.pthis.config.optBoolean("float_PC", true)){
    		 btn1.setVisibility(View.GONE);
    	 }
    	 if(!service.pthis.config.optBoolean("float_pay", true)){
    		 btn2.setVisibility(View.GONE);
    	 }
    	 if(!service.pthis.config.optBoolean("float_help", true)){
    		 btn3.setVisibility(View.GONE);
    	 }
     }
     
     /**
      * Each button hides both windows before sending its request; the overlay comes back only when
      * something sets it visible again, such as the refresh timer.
      */
     public void setBtnClick(){
    	btn1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mFloatView.setVisibility(View.GONE);
				floatMenu.setVisibility(View.GONE);
				showfloatView("showPC");
			}
		});
    	btn2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mFloatView.setVisibility(View.GONE);
				floatMenu.setVisibility(View.GONE);
				showfloatView("showRecharge");
			}
		});
    	btn3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mFloatView.setVisibility(View.GONE);
				floatMenu.setVisibility(View.GONE);
				showfloatView("showHelplist");
			}
		});
     }
     
    /**
     * Every event first reads the status bar height from the visible display frame, restores full
     * opacity and restarts the dim delay. Nothing happens before the menu exists, and the method
     * always returns true.
     */
    public boolean onTouchEvent(MotionEvent event,View view) {
    	if(floatMenu!=null) {
    		float rawx = event.getRawX();
    		float rawy = event.getRawY();
    		 Rect outRect = new Rect();
    	        icon.getWindowVisibleDisplayFrame(outRect);
    	        statusBarHeight = outRect.top;	 
    	        icon.setAlpha(255);
    	        eclipseFloatView();
            	switch (event.getAction()) {
        		case MotionEvent.ACTION_DOWN:
        	        mTouchDownTime = System.currentTimeMillis();
        	        mTouchDownX = event.getX();
        	        mTouchDownY = event.getY();
        	        break;
        		case MotionEvent.ACTION_MOVE:
        			Log.i(TAG, "move rawx ="+rawx+",rawy="+rawy);
        			// The screen size is re-read on each move so clamping follows a rotation.
        			changScreenInfo();
        			updateFloatingViewPostion(rawx, rawy);
        	        break;
        		case MotionEvent.ACTION_UP:
        	        // a short press toggles the menu
        	        if ((System.currentTimeMillis() - mTouchDownTime) < 200) {
        	        	if(floatMenu.getVisibility()==View.GONE){
        	        		floatMenu.setVisibility(View.VISIBLE);
        	        		updateFloatingView();//静止时候动态调整menu位置
        	        	}else{
        	        		floatMenu.setVisibility(View.GONE);
        	        	}     	        
        	        }   	         	        
        	        break;
        	    default:
        	        break;
        	    }
    	    }  	
    	return true;
    }
        
        
    /**
     * Example: rawx 500 with mTouchDownX 20 gives x=480; with screenWidth 1080 and a 100-pixel
     * view, x is kept between 0 and 980. rawy 300, mTouchDownY 30 and a 60-pixel status bar give
     * y=210. The menu then follows the button.
     */
    private void updateFloatingViewPostion(float rawx ,float rawy) { 	
    		mWmParams.x = (int)(rawx - mTouchDownX);
            mWmParams.y = (int)(rawy - mTouchDownY - statusBarHeight);
            Log.i("floattest", "floattest mWmParams.x ="+mWmParams.x+",mWmParams.y="+mWmParams.y);
            if (mWmParams.x < 0) {
                mWmParams.x = 0;
            }
            if (mWmParams.y < 0) {
                mWmParams.y = 0;
            }
            if (mWmParams.x > screenWidth - mFloatView.getWidth()) {
                mWmParams.x = screenWidth - mFloatView.getWidth();
            }
            if (mWmParams.y > screenHeight - mFloatView.getHeight()) {
                mWmParams.y = screenHeight - mFloatView.getHeight();
            }
            mWm.updateViewLayout(mFloatView, mWmParams);
            updateFloatingView();
    }  
    
    /**
     * Counts down from 3 for each button disabled in config, and also hides those buttons as a
     * side effect.
     */
    public static int getCountMenuShow(){
    	int countbtn=3;
    	if(!service.pthis.config.optBoolean("float_PC", true)){
			btn1.setVisibility(View.GONE);
			countbtn--;
		}
		if(!service.pthis.config.optBoolean("float_pay", true)){
			btn2.setVisibility(View.GONE);
			countbtn--;
		}
		if(!service.pthis.config.optBoolean("float_help", true)){
			btn3.setVisibility(View.GONE);
			countbtn--;
		}
		return countbtn;
    }
    
    /**
     * Returns the height of the last visible button in the order btn1, btn2, btn3, not a sum, and
     * 0 when all are hidden; callers use it as a per-button height.
     */
    public static int getBntHeight(){
    	int height=0;
    	if(btn1.getVisibility()==View.VISIBLE){
    		 height=btn1.getHeight();
    	}
    	if(btn2.getVisibility()==View.VISIBLE){
   		 	height=btn2.getHeight();
   		}
    	if(btn3.getVisibility()==View.VISIBLE){
   		 	height=btn3.getHeight();
   		}
    	return height;
    } 
    
    /**
     * Tries right, left, below, then above, using the largest sizes seen so far; if none fits, the
     * menu keeps its previous position. Example: screenWidth 1080, button at x 900 and 100 wide,
     * menuWidth 300: 180 < 400 fails the right side, 900 ≥ 300, so the menu goes left at x=590.
     */
    @SuppressWarnings("deprecation")
	private static void updateFloatingView() {  	
    		WindowManager.LayoutParams params = (WindowManager.LayoutParams)floatMenu.getLayoutParams();
    		if(menuWidth<floatMenu.getWidth()){
    			menuWidth=floatMenu.getWidth();
    		}
    		if(btnHeight<getBntHeight()){
    			btnHeight=getBntHeight();
    		}
    		if( (screenWidth - mWmParams.x)>=(mFloatView.getWidth()+menuWidth) ){
    			floatMenu.setOrientation(LinearLayout.HORIZONTAL);
        		params.x = mWmParams.x+mFloatView.getWidth()+10;
        		params.y = mWmParams.y;
    		}else if(mWmParams.x >= menuWidth){
        		floatMenu.setOrientation(LinearLayout.HORIZONTAL);
        		params.x = mWmParams.x-menuWidth-10;
        		params.y = mWmParams.y;
        	}else if((screenHeight - mWmParams.y)>=(mFloatView.getHeight()+(getCountMenuShow()*btnHeight+ statusBarHeight))){
    			floatMenu.setOrientation(LinearLayout.VERTICAL);
        		params.x = mWmParams.x;
        		params.y = mWmParams.y+mFloatView.getHeight()+10;
    		}else if(mWmParams.y >= (getCountMenuShow()*btnHeight)+ statusBarHeight) { //top
    			floatMenu.setOrientation(LinearLayout.VERTICAL);
        		params.x = mWmParams.x;
    			// Above shifts the menu up by the stacked button height plus 20 pixels.
    			params.y = mWmParams.y - getCountMenuShow()*btnHeight - 20;
    		}		
    		mWm.updateViewLayout(floatMenu, params);
    }
    /**
     * Cancels any pending dim and schedules a new one 4000 ms later, so only the most recent call
     * takes effect.
     */
    private static void eclipseFloatView(){
    	mFloatView.removeCallbacks(runnableHideFloatView);
    	mFloatView.postDelayed(runnableHideFloatView, 4000);
    }
    static Runnable runnableHideFloatView=new Runnable(){ 
        @Override 
        public void run() { 
        	// Dims only while the menu is closed, so an open menu stays at full opacity.
        	if(floatMenu.getVisibility()!=View.VISIBLE){
                icon.setAlpha(64);//1/4透明
        	}
        } 
    };
    
    /**
     * Starts only when float_show_launcher is true (default false), at a fixed rate of 1000 ms
     * starting at once; the null check keeps this instance from scheduling twice.
     */
    public void initTaskTime(){
    	if(supportShowLauncher()){
    		if(timer == null) {
    			timer = new Timer();
    			timer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);
    		}
    	}
    }
    
    public Boolean supportShowLauncher(){
    	return service.pthis.config.optBoolean("float_show_launcher", false);
    }
    
    public static void setisfloatAppFlag(int value){
    	isfloatApp=value;
    }
    public static int getisfloatAppFlag(){
    	return isfloatApp;    	
    }
    
    /**
     * Checks whether the top task's package is one of the launcher packages from getHomes.
     */
    private boolean isHome() {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager)service.pthis.getSystemService(Context.ACTIVITY_SERVICE);
		}
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		return getHomes().contains(rti.get(0).topActivity.getPackageName());
	}
    
    /**
     * True when this app's own package is the top task.
     */
    private boolean isfloat(){
    	if (mActivityManager == null) {
    		mActivityManager =(ActivityManager)service.pthis.getSystemService(Context.ACTIVITY_SERVICE);
    	}
    	List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
    	return (rti.get(0).topActivity.getPackageName()).equals(service.pthis.getPackageName());
    }
    
    /**
     * Collects the packages of every activity answering the HOME intent with default matching.
     */
    private List<String> getHomes() {
    	List<String> names = new ArrayList<String>();
    	PackageManager packageManager = service.pthis.getPackageManager();
    	Intent intent = new Intent(Intent.ACTION_MAIN);
    	intent.addCategory(Intent.CATEGORY_HOME);
    	List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo ri : resolveInfo) {
        	names.add(ri.activityInfo.packageName);
        }
    	return names;
    }
   /**
    * Skipped before the WindowManager exists, so the earlier sizes stay.
    */
   public static void changScreenInfo(){
	   if(mWm!=null){
		   Display display = mWm.getDefaultDisplay();
		   screenWidth = display.getWidth();
		   screenHeight = display.getHeight();
	   }
   }
    /**
     * Checks run on the Timer thread, but every view change is posted to handler.
     */
    class RefreshTask extends TimerTask {
     
    	public void run() {
    		// Once the plugin is gone, the timer is stopped for good and both windows are removed
    		// on the handler thread.
    		if(getPlugin()==null){    			
    			 timer.cancel();
    			 handler.post(new Runnable(){
    				 @Override
    				 public void run() {
    					 destoryfloatview();
    				 }
    			 });
    		}else if(mFloatView!=null&&floatMenu!=null&&getPPID()!=0){   			   			
    			// With this app in front, paused hides both windows and resumed shows the button,
    			// starting the dim delay on its first show.
    			if(isfloat()){
    				handler.post(new Runnable(){
        				@Override
        				public void run() {
        					if(getisfloatAppFlag()==STATA_ONPAUSE){
        						mFloatView.setVisibility(View.GONE);
        						floatMenu.setVisibility(View.GONE);
        					}else if(getisfloatAppFlag()==STATA_ONRESUME){
        						if(first_show_view){
        		    				eclipseFloatView();
        		    				first_show_view=false;
        		    			}
        						mFloatView.setVisibility(View.VISIBLE);
        					}        					
        				}
        		    });
        		}else if(isHome()){
        			handler.post(new Runnable(){
        				@Override
        				public void run() {
        					if(getisfloatAppFlag()==STATA_ONPAUSE){
        						mFloatView.setVisibility(View.VISIBLE);
        					}else if(getisfloatAppFlag()==STATA_ONDESTORY){
        						mFloatView.setVisibility(View.GONE);
        						floatMenu.setVisibility(View.GONE);
        					}
        				}
        		    });
        		
        		}else if(mFloatView.getVisibility()==View.VISIBLE&&(!isHome())){
        			handler.post(new Runnable(){
        				@Override
        				public void run() {
        					mFloatView.setVisibility(View.GONE);
        					floatMenu.setVisibility(View.GONE);
        				}
        		    });  
        		}   		
    		}
    	}
    }
}
