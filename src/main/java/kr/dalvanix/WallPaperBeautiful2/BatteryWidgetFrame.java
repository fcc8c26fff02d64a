/*
 * Shows the first screen from layout main and puts two banner ads on its root RelativeLayout: an
 * Ad@m banner pinned to the top and a Cauly banner pinned to the bottom. Each banner is built only
 * when its availability flag is true. onCreate loads the ad codes from string resources before
 * either banner is built, because both banners read them. It then wires the next button to open
 * BatteryWidgetFrame2 and finish this activity. The Cauly callbacks this class implements mostly
 * just log, but the interstitial receive callback also shows the ad, and onDestroy releases the
 * Ad@m banner.
 */
package kr.dalvanix.WallPaperBeautiful2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.fsn.cauly.Logger;
import com.fsn.cauly.Logger.LogLevel;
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

public class BatteryWidgetFrame extends Activity implements CaulyAdViewListener, CaulyInterstitialAdListener {
	
	/**
	 * These start empty and are filled from string resources in onCreate before any ad view reads
	 * them.
	 */
	String caulyAdCode = "";
	String daumAdCode = "";
	String daumAdCode_Init = "";
	String pubID = "";

	boolean bSKTApplication = false;

	//광고를 사용할지 안할지 결정한다.
	boolean isAdmAdAvailable = true;
	/**
	 * Both flags are read once in onCreate. Setting one to false skips building and attaching that
	 * banner, so its view field stays null.
	 */
	boolean isCaulyAdAvailable = true;
	
	/**
	 * Created only when isCaulyAdAvailable is true, and reloaded by onReloadJavaAdView.
	 */
	private CaulyAdView mCaulyAdView;
	private CaulyInterstitialAd interstitialAd;	
	private static final String LOGTAG = "kr.manofstyle.BabyApp";
	
	// Ad@m 배너 광고
	private AdView mAdmAdView = null;
	
	//전면에 나가는 광고
	AdInterstitial mAdmAdInterstitial = null;
	
	/**
	 * Only delegates to the superclass, so any configuration change this activity receives gets
	 * the default handling.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		
		// The layout must contain btn_next and java_root_view, which the lookups below cast and
		// use.
		setContentView(R.layout.main);
		

		//카울리 광고아이디
		caulyAdCode = getResources().getString(R.string.caulyAdCode);
		
		//다음광고 관련 모드
		daumAdCode = getResources().getString(R.string.daumAdCode);
		daumAdCode_Init = getResources().getString(R.string.daumAdCode_Init);
		// Every code is loaded here before initAdam runs, and initAdam reads daumAdCode.
		pubID = getResources().getString(R.string.pubID);
		
		// Each loaded code is logged at warning level, so the values actually in use show up in
		// logcat.
		Log.w(LOGTAG, "[caulyAdCode]" + caulyAdCode);
		Log.w(LOGTAG, "[duamAdCode]" + daumAdCode);
		Log.w(LOGTAG, "[duamAdCode_Init]" + daumAdCode_Init);
		Log.w(LOGTAG, "[pubID]" + pubID);
		
		Button btn = (Button)findViewById(R.id.btn_next);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An explicit intent to the second screen in the same package.
				Intent i = new Intent(BatteryWidgetFrame.this, BatteryWidgetFrame2.class);
				startActivity(i);
				
				// Finishing after starting the next screen removes this activity from the back
				// stack, so Back from BatteryWidgetFrame2 does not come back here.
				finish();
			}
		});
		
		// Both banners go into this one root, and their RelativeLayout rules separate them: top
		// for Ad@m, bottom for Cauly.
		RelativeLayout rootView = (RelativeLayout)findViewById(R.id.java_root_view);		
		
	    if(isAdmAdAvailable) {
		    // Must run before addView below, because mAdmAdView stays null until initAdam creates
		    // it.
		    initAdam();
		    
		    RelativeLayout.LayoutParams admLayout_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			admLayout_params.addRule(RelativeLayout.ALIGN_PARENT_TOP); //위쪽으로 한다
			
			//광고를 붙인다(버튼에 리스너 붙이고 나서 실행한다)
			rootView.addView(mAdmAdView, admLayout_params);
	    }
	  
	    if(isCaulyAdAvailable ) {	
	    	// The Cauly log level is set before the Cauly view is created.
	    	Logger.setLogLevel(LogLevel.Info);		
			//카울리 준비	 
			// 광고 설정 값을 정의한다. 파라메터는 광고제휴사 광고코드
			CaulyAdInfo adInfo = new CaulyAdInfoBuilder(caulyAdCode).effect("RightSlide").build();	
			// CaulyAdView를 리퍼런스로 참조하고 CaulyAdView의 파라메터는 Acitivity를 넣어준다.
			mCaulyAdView = new CaulyAdView(this);
			// 광고를 요청할 AdInfo 값을 넣어준다.
			mCaulyAdView.setAdInfo(adInfo);
			// AdViewListener를 implements하여 광고요청 및 결과를 받는다.
			mCaulyAdView.setAdViewListener(this);
		
			// This is the same root view as rootView, looked up again by the same id.
			RelativeLayout caulyRootView = (RelativeLayout)findViewById(R.id.java_root_view);	
			RelativeLayout.LayoutParams caulyLayout_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			caulyLayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			caulyRootView.addView(mCaulyAdView, caulyLayout_params);	
	    }
		
	}	
	
	/**
	 * Creates the Ad@m banner, attaches listeners that only log, and sets its client code, refresh
	 * interval and flip animation. It does not attach the banner, so the caller must add it to a
	 * layout. daumAdCode must already be loaded when this runs.
	 */
	public void initAdam() {			
		// Ad@m 정의한다
		mAdmAdView = new AdView(this);		
		mAdmAdView.setOnAdClickedListener(new OnAdClickedListener() {
					
			@Override
			public void OnAdClicked() {
				Log.i(LOGTAG, "[Ad@m] 광고를 클릭했습니다.");
			}
		});
				
		mAdmAdView.setOnAdFailedListener(new OnAdFailedListener() {
					
			@Override
			public void OnAdFailed(AdError error, String description) {
				// 광고 수신이 실패한 경우, 원인에 대한 설명을 담는다.
				Log.w(LOGTAG, "[Ad@m]" + description);				
			}
		});
				
		mAdmAdView.setOnAdLoadedListener(new OnAdLoadedListener() {
					
			@Override
			public void OnAdLoaded() {
				// Ad@m 서버로 부터 HTML 광고 문자열 데이타를 정상적으로 수신한 경우 호출됩니다.		
				Log.i(LOGTAG, "[Ad@m] 광고가 정상적으로 로딩되었습니다.");
			}
		});
				
		mAdmAdView.setOnAdWillLoadListener(new OnAdWillLoadListener() {
				
			@Override
			public void OnAdWillLoad(String url) {
				// Ad@m 서버로 광고 요청이 전송될 때 호출됩니다.				
				Log.i(LOGTAG,"[Ad@m] 광고를 불러옵니다. : "+url);
			}
		});
				
		mAdmAdView.setOnAdClosedListener(new OnAdClosedListener() {
					
			@Override
			public void OnAdClosed() {
				// 사용자가 배너광고를 닫은 후 호출.				
				Log.i(LOGTAG, "[Ad@m] 광고를 닫았습니다.");
			}
		});
				
		mAdmAdView.setClientId(daumAdCode);
		mAdmAdView.setRequestInterval(12); // 광고 갱신 주기를 설정한다.				
		mAdmAdView.setAnimationType(AnimationType.FLIP_HORIZONTAL);
		mAdmAdView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 전면광고 초기화
	 */
	public void initInterstitial() {
		// Builds an Ad@m interstitial with its own code, daumAdCode_Init, and listeners that only
		// log load success or failure.
		mAdmAdInterstitial = new AdInterstitial(this);
		mAdmAdInterstitial.setClientId(daumAdCode_Init);
				
		mAdmAdInterstitial.setOnAdLoadedListener(new OnAdLoadedListener() {
					
			@Override
			public void OnAdLoaded() {
				Log.i(LOGTAG, "[Ad@m] initInterstitial 광고가 로딩되었습니다.");
			}
		});		
				
		mAdmAdInterstitial.setOnAdFailedListener(new OnAdFailedListener() {
					
			@Override
			public void OnAdFailed(AdError error, String description) {
				Log.i(LOGTAG, "[Ad@m] initInterstitial:" + description);
			}
		});
	}
		
	
	@Override
	public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
		// The flag separates free ads from charged ones, and each case only writes a different log
		// line.
		if(!isChargeableAd) { // 비과금 광고. 사용자가 광고를 클릭시 과금이 발생하지 않습니다.
			Log.d(LOGTAG, "[Cauly] free banner AD received.");
		}
		else { // 정상적으로 과금이 발생하는 광고
			Log.d(LOGTAG, "[Cauly] normal banner AD received.");
		}		
	}

