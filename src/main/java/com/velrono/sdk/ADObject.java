/*
 * Holds one advertisement's screen position, close flag, image address and bitmap in public
 * mutable fields.
 */
package com.velrono.sdk;

import android.graphics.Bitmap;

public class ADObject {
	public String mUrl;
	/**
	 * 是否可以关闭
	 */
	public boolean mClose;
	/**
	 * 广告的X坐标
	 */
	public int mX;
	/**
	 * 广告的Y坐标
	 */
	public int mY;
	/**
	 * 广告图片地址
	 */
	public String mImageUrl;
	/**
	 * 广告图片
	 */
	public Bitmap mImage;
}
