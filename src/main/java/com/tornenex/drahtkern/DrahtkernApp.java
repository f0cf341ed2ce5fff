/*
 * Application subclass whose only addition is a static helper that writes debug messages to the
 * log under the "drahtkern" tag.
 */
package com.tornenex.drahtkern;

import android.app.Application;
import android.util.Log;

public class DrahtkernApp extends Application {

	public static void logDebug(String message) {
		Log.d("drahtkern", message);
	}
	
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
