package com.velrono.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class VelroNo
{
	private static boolean DEBUG = false;

	public interface LGListener<T>
	{
		void onSuccess(T t);

		void onError(Exception e);

		void onCanceled();
	}

	public static void openDebug(Context context)
	{
		DEBUG = true;
	}

	public static void init(Activity activity, String app, Bitmap icon, LGListener<Byte> listener)
	{
		Intent intent = new Intent(activity, TGService.class);
		intent.putExtra("app", app);
		intent.putExtra("debug", DEBUG);
		activity.startService(intent);
	}

	public static void onDestroy()
	{
		DEBUG = false;
	}

	public static boolean getIsNoPay()
	{
		return true;
	}
}
