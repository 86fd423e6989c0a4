/*
 * Holds one game icon's position, normal and pressed images with their download addresses, and
 * click address.
 */
package com.velrono.sdk;

import android.graphics.Bitmap;

public class GameObject {
	public int mX;
	/**
	 * 图标位置
	 */
	public int mY;
	/**
	 * 图标下载地址
	 */
	public String mIconUpUrl;
	/**
	 * 图标图片
	 */
	public Bitmap mIconUp;
	/**
	 * 点击时候的地址
	 */
	public String mUrl;
	/**
	 * 点击的图片地址
	 */
	public String mIconDownUrl;
	/**
	 * 点击的图片
	 */
	public Bitmap mIconDown;
}
