/*
 * Opens PromotionActivity with extras from engine variables: the app's title, id, URL,
 * description, image URL and Facebook like-page id, plus a ready-made share text.
 */
package com.tornenex.drahtkern;

import android.content.Intent;

import com.tornenex.promotion.PromotionActivity;

final class ShareAppRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	ShareAppRunnable(DrahtkernActivity activity_)
	{
		activity = activity_;
	}
	
	public final void run()
	{
		Intent intent = new Intent(activity, PromotionActivity.class);
		
		// The last argument joins the title and URL: a title Foo and URL u give "Check out Foo!
		// It's awesome! u".
		intent.putExtras(PromotionActivity.createExtras(
					DrahtkernEngine.getVariableValue("sys_appTitle"),
					DrahtkernEngine.getVariableValue("sys_appID"),
					DrahtkernEngine.getVariableValue("sys_appURL"),
					DrahtkernEngine.getVariableValue("sys_appDescription"),
					DrahtkernEngine.getVariableValue("sys_appImageURL"),
					DrahtkernEngine.getVariableValue("sys_appLikePageFacebookID"),
					"Check out " + DrahtkernEngine.getVariableValue("sys_appTitle") + "! It's awesome! " + DrahtkernEngine.getVariableValue("sys_appURL")));
		
		activity.startActivity(intent);
    }
}
