/*
 * Checks that launching AppActivity through setup() brings up the whole game: MyApplication as the
 * app, CrashHandler as the default handler, the Cocos2d-x GL view as content, portrait
 * orientation, and the static accessor pointing at this instance.
 */
package com.velbemex.ybk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsTheGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(activity.getApplication() instanceof MyApplication);
		// Passes only if startup ran CrashHandler.init.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertTrue(shadowOf(activity).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertSame(activity, AppActivity.getAppActivity());
	}
}
