/*
 * Stand-in for the Cauly ad SDK's banner view (no registry serves the SDK, and ad services are not
 * rebuilt). It takes a banner's room and shows a word. There is no ad network here, so every ad
 * request ends in onFailedToReceiveAd.
 */
package com.fsn.cauly;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CaulyAdView extends TextView {

	/** The error code that a request with no ad network reports. */
	private static final int NO_NETWORK = -100;

	private CaulyAdInfo adInfo;
	private CaulyAdViewListener listener;

	public CaulyAdView(Context context) {
		super(context);
		setText("Cauly ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 204, 0));
		setGravity(Gravity.CENTER);
		setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public void setAdViewListener(CaulyAdViewListener listener) {
		this.listener = listener;
	}

	/** Asks for a new ad for adInfo's app code; with no ad network the request fails. */
	public void reload() {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, NO_NETWORK, "no ad network for " + adInfo.appCode);
		}
	}
}
