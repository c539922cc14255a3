// Stand-in for the ad SDK's in-app purchase (the SDK is not served).
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {
	String getProductId();

	void recordResolution(int resolution);
}
