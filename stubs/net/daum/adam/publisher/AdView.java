/*
 * Stand-in for the Ad@m ad SDK's banner view (no registry serves the SDK, and ad services are not
 * rebuilt). It takes a banner's room and shows a word; with no ad network it loads no ad, so its
 * listeners are kept but never called.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends TextView {

	public enum AnimationType { FLIP_HORIZONTAL }

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String description);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	private String clientId;
	private int requestInterval;
	private AnimationType animationType;
	private OnAdClickedListener clickedListener;
	private OnAdFailedListener failedListener;
	private OnAdLoadedListener loadedListener;
	private OnAdWillLoadListener willLoadListener;
	private OnAdClosedListener closedListener;

	public AdView(Context context) {
		super(context);
		setText("Ad@m ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0, 102, 204));
		setGravity(Gravity.CENTER);
		setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
		clickedListener = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		failedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		loadedListener = listener;
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
		willLoadListener = listener;
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
		closedListener = listener;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/** Seconds between ad requests. */
	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	public void setAnimationType(AnimationType type) {
		animationType = type;
	}

	/** Releases the banner: it leaves its layout and drops its listeners. */
	public void destroy() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		clickedListener = null;
		failedListener = null;
		loadedListener = null;
		willLoadListener = null;
		closedListener = null;
	}
}
