// Stand-in for the Cocos2d-x engine's GL view: the engine's thread is the UI thread here.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	// Like the engine's queue, the runnable runs later, not inside the caller.
	public void queueEvent(Runnable runnable) {
		handler.post(runnable);
	}
}
