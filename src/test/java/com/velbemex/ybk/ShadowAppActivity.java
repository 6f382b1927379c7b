/*
 * Robolectric shadow replacing AppActivity's static payCallBack so tests see, in order, every item
 * and result the payment path reports.
 */
package com.velbemex.ybk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// Records what the game's native payCallBack is given.
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	/**
	 * Static and never cleared here; each test must clear it.
	 */
	static final List<String> unlocked = new ArrayList<String>();

	@Implementation
	protected static void payCallBack(int item, boolean success) {
		unlocked.add(item + ":" + success);
	}
}
