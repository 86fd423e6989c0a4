/*
 * A class loader that delegates to an ordered list of other loaders and returns the first class or
 * resource any of them finds; loaders added later are consulted first.
 */
package com.ralletec.rcsdk.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//自定义多方面加载器如果自己建立的ClassLoader走自己的加载器如果没地方可加载从后面的ClassLoader中在尝试加载 
public class MultiClassLoader extends ClassLoader {
	 private List loaders = new ArrayList(); //ClassLoader列表 
	 public MultiClassLoader(ClassLoader... loader_in)
	 { 
		 for(int i = 0 ; i < loader_in.length ; i++ )
			 loaders.add(loader_in[i]);
	 } 
	 //添加对应的ClassLoader
	 public void addClassLoader(ClassLoader loader)
	 {
		 // Inserted at index 0, so a newly added loader is searched before every earlier one.
		 loaders.add(0, loader);
	 }
	 public void removeClassLoader(ClassLoader loader)
	 {
			ClassLoader plugin_finder = null;
			for(Iterator iterator = loaders.iterator();iterator.hasNext();)
			{
				ClassLoader one = (ClassLoader) iterator.next();
				// Matches by toString rather than by identity, and removes only the first match.
				if( one!= null && one.toString().equals( loader.toString()))
				{
					plugin_finder = one;
					break;
				}
			}
			if( plugin_finder != null )
				loaders.remove(plugin_finder);
			System.gc();
	 }

	 @Override 
	 public URL getResource(String name) { 
	  URL result = null; 
	  for(Iterator i = loaders.iterator();i.hasNext();)
	  { 
	   ClassLoader loader = (ClassLoader)i.next(); 
	   // Null entries are skipped here; getResource returns null when no loader has the resource.
	   if(loader == null) 
	    continue; 
	   result = loader.getResource(name); 
	   if (result != null) 
	      break; 
	  } 
	  return result; 
	 } 

	 @Override 
	 public Class<?> findClass(String name) 
	  throws ClassNotFoundException { 
	  for(Iterator i = loaders.iterator();i.hasNext();) { 
	   ClassLoader loader = (ClassLoader)i.next(); 
	   Class res = null;
	   try{
		   // The first delegate whose loadClass succeeds wins; a ClassNotFoundException just moves
		   // on to the next one.
		   res = loader.loadClass(name);
	   }catch(ClassNotFoundException e){
		   continue;
	   }
	   return res; 
	  } 
	  throw new ClassNotFoundException(name); 
	 } 
}
