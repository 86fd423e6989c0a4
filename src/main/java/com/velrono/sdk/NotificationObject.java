package com.velrono.sdk;

import android.graphics.Bitmap;

/**
 * String fields start as empty strings rather than null; mIcon starts null and mDay starts at 0.
 */
public class NotificationObject {
	/**
	 * 通知的类型
	 */
	public byte mType;
	/**
	 * 通知的地址
	 */
	public String mUrl="";
	/**
	 * 通知图标的地址
	 */
	public String mIconUrl="";
	/**
	 * 标题
	 */
	public String mTitle="";
	/**
	 * 内容
	 */
	public String mContent="";
	/**
	 * 图标的图片
	 */
	public Bitmap mIcon=null;
	/**
	 * 天数
	 */
	public int mDay;
	/**
	 * 包名
	 */
	public String mPackageName="";
	/**
	 * 主Activity名
	 */
	public String mMainActivity="";
	/**
	 * время сообщения
	 */
	public String mTime="";
}
