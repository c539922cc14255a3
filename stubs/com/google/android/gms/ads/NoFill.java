// Part of the ad SDK stand-in: answers a load with onAdFailedToLoad(ERROR_CODE_NO_FILL) on the
// main thread after the call returns, to the listener set by then.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill implements Runnable {
	AdListener listener;

	void deliver() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}
}
