// Stand-in for the ad SDK's interstitial (the SDK is not served, and there is no ad network
// here): every load fails with ERROR_CODE_NO_FILL, so it is never loaded and no purchase is made.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class InterstitialAd {
	private final NoFill noFill = new NoFill();

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		noFill.listener = listener;
	}

	public void setInAppPurchaseListener(InAppPurchaseListener listener) {
	}

	public void loadAd(AdRequest request) {
		noFill.deliver();
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
