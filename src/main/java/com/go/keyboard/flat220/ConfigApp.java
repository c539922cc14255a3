package com.go.keyboard.flat220;

import com.google.android.gms.ads.AdRequest;

public class ConfigApp {

	/** The Constant TIME_CHANGE_ADS. */
	public static final int TIME_CHANGE_ADS = 15000;// 15 S

	public static int KEYBOARDSTYLE = R.style.theme_1;
	/*
	 * #######Ads Id#######*
	 */
	/** The Constant AD_UNIT_ID. */
	public static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	/** The Constant AD_UNIT_ID_INTERSTITIAL. */
	public static final String AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	/** The push server's address, where GCMIntentService posts the device's token. */
	public static String PUSH_SERVER_URL = "https://push.example/api/updateDeviceDetail.php";

	/**
	 * Maps an ad error code to a short label for logs and toasts. Any code not listed here yields
	 * an empty string.
	 */
	public static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

}
