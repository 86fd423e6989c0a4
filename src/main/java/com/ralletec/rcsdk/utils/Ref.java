/*
 * Reflection helpers that look up classes by name, then call methods or read and write fields on a
 * given object, or on null for static members.
 */
package com.ralletec.rcsdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Ref {
	/** 反射调用静态方法 */
	public static Object invoke_static_method(String classname, String name,
			Class[] arg_def, Object... args) throws Exception {
		Class f_class = Class.forName(classname);
		// getMethod sees only public methods, including inherited ones.
		Method m = f_class.getMethod(name, arg_def);

		return m.invoke(null, args);
	}

	/** 反射调用对象方法 */
	public static Object invoke_method(Object obj, String classname,
			String name, Class[] arg_def, Object... args) throws Exception {
		Class f_class = Class.forName(classname);
		// getDeclaredMethod sees members of any access level, but only those declared in the named
		// class itself. Without setAccessible, calling a private method here throws
		// IllegalAccessException.
		Method f = f_class.getDeclaredMethod(name, arg_def);
		return f.invoke(obj, args);
	}

	/** 反射设置对象属性 */
	public static void set_object(Object obj, String classname, String fieldname, Object v) throws Exception {
		Field field = Class.forName(classname).getDeclaredField(fieldname);
		// setAccessible lets private and final instance fields be written.
		field.setAccessible(true);
		field.set(obj, v);
	}
	
	/** 反射获取对象属性 */
	public static Object get_object(Object obj, String classname, String name) throws Exception{
		Field field = Class.forName(classname).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(obj);
	}
	
	public static Object invoke_private_method(Object obj,String classname,String name,Object...args)throws Exception{
		// No parameter types are passed, so only the no-argument overload is found, and args must
		// be empty for invoke to succeed.
		Method f = Class.forName(classname).getDeclaredMethod(name);
        f.setAccessible(true);
        return f.invoke(obj,args);
	}
	
	public static Object get_private_object(Object obj,String classname,String name)throws Exception{
		Field field = Class.forName(classname).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
	}
}
