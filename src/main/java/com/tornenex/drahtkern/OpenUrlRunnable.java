/*
 * Opens a URL with an ACTION_VIEW intent; if no installed app handles the URI, startActivity
 * throws ActivityNotFoundException.
 */
package com.tornenex.drahtkern;

import android.content.Intent;
import android.net.Uri;

final class OpenUrlRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	private final String url;
	
	OpenUrlRunnable(DrahtkernActivity activity_, String url_)
	{
		activity = activity_;
		url = url_;
	}
	
	public final void run()
	{
    	Uri uri = Uri.parse(url);
    	activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
