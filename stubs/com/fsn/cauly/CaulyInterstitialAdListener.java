/*
 * Stand-in for the Cauly ad SDK's full-screen ad listener (no registry serves the SDK).
 */
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {

	void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd);

	void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg);

	void onLeaveInterstitialAd(CaulyInterstitialAd ad);

	void onClosedInterstitialAd(CaulyInterstitialAd ad);
}
