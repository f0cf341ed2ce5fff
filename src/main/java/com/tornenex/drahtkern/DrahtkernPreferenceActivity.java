/*
 * Preference screen that reads renderPerformance from the default shared preferences on entry and
 * again on stop; when the value differs, it asks the running game activity to show its restart
 * dialog. Static helpers let other activities read the stored level, kept as a string with default
 * "3", and consume a one-time first-launch flag.
 */
package com.tornenex.drahtkern;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Provided for preference settings in this project.
 */
public class DrahtkernPreferenceActivity extends PreferenceActivity {

	int renderPerformance = 3;

	/**
	 * The level is stored as a string, so it is parsed; a non-numeric stored value throws
	 * NumberFormatException.
	 */
	public static int getRenderPerformance(Activity activity) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		return Integer.parseInt(settings.getString("renderPerformance", Integer.toString(3)));
	}
	
	/**
	 * Returns true only until the first call succeeds, because it writes false back with a
	 * synchronous commit before returning.
	 */
	public static boolean consumeFirstLaunch(Activity activity) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		boolean isFirstLaunch = settings.getBoolean("isFirstLaunch", true);
		if(isFirstLaunch) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isFirstLaunch", false);
			editor.commit();
		}
		return isFirstLaunch;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(ArrayIds.arrayMain);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		this.renderPerformance = Integer.parseInt(settings.getString("renderPerformance", Integer.toString(3)));
		DrahtkernApp.logDebug("performance on enter preferences: " + this.renderPerformance);
	}

	@Override
	protected void onStop() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		int newRenderPerformance = Integer.parseInt(settings.getString("renderPerformance", Integer.toString(3)));
		DrahtkernApp.logDebug("performance on stop preferences: " + newRenderPerformance);
		// Needs DrahtkernActivity.getActivity() to be non-null whenever the value changed while
		// this screen was open.
		if(newRenderPerformance != this.renderPerformance) {
			DrahtkernActivity.getActivity().showRestartDialog();
		}
		super.onStop();
	}

}
