/*
 * Robolectric tests for AppActivity's static jobs and the helpers behind them: crash logging,
 * analytics sign-in and events, the more-games page, the exit dialog and saving a screenshot.
 * start builds a fresh AppActivity through setup() before each test. Results are read back through
 * shadows: ShadowLog for analytics calls, ShadowProcess for kills, and ShadowToast and
 * ShadowDialog for the UI.
 */
package com.velbemex.ybk;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void crashIsWrittenThenHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<Throwable> handed = new ArrayList<Throwable>();
		// Installed before init so CrashHandler keeps this recorder as the handler to hand on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
		CrashHandler.getInstance().init(app);
		RuntimeException crash = new RuntimeException("no cookies left");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// Found by the pattern SimpleDateFormat gives, as the time part of the name is not known
		// ahead.
		File[] logs = app.getFilesDir().listFiles((dir, name) -> name.matches("crash-\\d{8}_\\d{6}\\.log"));
		String log = new String(Files.readAllBytes(logs[0].toPath()));
		assertTrue(log.contains("no cookies left"));
		// The stack trace is written too, and the exception was made in this method, so its frame
		// appears.
		assertTrue(log.contains("at com.velbemex.ybk.JobsTest.crashIsWrittenThenHandedOn"));
		assertEquals(asList(crash), handed);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// With no earlier handler, init keeps null and the crash takes the killProcess branch;
		// ShadowProcess only records the kill.
		Thread.setDefaultUncaughtExceptionHandler(null);
		CrashHandler.getInstance().init(app);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void eventsReachReyun() {
		// Expects the third UMGameAgent log from startup to be the sign-in with the device UUID;
		// it is read before the clear.
		String signIn = ShadowLog.getLogsForTag("UMGameAgent").get(2).msg;
		ShadowLog.clear();
		AppActivity.login();
		AppActivity.setEvent("level", "3");
		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("ReYunGame");
		// DeviceInfo keeps the UUID, so Reyun's login must carry the same id Umeng was signed in
		// with.
		assertEquals(signIn.replace("onProfileSignIn", "setLoginWithAccountID"), sent.get(0).msg);
		assertEquals("setEvent level {value=3}", sent.get(1).msg);
	}

	@Test
	public void moreGamesOpensTheGameHall() {
		assertTrue(AppActivity.moreGame());
		assertEquals("The more-games page would open here.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitEndsTheProcessOnlyWhenConfirmed() {
		// Both exit paths show CheckTool's dialog; only the OK button's exit callback should kill
		// the process.
		AppActivity.dianXinExitApp();
		clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		AppActivity.dianXinExitApp();
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Clears the kill from the confirmed exit, so normalExitApp must cause its own.
		ShadowProcess.clearKilledProcesses();
		AppActivity.normalExitApp();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Clicks a button of the latest dialog and runs the main looper, since AlertDialog buttons
	 * deliver their listener through a message on that looper.
	 */
	private void clickLatestDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void screenshotIsSavedToPictures() throws Exception {
		// Arbitrary bytes; the saved copy must match them byte for byte.
		byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
		File shot = new File(activity.getCacheDir(), "shot.jpg");
		Files.write(shot.toPath(), image);
		AppActivity.saveImage(shot.getPath());
		// Exactly one file is expected under public Pictures, named JPEG_ with a yyyyMMdd_HHmmss
		// time.
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("JPEG_\\d{8}_\\d{6}\\.jpg"));
		assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));

		// Background loopers are idled first so work they post to the main looper is queued before
		// it runs.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != getMainLooper()) {
				shadowOf(looper).idle();
			}
		}
		shadowOf(getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Image saved to camera roll.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// AppActivity.msc must be disconnected once saving is done.
		assertFalse(AppActivity.msc.isConnected());
	}
}
