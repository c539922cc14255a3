package com.go.keyboard.flat220;

import android.content.Context;
import android.provider.Settings;

public class Utils {

	/** The device's ANDROID_ID, the id the push server knows it by. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
