/*
 * Hosts the wallpaper settings screen inside a single tab and frames it with two ad banners.
 * onCreate inflates the tab layout and reads the ad identifiers from string resources. It then
 * adds one tab whose content is the CubeWallpaper2Settings activity. Last, it places an Ad@m
 * banner at the top and a Cauly banner at the bottom of the root RelativeLayout, each only if its
 * availability flag is true. The activity is the listener for Cauly banner and interstitial
 * callbacks, which mostly log, and onDestroy releases the Ad@m banner.
 */
package kr.dalvanix.WallPaperBeautiful2;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.Logger;
import com.alrotec.catyearning.R;

import net.daum.adam.publisher.AdInterstitial;
import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.AdView.AnimationType;
import net.daum.adam.publisher.AdView.OnAdClickedListener;
import net.daum.adam.publisher.AdView.OnAdClosedListener;
import net.daum.adam.publisher.AdView.OnAdFailedListener;
import net.daum.adam.publisher.AdView.OnAdLoadedListener;
import net.daum.adam.publisher.AdView.OnAdWillLoadListener;
import net.daum.adam.publisher.impl.AdError;

/**
 * Implementing both Cauly listener interfaces lets this activity pass itself as the listener, so
 * the callback methods below receive those events.
 */
public class SettingsTabActivity extends TabActivity implements CaulyAdViewListener,
		CaulyInterstitialAdListener {
 
	// Log
	private static final String LOGTAG = "kr.manofstyle.BabyApp";

	private CaulyInterstitialAd interstitialAd;
	private CaulyAdView mCaulyAdView;

	/**
	 * Ad identifiers stay empty until onCreate fills them from string resources, which happens
	 * before any ad view is built.
	 */
	String caulyAdCode = "";
	String daumAdCode = "";
	String daumAdCode_Init = "";
	String pubID = "";

	boolean bSKTApplication = false;

	//AD
	boolean isAdmAdAvailable = true; /*!< Ad@m 배너 보기 여부*/
	boolean isCaulyAdAvailable = true; /*!< Cauly 배너 보기 여부*/

	private AdView mAdmAdView = null;           /*!< Ad@m 배너 */
	AdInterstitial mAdmAdInterstitial = null;   /*!< Ad@m 풀스크린 */

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{  
		super.onCreate(savedInstanceState); 
		// Window features must be requested before setContentView, or the framework rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.tablayout);

		caulyAdCode = getResources().getString(R.string.caulyAdCode);
		daumAdCode = getResources().getString(R.string.daumAdCode);
		daumAdCode_Init = getResources().getString(R.string.daumAdCode_Init);
		pubID = getResources().getString(R.string.pubID);

		Log.w(LOGTAG, "[caulyAdCode]" + caulyAdCode);
		Log.w(LOGTAG, "[duamAdCode]" + daumAdCode);
		Log.w(LOGTAG, "[duamAdCode_Init]" + daumAdCode_Init);
		Log.w(LOGTAG, "[pubID]" + pubID);

		TabHost tabHost = getTabHost();

		Intent tabWall = new Intent().setClass( this, CubeWallpaper2Settings.class );

		// The tab runs CubeWallpaper2Settings as an embedded activity, so the actual settings UI
		// lives in that class; the same literal serves as the tab tag and the indicator text.
		TabSpec tsWall = tabHost.newTabSpec("TabTitle").setContent(tabWall);
		tsWall.setIndicator("TabTitle");
		tabHost.addTab(tsWall);

		// There is only one tab, so index 0 is the only valid choice here.
		tabHost.setCurrentTab(0);	

		{

			RelativeLayout layout = (RelativeLayout)findViewById(R.id.java_root_view);
			RelativeLayout.LayoutParams params = null;

			// Ad@m 배너광고 보기
			if(isAdmAdAvailable){
				// initAdam is what creates mAdmAdView, so it has to run before the addView below.
				initAdam();
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The Ad@m banner is pinned to the top and the Cauly banner to the bottom, so the
				// two share the root layout without overlapping.
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layout.addView(mAdmAdView,params);
			}

			if(isCaulyAdAvailable){

				Logger.setLogLevel(Logger.LogLevel.Info);

				// The Cauly request is built from the resource code with a right-slide transition.
				CaulyAdInfo caulyAdInfo = new CaulyAdInfoBuilder(caulyAdCode)

				.effect("RightSlide").build();

				mCaulyAdView = new CaulyAdView(this);

				mCaulyAdView.setAdInfo(caulyAdInfo);

				// Routing events to this activity makes onReceiveAd, onFailedToReceiveAd and the
				// landing-screen callbacks fire for this banner.
				mCaulyAdView.setAdViewListener(this);
				RelativeLayout root = (RelativeLayout)findViewById(R.id.java_root_view);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				root.addView(mCaulyAdView, params);
			}
		}    



	}

	//AD
	/**
	 * Daum 광고 버전.
	 */
	public void initAdam(){

		// Builds the Ad@m banner, attaches logging listeners for each ad event, then applies the
		// client id, refresh interval, flip animation and visibility. It relies on daumAdCode
		// having been read in onCreate first.
		mAdmAdView = new AdView(this);

		mAdmAdView.setOnAdClickedListener(new OnAdClickedListener(){
			@Override
			public void OnAdClicked() {
				Log.i(LOGTAG, "[Ad@m] 광고를 클릭했습니다.");
			}
		});

		mAdmAdView.setOnAdFailedListener(new OnAdFailedListener(){
			public void OnAdFailed(AdError error, String message) {
				Log.w(LOGTAG, "[Ad@m]" + message);
			}
		});

		mAdmAdView.setOnAdLoadedListener(new OnAdLoadedListener(){
			@Override
			public void OnAdLoaded() {
				Log.i(LOGTAG, "[Ad@m] 광고가 정상적으로 로딩되었습니다.");  
			}
		});

		mAdmAdView.setOnAdWillLoadListener(new OnAdWillLoadListener(){
			@Override
			public void OnAdWillLoad(String url) {
				Log.i(LOGTAG, "[Ad@m] 광고를 불러옵니다. : " + url);  
			}
		});

		mAdmAdView.setOnAdClosedListener(new OnAdClosedListener(){
			@Override
			public void OnAdClosed() {
				Log.i(LOGTAG, "[Ad@m] 광고를 닫았습니다.");
			}
		});

		mAdmAdView.setClientId(daumAdCode); /*!< ClientID 설정하기 */
		mAdmAdView.setRequestInterval(12);  /*!< 12초 간격으로 광고 변경하기 */
		mAdmAdView.setAnimationType(AnimationType.FLIP_HORIZONTAL);  /*!< 에니메이션 설정하기 */
		mAdmAdView.setVisibility(AdView.VISIBLE); /*!< 광고 배너 보이기 */
	}

	/**
	 * Ad@m 광고 전면 배너
	 */
	public void initInterstitial(){
		
		// The full-screen ad uses its own id, daumAdCode_Init, and this method only sets
		// listeners; no load or show call is made here.
		mAdmAdInterstitial = new AdInterstitial(this);

		mAdmAdInterstitial.setClientId(daumAdCode_Init); /*!< ClientID 설정하기 */

		mAdmAdInterstitial.setOnAdLoadedListener(new OnAdLoadedListener(){
			@Override
			public void OnAdLoaded() {
				Log.i(LOGTAG, "[Ad@m] initInterstitial 광고가 로딩되었습니다.");  
			}
		});
		
		mAdmAdInterstitial.setOnAdFailedListener(new OnAdFailedListener(){
			@Override
			public void OnAdFailed(AdError error, String errorMsg) {
				Log.i(LOGTAG, "[Ad@m] initInterstitial:" + errorMsg);
			}
		});		
	}

	@Override
	public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {

		// A chargeable ad logs as "normal " and any other as "free ".
		String isCharge = (isChargeableAd) ? "normal " : "free ";

		Log.d(LOGTAG, "[Cauly] " + isCharge + "banner AD received.");

	}

	@Override
	public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {

		Log.d(LOGTAG, "[Cauly] failed to receive banner AD.");

	}

	@Override

	public void onShowLandingScreen(CaulyAdView adView) {

		Log.d(LOGTAG, "[Cauly] banner AD landing screen opened.");

	}

	@Override

	public void onCloseLandingScreen(CaulyAdView adView) {

		Log.d(LOGTAG, "[Cauly] banner AD landing screen closed.");

	}

	/**
	 * Dereferences mCaulyAdView, so it needs isCaulyAdAvailable to have been true when onCreate
	 * ran. The unused View parameter gives it the signature of a click handler.
	 */
	public void onReloadJavaAdView(View v) {

		// 배너광고를 다시 요청(reload)할 때
		// 아래의 reload() 함수를 호출

		mCaulyAdView.reload();

	}

	@Override
	public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {

		// The same mapping as for banners is used here: true gives "normal " and false gives "free
		// ".
		String isCharge = (isChargeableAd) ? "normal " : "free ";

		Log.d(LOGTAG, "[Cauly] " + isCharge + "interstitial AD received.");

		// 전면광고 수신 완료시 광고를 보여주기 위해 아래 코드 호출

		ad.show();

	}

	@Override
	public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {

		// 전면광고에서 빠져나갔을 때 이쪽으로 호출됨

	}

	@Override
	public void onClosedInterstitialAd(CaulyInterstitialAd ad) {

		Log.d(LOGTAG, "[Cauly] interstitial AD closed.");

	}

	@Override

	public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {

		Log.d(LOGTAG, "[Cauly] failed to receive interstitial AD.");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Only delegates, so a configuration change is handled the same way as without this
		// override.
		super.onConfigurationChanged(newConfig);

	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only the reference to the interstitial is dropped, whereas the banner is destroyed
		// before its reference is cleared.
		if(mAdmAdInterstitial != null){
			mAdmAdInterstitial = null;
		}

		if(mAdmAdView != null){
			mAdmAdView.destroy();
			mAdmAdView = null;
		}

	}

}
