/*
 * Neutral button of the rating prompt: it closes the dialog and resets the launch count, so the
 * prompt returns on the fourth launch after this one.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterClickListener implements DialogInterface.OnClickListener
{
	final AppRaterPrompt parent;
	
	RemindLaterClickListener(AppRaterPrompt parent_) { parent = parent_; }
	
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		SharedPreferences.Editor editor = parent.preferences.edit();
		// This key must equal AppRaterPrompt's launchCountKey.
		editor.putInt("kPreferencesKeyLaunchCount", 0);
		editor.commit();
    }
}
