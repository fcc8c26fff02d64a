/*
 * Stand-in for the Cauly ad SDK's full-screen ad (no registry serves the SDK, and ad services are
 * not rebuilt). With no ad network none is ever received, so there is nothing to show.
 */
package com.fsn.cauly;

public class CaulyInterstitialAd {

	public void show() {
	}
}
