// Stand-in for the ad SDK's purchase listener (the SDK is not served).
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {
	void onInAppPurchase(InAppPurchase inAppPurchase);

	void onInAppPurchaseRequested(InAppPurchase inAppPurchase);
}
