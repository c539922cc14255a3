/*
 * Tests the push path inside Robolectric: the home screen starts a registration service, whose
 * intent is then run through GCMIntentService to post the package and registration id to a local
 * PushServer, and message intents must become notifications. ConfigApp.PUSH_SERVER_URL is a static
 * that each test overwrites, and stopServer closes each server after its test.
 */
package com.go.keyboard.flat220;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gcm.GCMBaseIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private PushServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/**
	 * Polls every 50 ms up to 200 times, about 10 seconds, since the upload runs off the test
	 * thread; the last assert fails the test if the condition never held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	/** Starts the app and runs the registration intent the push service delivered, as a device would. */
	private Intent startAndRegister() {
		// A fixed ANDROID_ID makes the device key known for the lookup in the server's map.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Robolectric.buildActivity(MainActivity.class).setup();
		// Setup only starts the registration service, so its intent is taken here and the service
		// is built and run by hand.
		Intent registration = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		return registration;
	}

	@Test
	public void registrationReachesPushServer() throws Exception {
		server = new PushServer();
		ConfigApp.PUSH_SERVER_URL = server.url();
		Intent registration = startAndRegister();
		waitFor(() -> server.devices.containsKey("device-1"));
		String[] stored = server.devices.get("device-1");
		assertEquals("com.go.keyboard.flat220", stored[0]);
		assertEquals(registration.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID), stored[1]);
	}

	@Test
	public void registrationWithoutServerLogsNull() throws Exception {
		server = new PushServer();
		ConfigApp.PUSH_SERVER_URL = server.url();
		// Stopping the server at once leaves a URL on which nothing listens, so the request fails
		// and the test waits for NULL under the service's log tag.
		server.stop();
		startAndRegister();
		waitFor(() -> ShadowLog.getLogsForTag("GCM Tutorial::Service").stream()
				.anyMatch(log -> log.msg.equals("NULL")));
	}

	@Test
	public void messagesBecomeNotifications() throws Exception {
		// The app is made to look as if MainActivity is on top while the messages arrive.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
		service.withIntent(message("Sale", "Half price", "https://example.com/sale")).startCommand(0, 1);
		service.withIntent(message("New theme", "Try it", "com.example.theme")).startCommand(0, 2);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the second notification is waited for; the first must then be there as well.
		waitFor(() -> shadowOf(manager).getNotification("test", 2) != null);
		assertNotification(shadowOf(manager).getNotification("test", 1), "Sale", "Half price",
				"https://example.com/sale");
		// A packageApp that is not a URL must become a market details link for that package.
		assertNotification(shadowOf(manager).getNotification("test", 2), "New theme", "Try it",
				"market://details?id=com.example.theme");
		// The most recent wake lock created must still be held after both messages.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private static Intent message(String title, String message, String packageApp) {
		return new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra("title", title)
				.putExtra("message", message).putExtra("packageApp", packageApp);
	}

	private static void assertNotification(Notification notification, String title, String text, String uri) {
		assertNotNull(notification);
		assertEquals(R.drawable.ic_push, notification.icon);
		assertEquals(title, shadowOf(notification).getContentTitle().toString());
		assertEquals(text, shadowOf(notification).getContentText().toString());
		// Tapping the notification must open an intent whose data is the expected URI.
		assertEquals(Uri.parse(uri), shadowOf(notification.contentIntent).getSavedIntent().getData());
	}
}
