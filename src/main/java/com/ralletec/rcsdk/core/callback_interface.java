/*
 * Callback contract that receives a result object and an int flag.
 */
package com.ralletec.rcsdk.core;

public interface callback_interface {
	public void callback_fun(Object result, int flag);
}
