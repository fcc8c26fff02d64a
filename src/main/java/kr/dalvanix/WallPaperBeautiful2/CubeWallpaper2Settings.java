/*
 * Shows a preference screen inflated from the cube2_settings XML. It reads and writes the shared
 * preferences named by WallPaperBeautiful2.SHARED_PREFS_NAME instead of the activity's default
 * file.
 */
package kr.dalvanix.WallPaperBeautiful2;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.alrotec.catyearning.R;

/**
 * The wallpaper's switches, BASIC and BASIC2, stored in the preferences that the engine listens to.
 */
public class CubeWallpaper2Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before addPreferencesFromResource, because the inflated checkboxes load
		// their stored values from whichever file the manager names at that moment.
		getPreferenceManager().setSharedPreferencesName(WallPaperBeautiful2.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.cube2_settings);
	}
}
