/*
 * Robolectric tests of the payment path from AppActivity to the game's payCallBack, which
 * ShadowAppActivity records as "item:success" strings. EgamePay.pay as shown answers payFailed, so
 * by default nothing unlocks; ShadowPaidEgamePay answers paySuccess for the one test that enables
 * it. The tests also cover an activity result carrying an item id and how isSimAvailable reads the
 * subscriber id and SIM state.
 */
package com.velbemex.ybk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class PayTest {

	// China Telecom's billing, paid: set by this test alone
	@Implements(EgamePay.class)
	public static class ShadowPaidEgamePay {
		@Implementation
		protected static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
			// Answers success at once with the same params, so the item is unlocked synchronously.
			listener.paySuccess(params);
		}
	}

	AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// unlocked is static, so it is cleared before each test and entries from earlier tests
		// don't count.
		ShadowAppActivity.unlocked.clear();
	}

	@Test
	public void unpaidUnlocksNothing() {
		// payForItem still returns true when payment fails, and a failure must not call
		// payCallBack at all.
		assertTrue(AppActivity.payForItem(1, 5, 280));
		assertEquals(asList(), ShadowAppActivity.unlocked);
	}

	@Test
	@Config(shadows = ShadowPaidEgamePay.class)
	public void paidUnlocksTheItemBought() {
		for (int item = 0; item < 4; item++) {
			AppActivity.payForItem(item, 0, 0);
		}
		assertEquals(asList("0:true", "1:true", "2:true", "3:true"), ShadowAppActivity.unlocked);
	}

	@Test
	public void paymentResultUnlocksAndIsRecorded() {
		ShadowLog.clear();
		// A result with no Intent unlocks nothing; only the one carrying an id is recorded.
		activity.onActivityResult(0, Activity.RESULT_OK, null);
		activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("id", 2));
		assertEquals(asList("2:true"), ShadowAppActivity.unlocked);
		// Item 2 is expected to be recorded as 10 for 580 coins, with source 7.
		assertEquals("pay 10.0 for 580.0 from 7", ShadowLog.getLogsForTag("UMGameAgent").get(0).msg);
	}

	@Test
	public void carrierIsToldBySubscriberId() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId("460030123456789");
		assertEquals(3, activity.isSimAvailable());
		shadowOf(telephony).setSubscriberId("460000123456789");
		assertEquals(1, activity.isSimAvailable());
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(0, activity.isSimAvailable());
		// getSimCardType is expected to still give 3 after the SIM is marked absent.
		assertEquals(3, AppActivity.getSimCardType());
	}
}
