/*
 * Main screen with four buttons that each show an interstitial ad before navigating, plus a banner
 * ad that is rebuilt on a fixed interval. onCreate first publishes the device id and package name
 * to GCMIntentService's static fields, then starts push registration, so those values are in place
 * when onRegistered reports them. Each button click goes through onClick to loadInterstitial. Its
 * listener shows the ad once loaded and calls nextPage with the clicked view when the ad closes or
 * fails to load. A Handler runnable calls BannerAds and reposts itself every
 * ConfigApp.TIME_CHANGE_ADS ms until onDestroy removes it.
 */
package com.go.keyboard.flat220;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.purchase.InAppPurchase;
import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class MainActivity extends Activity implements
		InAppPurchaseListener, View.OnClickListener {

	private Button bt_choose_theme;
	private Button bt_choose_wallpaper;
	private Button bt_more_theme;
	private Button bt_rate_app;
	/**
	 * Preference file name and key shared with SelectTheme, which stores the chosen theme number
	 * under them.
	 */
	public static String THEME = "THEME";
	public static String VALUE = "VALUE";
	Handler mHandler;
	/**
	 * Self-reposting runnable, kept as a field so onDestroy can remove it from mHandler.
	 */
	Runnable run;
	private static final String LOG_TAG = "BannerAdListener";
	private com.google.android.gms.ads.AdView adView;

	private InterstitialAd interstitialAd;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// ###################### Register Push Service
		GCMIntentService.DEVICE_ID = Utils.getDeviceId(this);
		GCMIntentService.PACKAGE_NAME = Utils.getPackageName(this);
		// Called only after both statics are set, since the registration callback sends them to
		// the push server.
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);

		bt_choose_theme = (Button) findViewById(R.id.bt_choose_theme);
		bt_choose_wallpaper = (Button) findViewById(R.id.bt_choose_wallpaper);
		bt_more_theme = (Button) findViewById(R.id.bt_more_theme);
		bt_rate_app = (Button) findViewById(R.id.bt_rate_app);

		bt_choose_theme.setOnClickListener(this);
		bt_choose_wallpaper.setOnClickListener(this);
		bt_more_theme.setOnClickListener(this);
		bt_rate_app.setOnClickListener(this);

		// Create an ad.
		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);

		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(ConfigApp.AD_UNIT_ID_INTERSTITIAL);

		mHandler = new Handler();

		// With TIME_CHANGE_ADS at 15000, the banner reloads at 0 s, 15 s, 30 s and so on while the
		// activity lives. onPause pauses only the adView, not this cycle.
		run = new Runnable() {

			@Override
			public void run() {
				BannerAds();
				mHandler.postDelayed(run, ConfigApp.TIME_CHANGE_ADS);
			}
		};
		// start the periodic banner refresh
		mHandler.post(run);

	}

	// ADs Banner
	private void BannerAds() {

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String errorReason = ConfigApp.getErrorReason(errorCode);
				String errorMessage = "onAdFailedToLoad: " + errorReason;
				Log.d(LOG_TAG, errorMessage);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}
		});
		// Attach the banner to its container.
		LinearLayout layout = (LinearLayout) findViewById(R.id.LayoutAds);
		// The same adView is reattached on each cycle. Clearing the container first detaches it,
		// because addView rejects a view that already has a parent.
		layout.removeAllViews();

		layout.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Start loading the ad.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		adView.loadAd(adRequest);
	}

	// InterstitialAd
	public void loadInterstitial(final View v) {

		// The request marks the emulator and the listed hash as test devices.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		interstitialAd.loadAd(adRequest);
		interstitialAd.setInAppPurchaseListener(this);
		// A new listener is set on each click and replaces the previous one, so nextPage receives
		// the view from the latest click.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String errorMessage = String.format("onAdFailedToLoad (%s)",
						ConfigApp.getErrorReason(errorCode));
				Toast toast = Toast.makeText(MainActivity.this, errorMessage,
						Toast.LENGTH_SHORT);
				toast.show();

				// A failed load still navigates, after the toast, so a click always reaches its
				// target.
				nextPage(v);
			}

			@Override
			public void onAdClosed() {
				nextPage(v);
			}
		});
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
		else
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");

	}

	@Override
	public void onInAppPurchase(InAppPurchase inAppPurchase) {

		String message = String.format("onInAppPurchase. Product Id: %s",
				inAppPurchase.getProductId());
		Log.d(LOG_TAG, message);

		inAppPurchase.recordResolution(0);
	}

	@Override
	public void onInAppPurchaseRequested(InAppPurchase inAppPurchase) {
	}

	/**
	 * Matches the clicked view against the four buttons; any other view leads nowhere. The theme
	 * and wallpaper screens open with request code 0, and the other two buttons hand a store link
	 * to whichever app handles it.
	 */
	private void nextPage(View v) {
		if (v.equals(bt_choose_theme)) {

			Intent intent = new Intent(this, SelectTheme.class);
			startActivityForResult(intent, 0);

		} else if (v.equals(bt_choose_wallpaper)) {
			Intent intent = new Intent(this, ChangeWallpaper.class);
			startActivityForResult(intent, 0);
		} else if (v.equals(bt_more_theme)) {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
			startActivity(browserIntent);
		} else if (v.equals(bt_rate_app)) {
			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.go.keyboard.flat220"));
			startActivity(browserIntent);
		}
	}

	@Override
	public void onClick(View v) {
		// Every button goes through the interstitial; navigation happens only in its listener
		// callbacks.
		loadInterstitial(v);

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			// The ad is paused before super.onPause and resumed after super.onResume, keeping it
			// inside the activity's active span.
			adView.pause();
		}
		super.onPause();
	}

	// Called before the activity is destroyed.
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Removing the runnable before destroying adView keeps a pending refresh from loading
			// into a destroyed view.
			mHandler.removeCallbacks(run);
		}
		if (run != null) {
			run = null;
		}// clear memory
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
