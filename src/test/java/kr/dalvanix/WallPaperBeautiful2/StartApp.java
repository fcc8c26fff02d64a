/*
 * Boots the app in Robolectric step by step and prints a line after each: the launcher activity,
 * the settings activity from the wallpaper metadata, that activity's tab content, and then a
 * running wallpaper engine. Every class is found by name from the manifest or metadata and loaded
 * by reflection, so the run follows whatever those entries declare. Each get(0) throws if the
 * entry it looks up is missing.
 */
package kr.dalvanix.WallPaperBeautiful2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, the way Android does: the launcher activity, the
 * wallpaper service from its intent filter, and the settings activity named by its wallpaper.xml.
 * Not a test (surefire leaves it out); run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Sends every android.util.Log line to the console, so the app's own logging shows between
		// the printed milestones.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		PackageManager packages = context.getPackageManager();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The launch intent is reused: after the query it is given the resolved class as an
		// explicit component, which start() needs.
		Activity first = start(launch.setClassName(context,
				packages.queryIntentActivities(launch, 0).get(0).activityInfo.name));
		System.out.println("launcher activity up: " + first.getLocalClassName());

		ResolveInfo service = packages.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE)
				.setPackage(context.getPackageName()), PackageManager.GET_META_DATA).get(0);
		// WallpaperInfo parses the service's wallpaper metadata, which is why the query above asks
		// for GET_META_DATA.
		WallpaperInfo wallpaper = new WallpaperInfo(context, service);
		Activity settings = start(new Intent().setComponent(
				new ComponentName(context, wallpaper.getSettingsActivity())));
		System.out.println("settings activity up: " + settings.getLocalClassName());
		// Robolectric's TabHost does not launch a tab's activity: start the tab's content by hand.
		Activity tab = start(shadowOf(shadowOf(((SettingsTabActivity) settings).getTabHost())
				.getSpecByTag("TabTitle")).getContentAsIntent());
		System.out.println("settings tab up: " + tab.getLocalClassName());

		@SuppressWarnings("unchecked")
		Class<? extends WallpaperService> serviceType =
				(Class<? extends WallpaperService>) Class.forName(service.serviceInfo.name);
		WallpaperService wallpaperService = Robolectric.buildService(serviceType).create().get();
		WallpaperService.Engine engine = wallpaperService.onCreateEngine();
		// Making the engine visible starts its drawing. idleFor then runs one simulated second of
		// the main looper, about 25 frames at the 40 ms pace that WallpaperTest checks.
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("wallpaper engine running: " + wallpaper.getServiceName());
	}

	private static Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
