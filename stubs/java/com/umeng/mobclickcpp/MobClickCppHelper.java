// Stand-in for Umeng's analytics bridge for Cocos2d-x games: it keeps the context the C++ side reports with.
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