	@Override
	public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
		// Only the fact of the failure is logged; errorCode and errorMsg are not used.
		Log.d(LOGTAG, "[Cauly] failed to receive banner AD.");		
	}

	@Override
	public void onShowLandingScreen(CaulyAdView adView) {
		// Cauly 서버로부터 응답을 받아 랜딩 페이지를 열어볼 준비가 된 시점
		Log.d(LOGTAG, "[Cauly] banner AD landing screen opened.");
	}

	@Override
	public void onCloseLandingScreen(CaulyAdView adView) {
		Log.d(LOGTAG, "[Cauly] banner AD landing screen closed.");		
	}
	
	/**
	 * The View parameter lets this serve as a layout onClick handler. It uses mCaulyAdView, which
	 * exists only when isCaulyAdAvailable was true.
	 */
	public void onReloadJavaAdView(View button) { // 버튼을 누르면 reload한다.		
		mCaulyAdView.reload();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The interstitial reference is simply dropped, with no library call.
		if (mAdmAdInterstitial != null) {
			mAdmAdInterstitial = null;
		}
		
		if (mAdmAdView != null) {
			// The null check covers the case where isAdmAdAvailable was false and no banner was
			// built. destroy is called before the reference is cleared.
			mAdmAdView.destroy();
			mAdmAdView = null;
		}
	}
	
	@Override
	public void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
		if(!isChargeableAd){
			Log.d(LOGTAG, "[Cauly] free interstitial AD received.");
		}
		else {
			Log.d(LOGTAG, "[Cauly] normal interstitial AD received.");
		}
		
		// The interstitial is shown as soon as it arrives, whether it is charged or free.
		ad.show();	
	}
	
	@Override
	public void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
		Log.d(LOGTAG, "[Cauly] failed to receive interstitial AD.");
	}
	
	/**
	 * Required by the listener interface and does nothing.
	 */
	@Override
	public void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
		
	}
	
	@Override
	public void onClosedInterstitialAd(CaulyInterstitialAd ad) {
		Log.d(LOGTAG, "[Cauly] interstitial AD closed.");
	}
}
