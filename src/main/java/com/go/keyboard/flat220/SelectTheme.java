/*
 * Lets the user pick one of four keyboard themes and shows a banner ad that refreshes on a timer.
 * Each selectThemeN handler is wired from the layout and calls the overridden setTheme with N.
 * setTheme writes that number to the shared preferences file and key named by MainActivity.THEME
 * and MainActivity.VALUE. The banner follows the same cycle as in MainActivity: a Handler runnable
 * rebuilds and reloads the ad every ConfigApp.TIME_CHANGE_ADS ms until onDestroy removes it.
 */
package com.go.keyboard.flat220;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class SelectTheme extends Activity {

	Handler mHandler;
	Runnable run;
	private static final String LOG_TAG = "BannerAdListener";
	private com.google.android.gms.ads.AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_theme);

		// Create an ad.
		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ConfigApp.AD_UNIT_ID);

		mHandler = new Handler();

		run = new Runnable() {

			@Override
			public void run() {
				BannerAds();
				// Reposting from inside run keeps the cycle going; removeCallbacks in onDestroy is
				// the only step that ends it.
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
		// Clearing the container before re-adding the same adView avoids adding a view that
		// already has a parent.
		layout.removeAllViews();

		layout.addView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Start loading the ad.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
		adView.loadAd(adRequest);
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
			adView.pause();
		}
		super.onPause();

	}

	// Called before the activity is destroyed.
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			// Removed before adView.destroy so that no queued refresh loads into a destroyed view.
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

	// Stores the chosen keyboard theme instead of changing this activity's theme.
	@Override
	public void setTheme(int value) {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so a read right after this sees the
		// new value.
		SharedPreferences f = getSharedPreferences(MainActivity.THEME, 0);
		SharedPreferences.Editor editor = f.edit();
		editor.putInt(MainActivity.VALUE, value);
		editor.commit();
	}

	public void selectTheme1(View v) {
		// Stores 1; selectTheme2 to selectTheme4 store 2 to 4 in the same way, each followed by
		// the same toast.
		setTheme(1);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT)
				.show();
	}

	public void selectTheme2(View v) {
		setTheme(2);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT)
				.show();
	}

	public void selectTheme3(View v) {
		setTheme(3);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT)
				.show();
	}

	public void selectTheme4(View v) {
		setTheme(4);
		Toast.makeText(this, "Change Theme Success.", Toast.LENGTH_SHORT)
				.show();
	}

	public void clickBack(View v) {
		finish();
	}
}
