/*
 * Stand-in for the Ad@m ad SDK's full-screen ad (no registry serves the SDK, and ad services are not
 * rebuilt). Nothing in the app shows it, and with no ad network it loads nothing.
 */
package net.daum.adam.publisher;

import android.content.Context;

public class AdInterstitial {

	private String clientId;
	private AdView.OnAdLoadedListener loadedListener;
	private AdView.OnAdFailedListener failedListener;

	public AdInterstitial(Context context) {
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setOnAdLoadedListener(AdView.OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	public void setOnAdFailedListener(AdView.OnAdFailedListener listener) {
		failedListener = listener;
	}
}
