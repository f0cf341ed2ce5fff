/*
 * Opens the given URL in a viewer activity. When the URL is empty, it shows an alert titled with
 * the app name instead: its Ok button closes the alert and its second button opens the fallback
 * URL.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

final class AlertOrOpenUrlRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	private final String url;
	private final String appTitle;
	private final String fallbackUrl;
	
	AlertOrOpenUrlRunnable(DrahtkernActivity activity_, String url_, String appTitle_, String fallbackUrl_)
	{
		activity = activity_;
		url = url_;
		appTitle = appTitle_;
		fallbackUrl = fallbackUrl_;
	}
	
	public final void run()
	{
		// Only an empty string selects the alert; any other value is parsed and opened directly.
		if (url.length() == 0)
		{
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle(activity.getString(StringIds.openUrlDialogTitle) + " " + appTitle);
			dialog.setMessage(activity.getString(StringIds.openUrlDialogMessage));
			dialog.setIcon(IconIds.iconDialog);
			dialog.setButton("Ok", new DismissClickListener(this, dialog));
			dialog.setButton2(activity.getString(StringIds.openUrlDialogButton), new OpenUrlClickListener(this, fallbackUrl));
			dialog.show();
		}
		else
		{
	    	Uri uri = Uri.parse(url);
	    	activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    }
    }
}
