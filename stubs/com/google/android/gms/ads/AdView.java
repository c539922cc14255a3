// Stand-in for the ad SDK's banner (the SDK is not served, and there is no ad network here): an
// empty view whose every load fails with ERROR_CODE_NO_FILL, delivered later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final NoFill noFill = new NoFill();

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		noFill.listener = listener;
	}

	public void loadAd(AdRequest request) {
		noFill.deliver();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
