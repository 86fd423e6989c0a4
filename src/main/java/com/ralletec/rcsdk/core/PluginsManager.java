/*
 * Keeps an ordered list of plugins and looks them up by the "name" or "support" entries parsed
 * from each plugin's getInfo JSON.
 */
package com.ralletec.rcsdk.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginsManager {
	public List<IPlugin> plugins = new ArrayList<IPlugin>(); 
	public IPlugin getPluginByName( String name ) 
	{
		IPlugin ret = null;
		try{
			for(Iterator iterator = plugins.iterator();iterator.hasNext();)
			{
				IPlugin p = (IPlugin) iterator.next();
				// getInfo is parsed anew on every lookup; a missing name compares as "error", and
				// a parse failure ends the whole search with the result found so far.
				if( name.equals( new JSONObject(p.getInfo()).optString("name","error"))){
					ret = p;
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return ret;
	}
	
	public void removePlugin( String name )
	{
		try{
			for(Iterator iterator = plugins.iterator();iterator.hasNext();)
			{
				IPlugin p = (IPlugin) iterator.next();
				if( name.equals( new JSONObject(p.getInfo()).optString("name","error"))){
					// Removing from the list directly works only because the loop breaks straight
					// after, before the iterator is used again.
					plugins.remove(p);
					break;
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	public List<IPlugin> getAllPlugin()
	{
		// Returns the live list, so changes the caller makes affect this manager.
		return plugins;
	}
	
	//增加一个plugin,添加到末尾
	public void addPlugin( IPlugin p )
	{
		plugins.add( p );
	}

	//通过支持的功能来查找
	public List<IPlugin> getPluginBySupport( String support )
	{
		List<IPlugin> ret = new ArrayList<IPlugin>();
		try{
			for(Iterator iterator = plugins.iterator();iterator.hasNext();)
			{
				IPlugin p = (IPlugin) iterator.next();
				JSONObject info = new JSONObject(p.getInfo());
				JSONArray p_support = info.optJSONArray("support");
				if( p_support != null )
				{
					for(int i = 0 ; i < p_support.length() ; i++)
					{
						String o = p_support.optString(i);
						if( "".equals( o ) )
							continue;
						if( o.equals( support )){
							ret.add(p);
							// The break keeps a plugin from being added twice when its support
							// array repeats the feature.
							break;
						}
					}
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return ret;
	}
}
