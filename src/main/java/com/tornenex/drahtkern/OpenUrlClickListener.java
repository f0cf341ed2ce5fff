/*
 * Second button of the empty-URL alert: it opens the fallback URL in a viewer through the parent's
 * activity, and AlertDialog closes itself after the click.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener
{
	final AlertOrOpenUrlRunnable parent;
	private final String url;
	
	OpenUrlClickListener(AlertOrOpenUrlRunnable parent_, String url_)
	{
		parent = parent_;
		url = url_;
	}
	
	public final void onClick(DialogInterface which, int dialogButton)
	{
		Uri uri = Uri.parse(url);
		parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
