/*
 * Positive button of the rating prompt: it turns the prompt off, then opens the market details
 * page for sys_appID.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateAppClickListener implements DialogInterface.OnClickListener
{
	final AppRaterPrompt parent;
	
	RateAppClickListener(AppRaterPrompt parent_) { parent = parent_; }
	
	public final void onClick(DialogInterface dialog, int which)
	{
		String appID = DrahtkernEngine.getVariableValue("sys_appID");
		String url = "market://details?id=" + appID;
		
		// Disabling comes first, so the prompt stays off even if no app handles the market URI and
		// startActivity throws.
		parent.disableRatingPrompt();
		Uri uri = Uri.parse(url);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		parent.activity.startActivity(goToMarket);
		dialog.dismiss();
    }
}
