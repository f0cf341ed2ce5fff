/*
 * Runs startup checks in order. It shows an alert when the installed package name differs from
 * sys_appID, runs the rating prompt when the activity has one, and shows a first-launch settings
 * hint. The steps do not depend on each other, so a mismatch does not stop the later ones and
 * several dialogs can be shown at once.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;

final class StartupCheckRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	StartupCheckRunnable(DrahtkernActivity activity_)
	{
		activity = activity_;
	}
	
    public final void run()
    {
		String currentPackageName = activity.getPackageName();
		String requestedPackageName = DrahtkernEngine.getVariableValue("sys_appID");
		
		if (!currentPackageName.equals(requestedPackageName))
		{
			// This alert has no buttons; it only reports both names.
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setMessage("package name does not match manifest.xml='" + currentPackageName + "' != sys_appID='" + requestedPackageName + "'");
			dialog.show();
		}
		
	    // launch number for rater
		if (activity.reviewPrompt != null) activity.reviewPrompt.maybePromptRating();
		
		// first launch with game settings hint
		if (DrahtkernPreferenceActivity.consumeFirstLaunch(activity))
		{
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle(activity.getString(StringIds.settingsHintTitle));
			dialog.setMessage(activity.getString(StringIds.settingsHintMessage));
			dialog.setIcon(IconIds.iconDialog);
			dialog.setButton("Ok", new GameSettingsHintClickListener(this, dialog));
			dialog.show();
		}
	}
}
