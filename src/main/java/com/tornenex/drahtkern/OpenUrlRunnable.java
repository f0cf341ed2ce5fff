package com.tornenex.drahtkern;

import android.content.Intent;
import android.net.Uri;

final class OpenUrlRunnable implements Runnable
{
	final DrahtkernActivity$5 owner;
	
	private final String url;
	
	OpenUrlRunnable(DrahtkernActivity$5 owner_, String url_)
	{
		owner = owner_;
		url = url_;
	}
	
	public final void run()
	{
    	// If no app handles the URI, startActivity throws ActivityNotFoundException.
    	Uri uri = Uri.parse(url);
    	owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
