/*
 * Polls a remote order-query endpoint in the background until each pending payment order is
 * settled, then reports the outcome through service_callback. Orders enter through add, or from a
 * JSON array file that stop writes and the constructor reads back and deletes, so pending checks
 * survive a restart. After start, run repeatedly calls execute while holding the thread's monitor,
 * and execute waits ten seconds after each order; resume and stop notify that monitor to cut the
 * wait short. Each callback goes to the order's own reply object, or to common_reply for restored
 * orders, which have none.
 */
package com.ralletec.rcsdk.core;

import android.content.Context;

import com.ralletec.rcsdk.debug.debug;
import com.ralletec.rcsdk.utils.Http;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCheckerSystem implements Runnable
{
	private boolean running = false;
	Object common_reply = null;
	/**
	 * Taken from the service singleton when the object is built, so the service must exist before
	 * construction.
	 */
	private Context context = service.pthis;
	private Thread thread;
	
	class checker_item
	{
		public JSONObject order;
		public Object reply;
	}
	
	/**
	 * Each item holds a private copy of its order JSON; execute removes items through the iterator
	 * once a final answer is reported.
	 */
	List<checker_item> check_list = new ArrayList<checker_item>();
	
	public  OrderCheckerSystem()
	{
		try{
		thread = new Thread(this);
		File f=new File(context.getFilesDir()+"/ralletec/ralletec_order");
		check_list = new ArrayList<checker_item>();
		if(f.exists() && f.canRead()){
			try {
				String s = Http.readFile(f);
				JSONArray list= new JSONArray(s);
				for(int i = 0 ; i < list.length() ; i++)
				{
					JSONObject one = list.getJSONObject(i);
					checker_item item = new checker_item();
					item.order = new JSONObject(one.toString());
					// Restored orders have no reply object, so their results go to common_reply,
					// which is only set once add is called.
					item.reply = null;
					check_list.add(item);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The file is deleted after loading so the same orders are not restored twice; stop
			// writes a fresh one.
			f.delete();
		}
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void add(JSONObject order,Object reply) throws Exception
	{
		checker_item item = new checker_item();
		item.order = new JSONObject(order.toString());
		item.reply = reply;
		// The most recent reply passed to add becomes the fallback target for items without their
		// own.
		common_reply = reply;
		check_list.add(item);
	}
	
	public void start()
	{
		running = true;
		// start may only be called once per Thread object, since Thread.start throws on a second
		// call.
		thread.start();
	}
	
	public boolean started()
	{
		return running;
	}
	
	public void resume()
	{
		synchronized (thread) {
			thread.notify();
		}
	}
	
	public void stop()
	{
		//先把重要数据序列化出来
		File f=new File(context.getFilesDir()+"/ralletec/ralletec_order");
		// Any old file is removed first, then the whole current list is written back, including
		// orders still retrying with their updated retrycount.
		if(f.exists() && f.canRead()){
			f.delete();
		}
		
		try{
			JSONArray list = new JSONArray();
			for(Iterator iterator = check_list.iterator() ; iterator.hasNext() ; )
			{
				checker_item one = (checker_item) iterator.next();
				list.put(one.order);
			}
			Http.writeFile(f, list.toString());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//其他退出操作
		if(running)
			synchronized (thread) {
			try{
				running = false;
				thread.notify();
			}catch(Exception e){}
		}
	}
	
	@Override
	public void run() {
		do
		{
		try{
		synchronized (thread) 
		{
				// execute runs inside this monitor because it calls thread.wait, which requires
				// owning it.
				execute();
		}

		if(running)
			synchronized (thread) {
				// Waits ten seconds between passes, or less if resume or stop calls notify; a stop
				// seen on wake ends the loop.
				thread.wait(10000);
				if(!running)
					break;
			}
		else
			break;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		}while(true);
		if(running){
			thread = new Thread(this);
			thread.start();
		}
	}

	private void execute()
	{
		for(Iterator iterator = check_list.iterator() ; iterator.hasNext() ; )
			{
			checker_item item = (checker_item) iterator.next();
			//发送查询消息的具体操作
			
			try{
			
	    	JSONObject post = new JSONObject();
	    	JSONObject order = new JSONObject(item.order.toString());
	    	// A missing orderid or price makes getString or getInt throw; the catch below logs it
	    	// and the item stays in the list.
	    	String orderid = order.getString("orderid");
	    	post.put("orderId", orderid);
	        if( service.pthis.config.optBoolean("MODE_DEBUG", false) )
	        	debug.out("post="+post.toString());

        	String url = service.pthis.config.optString("CHECKORDER_URL","http://203.0.113.10:14351/GSPayCenter/ext/searchorderbyid")+"?orderId="+orderid;
	        String p = Http.http_get(url);
	        if( service.pthis.config.optBoolean("MODE_DEBUG", false) )
	        	debug.out("post reply="+p);
	        // An empty reply leaves the order pending for the next pass.
	        if("".equals(p))
	        {
	        	continue;
	        }
	        else
	        {
	        	JSONObject ret_json = new JSONObject(p);
	        	int code = ret_json.getInt("returnCode");
	        	if( code == 0 )
	        	{
        			// Code 0 means the server found the order; both branches below drop it and
        			// report ret 0 with op, type and every other original order field.
        			JSONObject return_obj = ret_json.getJSONObject("returnObjs");
        			int payMoney = return_obj.getInt("payMoney");
        			JSONObject ret = new JSONObject();
        			ret.put("ret", 0);
        			ret.put("op", "pay_result");
        			ret.put("type", "check_order");
                	for(Iterator keys = item.order.keys();keys.hasNext();)
                	{
                		String key = (String) keys.next();
                		
                		if(key.equals("op") || key.equals("type") || key.equals("ret"))
                		{}
                		else
                		{
                			ret.put(key, item.order.get(key));
                		}
                	}
	        		
	        		if(payMoney < order.getInt("price"))
	        		{
	        			if(item.reply != null){
		        			service_callback.callback(item.reply, ret.toString() ,ret.getInt("ret"));
			        	}
	        			else
	        			{
	    					if(common_reply != null){
	    		    			service_callback.callback(common_reply, ret.toString() ,ret.getInt("ret"));
	    					}
	        			}
		        		// Removal goes through the iterator so the loop over check_list stays
		        		// valid.
		        		iterator.remove();
	        			continue;
	        		}
	        		else
	        		{

		        		iterator.remove();
	        			if(item.reply != null){
		        			service_callback.callback(item.reply, ret.toString() ,ret.getInt("ret"));
		        		}
	    				else if(common_reply != null){
	    					service_callback.callback(common_reply, ret.toString(),ret.getInt("ret"));
	    				}
	        			continue;
	        		}
	        	}
	        	else if( 1003 == code )
	        	{
	        		iterator.remove();
        			JSONObject ret = new JSONObject();
        			ret.put("ret", 0);
        			ret.put("op", "pay_result");
        			ret.put("type", "check_order");
                	for(Iterator keys = item.order.keys();keys.hasNext();)
                	{
                		String key = (String) keys.next();
                		
                		if(key.equals("op") || key.equals("type") || key.equals("ret"))
                		{}
                		else
                		{
                			ret.put(key, item.order.get(key));
                		}
                	}
                	// Code 1003 ends the check with ret -3.
                	ret.put("ret", -3);
        			if(item.reply != null){
	        			service_callback.callback(item.reply, ret.toString() ,ret.getInt("ret"));
		        	}
        			else
        			{
    					if(common_reply != null){
    		    			service_callback.callback(common_reply, ret.toString() ,ret.getInt("ret"));
    					}
        			}
        			continue;
	        	}
	        	else if ( code > 0 )
	        	{
        			// retrycount defaults to 1 and is stored back into the item, so after nine
        			// positive-code replies it reaches 10, and the tenth such reply removes the
        			// order with ret 3 and error timeout.
        			int count = order.optInt("retrycount", 1);
        			if( count < 10 )
        			{
        				count += 1;
        				item.order.put("retrycount", count);
        				continue;
        			}
        			else//重试次数超过10次
        			{
		        		iterator.remove();
	        			JSONObject ret = new JSONObject();
	        			ret.put("op", "pay_result");
	        			ret.put("type", "check_order");
		        		ret.put("error", "timeout");
	                	for(Iterator keys = item.order.keys();keys.hasNext();)
	                	{
	                		String key = (String) keys.next();
	                		
	                		if(key.equals("op") || key.equals("type") || key.equals("ret"))
	                		{}
	                		else
	                		{
	                			ret.put(key, item.order.get(key));
	                		}
	                	}
		        		ret.put("ret", 3);
	        			if(item.reply != null){
	    	    			service_callback.callback(item.reply, ret.toString() ,ret.getInt("ret"));
	    	        	}
	        			else
	        			{
							if(common_reply != null){
								service_callback.callback(common_reply, ret.toString() ,ret.getInt("ret"));
							}
	        			}
        			}
	        	}
	        	else if( code < 0 )
	        	{
	        		iterator.remove();
        			JSONObject ret = new JSONObject();
        			ret.put("op", "pay_result");
        			ret.put("type", "check_order");
	        		ret.put("error", "timeout");
                	for(Iterator keys = item.order.keys();keys.hasNext();)
                	{
                		String key = (String) keys.next();
                		
                		if(key.equals("op") || key.equals("type") || key.equals("ret"))
                		{}
                		else
                		{
                			ret.put(key, item.order.get(key));
                		}
                	}
	        		// Any negative code also ends the check and is passed through unchanged as
	        		// ret.
	        		ret.put("ret", code);
        			if(item.reply != null){
	        			service_callback.callback(item.reply, ret.toString() ,ret.getInt("ret"));
		        	}
        			else
        			{
    					if(common_reply != null){
    		    			service_callback.callback(common_reply, ret.toString() ,ret.getInt("ret"));
    					}
        			}
	        	}

}

}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			try{
				// Each order is followed by a ten-second wait, so one pass over n orders takes
				// about n times ten seconds unless notify cuts a wait short; the wait releases the
				// monitor held by run.
				thread.wait(10000);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			}
	}
}
