package com.ralletec.rcsdk.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralletec.rcsdk.R;
import com.ralletec.rcsdk.core.service;
import com.velrono.host.AndroidHost;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A narrow screen (120 x 470), so the menu fits neither beside the icon nor below it everywhere. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w120dp-h470dp")
public class FloatMenuTest {
	static View icon, menu;

	/** drags the icon to x, y (with the menu shown: the touch is short); answers icon and menu as "x,y" and the menu's orientation */
	static String drag(float x, float y) {
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		AndroidHost.idle();
		WindowManager.LayoutParams i = (WindowManager.LayoutParams) icon.getLayoutParams(), m = (WindowManager.LayoutParams) menu.getLayoutParams();
		return i.x + "," + i.y + " " + m.x + "," + m.y + (((LinearLayout) menu).getOrientation() == LinearLayout.VERTICAL ? " v" : " h");
	}

	/** A login kept from the last run shows the icon at start; float_pay false leaves two buttons; the menu goes beside, below or above the icon; a menu page works with no Ralletec_ui opened in this run. */
	@Test
	public void savedLoginMenuWithoutPay() throws Exception {
		File saved = new File(AndroidHost.app().getFilesDir(), "ralletec/config.json");
		saved.getParentFile().mkdirs();
		FileWriter out = new FileWriter(saved);
		out.write("{\"float_pay\":false,\"ralletec_u_ppid\":10001,\"ralletec_cpid\":\"cp10001\"}");
		out.close();
		AndroidHost.launch();
		icon = Page.floating("mFloatView");
		menu = Page.floating("floatMenu");
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AndroidHost.idle();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.com_ralletec_btn1).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.com_ralletec_btn2).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.com_ralletec_btn3).getVisibility());
		int w = menu.getWidth(), b = menu.findViewById(R.id.com_ralletec_btn1).getHeight();
		assertEquals("0,0 58,0 h", drag(0, 0)); // right of the 48 px icon
		assertEquals("72,0 " + (72 - w - 10) + ",0 h", drag(200, 0)); // at the right edge: left of it
		assertEquals("30,25 30,83 v", drag(30, 25)); // below
		assertEquals("30,422 30," + (422 - 2 * b - 20) + " v", drag(30, 460)); // above, two buttons high
		menu.findViewById(R.id.com_ralletec_btn3).performClick();
		FloatMenu_ui help = AndroidHost.open(FloatMenu_ui.class);
		assertEquals(service.pthis.config.getString("HELP_URL"), help.getIntent().getStringExtra("url"));
		Page.recordReplies();
		assertEquals("1 \"OK\"", Page.exec(help, "ralletec_floatingView", "showPersonal_Center", null));
		AndroidHost.idle();
		assertEquals("[{\"method\":\"showPersonal_Center\"}]", Page.replies.toString());
	}
}
