/*
 * Receives push-messaging callbacks. On registration it sends the device id, package name and
 * registration token to the push server. On each message it posts a notification that opens a link
 * or store page, vibrates, and wakes the screen for a while. DEVICE_ID and PACKAGE_NAME are static
 * and are filled in by MainActivity before registration starts, so onRegistered can read them.
 * onRegistered sets DEVICETOKEN and context before calling UpdateDeviceAccessToken, and
 * serviceUpdate reads all three statics. The notification id counter lives in the "PUSH" shared
 * preferences, so it survives restarts.
 */
package com.go.keyboard.flat220;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.connect.service.HttpParameter;
import com.connect.service.HttpRequest;
import com.connect.service.ServiceListener;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {

	private Context context;
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Static so serviceUpdate, run through the listener, reads the token that onRegistered last
	 * stored.
	 */
	private static String DEVICETOKEN;
	public static String PACKAGE_NAME;
	public static String DEVICE_ID;
	Vibrator vibrator;

	private static final String TAG = "GCM Tutorial::Service";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "onRegistered: registrationId=" + registrationId);
		Log.i(TAG, "onRegistered: DEVICE_ID=" + DEVICE_ID);
		Log.i(TAG, "onRegistered: PACKAGE_NAME=" + PACKAGE_NAME);
		DEVICETOKEN = registrationId;
		// Kept for UpdateDeviceAccessToken, which builds its ServiceListener from this field, so
		// it must be set before that call.
		this.context = context;

		// Update Device AccessToken
		UpdateDeviceAccessToken();

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered: registrationId=" + registrationId);

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String msg = bundle.getString("message");
		String title = bundle.getString("title");
		String packageApp = bundle.getString("packageApp");

		// Check topActivity
		PendingIntent pIntent;
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		String packageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();

		Intent rateIntent = null;
		if (packageApp.startsWith("http")) {
			rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageApp));
		} else {
			rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageApp));
		}

		// Check topActivity
		if ("com.go.keyboard.flat220".equals(packageName)) {
			pIntent = PendingIntent.getActivity(this, 0, rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pIntent = PendingIntent.getActivity(this, 0, rateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_push)
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(msg).setContentIntent(pIntent)
				.getNotification();
		// Auto cancel removes the notification once it is tapped, and no-clear keeps it from being
		// removed by clear-all.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
		notification.defaults |= Notification.DEFAULT_SOUND;

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1000);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Reads the stored counter and saves the next value, so a stored 4 gives id 5. Each
		// message therefore gets its own notification under the "test" tag instead of replacing
		// the previous one.
		int id = getId() + 1;
		setId(id);// increase notification id

		notificationManager.notify("test", id, notification);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Turns the screen on for the new notification. The timer releases the lock after 5000 ms,
		// then ends its thread.
		final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		mWakelock.acquire();
		// set Time release wakelock
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mWakelock.release();
				timer.cancel();
			}
		};
		timer.schedule(task, 5000);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);

	}

	private void UpdateDeviceAccessToken() {
		// The listener runs serviceUpdate as its process step. No dialog is requested, the start
		// and complete hooks are left empty, and connect is called with null.
		ServiceListener<Void> update = new ServiceListener<Void>(context);
		update.setDialog(false);
		update.setTaskListener(new ServiceListener.OnTaskExecute<Void>() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskComplete(Void result) {

			}

			@Override
			public Void onTaskProcess() {
				return serviceUpdate();

			}

		});

		update.connect(null);
	}

	/**
	 * Posts deviceId, packageApp and deviceToken to ConfigApp.PUSH_SERVER_URL and only logs the
	 * reply; a null, "null" or empty reply is logged as "NULL". Returns null because the
	 * listener's result type is Void.
	 */
	public Void serviceUpdate() {

		HttpParameter httpParameter = new HttpParameter();
		httpParameter.setParam("deviceId", DEVICE_ID);
		httpParameter.setParam("packageApp", PACKAGE_NAME);
		httpParameter.setParam("deviceToken", DEVICETOKEN);
		String response = HttpRequest.Request(ConfigApp.PUSH_SERVER_URL,
				httpParameter, HttpRequest.POST);
		try {
			if ((response == null) || (response.equals("null")) || (response.equals(""))) {
				Log.e(TAG, "NULL");
			} else {
				Log.e(TAG, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	private void setId(int id) {
		SharedPreferences f = getSharedPreferences("PUSH", 0);
		SharedPreferences.Editor editor = f.edit();
		editor.putInt("id", id);
		// commit writes synchronously, so the next message's getId sees this value.
		editor.commit();
	}

	private int getId() {
		SharedPreferences f = getSharedPreferences("PUSH", 0);
		// Defaults to 0 when nothing is stored, so the first notification gets id 1.
		return f.getInt("id", 0);
	}
}
