/*
 * Robolectric tests for the three activities that carry ads: the launcher BatteryWidgetFrame,
 * BatteryWidgetFrame2 and SettingsTabActivity. Each test builds real activities from the manifest,
 * then inspects their view trees, recorded intents and log output. Log lines are read back from
 * ShadowLog, which clearLog empties before every test, so each list of expected lines starts from
 * nothing.
 */
package kr.dalvanix.WallPaperBeautiful2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.alrotec.catyearning.R;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyInterstitialAd;

import net.daum.adam.publisher.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The three ad-bearing screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Every assertion on log lines filters on this tag, so lines written under any other tag are
	 * never seen.
	 */
	private static final String LOGTAG = "kr.manofstyle.BabyApp";

	@Before
	public void clearLog() {
		ShadowLog.clear();
	}

	/**
	 * Returns, in logging order, only the messages at exactly this priority; a DEBUG check
	 * therefore ignores the WARN lines and the other way round.
	 */
	private static List<String> log(int level) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LOGTAG)) {
			if (item.type == level) lines.add(item.msg);
		}
		return lines;
	}

	/** The banners in java_root_view: Ad@m aligned to the top, Cauly to the bottom. */
	private static void assertBanners(Activity activity) {
		RelativeLayout root = activity.findViewById(R.id.java_root_view);
		View adam = null;
		View cauly = null;
		// If several children share a type the last one wins; a missing banner leaves null and
		// fails the assertNotNull checks below.
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof AdView) adam = child;
			if (child instanceof CaulyAdView) cauly = child;
		}
		assertNotNull(adam);
		assertNotNull(cauly);
		// getRules() is indexed by rule verb; RelativeLayout.TRUE marks a rule as set, so a banner
		// added without ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM fails here.
		int[] adamRules = ((RelativeLayout.LayoutParams) adam.getLayoutParams()).getRules();
		int[] caulyRules = ((RelativeLayout.LayoutParams) cauly.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, adamRules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, caulyRules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void launcherShowsFirstScreenWithIdsLoggedAndBanners() {
		// setPackage limits the query to this app. The first match must be BatteryWidgetFrame,
		// which ties the manifest's launcher filter to that class.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.alrotec.catyearning");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		assertEquals(BatteryWidgetFrame.class.getName(), found.get(0).activityInfo.name);

		// The activity gets the launch intent, as the launcher would give it, and setup() takes it
		// to resumed and visible.
		BatteryWidgetFrame activity = Robolectric.buildActivity(BatteryWidgetFrame.class, launch).setup().get();

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Setup must log exactly these four WARN lines in this order, each a bracketed key
		// followed by its value; an extra line or a changed order fails.
		assertEquals(List.of("[caulyAdCode]CAULY", "[duamAdCode]DAUM_BANNER",
				"[duamAdCode_Init]DAUM_INTERSTITIAL", "[pubID]PUB_ID"), log(Log.WARN));
		assertBanners(activity);
	}

	@Test
	public void nextButtonOpensSecondScreenAndFinishesFirst() {
		BatteryWidgetFrame activity = Robolectric.setupActivity(BatteryWidgetFrame.class);

		activity.findViewById(R.id.btn_next).performClick();

		// Robolectric records the started intent instead of launching it, so the test can check
		// its target and that the first screen finished itself.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BatteryWidgetFrame2.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void secondScreenShowsBanners() {
		BatteryWidgetFrame2 activity = Robolectric.setupActivity(BatteryWidgetFrame2.class);

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertBanners(activity);
	}

	@Test
	public void reloadButtonOnEachScreenReachesTheBannersFailureListener() {
		for (Class<? extends Activity> screen : List.of(BatteryWidgetFrame.class,
				BatteryWidgetFrame2.class, SettingsTabActivity.class)) {
			// The log is cleared for each screen, so each assertion sees only that screen's lines.
			ShadowLog.clear();
			Activity activity = Robolectric.setupActivity(screen);

			activity.findViewById(R.id.btn_reload).performClick();

			// CaulyAdView.reload calls onFailedToReceiveAd on its listener every time one is set.
			// This single DEBUG line therefore proves that btn_reload reloads the Cauly banner and
			// that the activity is its listener. The screen's class name is the failure message.
			assertEquals(screen.getName(), List.of("[Cauly] failed to receive banner AD."), log(Log.DEBUG));
		}
	}

	@Test
	public void wallpaperSettingsActivityShowsTheSettingsTabAndBanners() throws Exception {
		Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.alrotec.catyearning");
		// The service is found through its WallpaperService intent filter with GET_META_DATA, so
		// WallpaperInfo can read the settings activity from the wallpaper metadata.
		ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(wallpaper, PackageManager.GET_META_DATA).get(0);
		WallpaperInfo info = new WallpaperInfo(RuntimeEnvironment.getApplication(), service);
		assertEquals(SettingsTabActivity.class.getName(), info.getSettingsActivity());

		SettingsTabActivity activity = Robolectric.setupActivity(SettingsTabActivity.class);

		TabHost tabHost = activity.getTabHost();
		// The current tab must be tagged TabTitle. Its content must be an intent for
		// CubeWallpaper2Settings, which Robolectric records but does not start.
		assertEquals("TabTitle", tabHost.getCurrentTabTag());
		Intent content = shadowOf(shadowOf(tabHost).getSpecByTag("TabTitle")).getContentAsIntent();
		assertEquals(CubeWallpaper2Settings.class.getName(), content.getComponent().getClassName());
		assertBanners(activity);
	}

	@Test
	public void interstitialSetUpAndAdsDroppedOnDestroy() {
		ActivityController<BatteryWidgetFrame> first = Robolectric.buildActivity(BatteryWidgetFrame.class).setup();
		ActivityController<BatteryWidgetFrame2> second = Robolectric.buildActivity(BatteryWidgetFrame2.class).setup();
		ActivityController<SettingsTabActivity> settings = Robolectric.buildActivity(SettingsTabActivity.class).setup();

		// initInterstitial is called explicitly so each mAdmAdInterstitial is non-null first; the
		// null checks after destroy then show that destroying drops it.
		first.get().initInterstitial();
		second.get().initInterstitial();
		settings.get().initInterstitial();
		assertNotNull(first.get().mAdmAdInterstitial);
		assertNotNull(second.get().mAdmAdInterstitial);
		assertNotNull(settings.get().mAdmAdInterstitial);

		for (ActivityController<? extends Activity> screen : List.of(first, second, settings)) {
			// The root is fetched and counted before destroy, and the same reference is counted
			// again afterwards.
			RelativeLayout root = screen.get().findViewById(R.id.java_root_view);
			int children = root.getChildCount();
			screen.destroy();
			// the Ad@m banner is destroyed, which takes it out of the layout
			assertEquals(children - 1, root.getChildCount());
		}
		assertNull(first.get().mAdmAdInterstitial);
		assertNull(second.get().mAdmAdInterstitial);
		assertNull(settings.get().mAdmAdInterstitial);
	}

	@Test
	public void adCallbacksLogTheirLines() {
		BatteryWidgetFrame first = Robolectric.setupActivity(BatteryWidgetFrame.class);
		SettingsTabActivity settings = Robolectric.setupActivity(SettingsTabActivity.class);
		// Null views and a bare interstitial are enough because these callbacks only write a line
		// and never touch their ad argument.
		CaulyInterstitialAd interstitial = new CaulyInterstitialAd();
		// This drops the lines that setting up the two activities wrote, so only the callbacks'
		// lines remain.
		ShadowLog.clear();

		first.onReceiveAd(null, false);
		first.onReceiveAd(null, true);
		first.onShowLandingScreen(null);
		first.onCloseLandingScreen(null);
		first.onReceiveInterstitialAd(interstitial, false);
		first.onFailedToReceiveInterstitialAd(interstitial, 1, "");
		first.onClosedInterstitialAd(interstitial);
		settings.onReceiveAd(null, false);
		settings.onReceiveInterstitialAd(interstitial, true);

		// The boolean picks the wording: false gives "free" and true gives "normal". Lines come in
		// call order, and SettingsTabActivity writes the same text as BatteryWidgetFrame.
		assertEquals(List.of("[Cauly] free banner AD received.", "[Cauly] normal banner AD received.",
				"[Cauly] banner AD landing screen opened.", "[Cauly] banner AD landing screen closed.",
				"[Cauly] free interstitial AD received.", "[Cauly] failed to receive interstitial AD.",
				"[Cauly] interstitial AD closed.", "[Cauly] free banner AD received.",
				"[Cauly] normal interstitial AD received."), log(Log.DEBUG));
	}
}
