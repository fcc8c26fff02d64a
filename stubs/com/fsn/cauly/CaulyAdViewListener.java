/*
 * Stand-in for the Cauly ad SDK's banner listener (no registry serves the SDK).
 */
package com.fsn.cauly;

public interface CaulyAdViewListener {

	void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);

	void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);

	void onShowLandingScreen(CaulyAdView adView);

	void onCloseLandingScreen(CaulyAdView adView);
}
