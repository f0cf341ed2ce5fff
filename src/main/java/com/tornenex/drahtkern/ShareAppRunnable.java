package com.tornenex.drahtkern;

import android.content.Intent;

import com.tornenex.promotion.PromotionActivity;

final class ShareAppRunnable implements Runnable
{
	final DrahtkernActivity$2 owner;
	
	ShareAppRunnable(DrahtkernActivity$2 owner_)
	{
		owner = owner_;
	}
	
	/**
	 * Builds the share extras from engine variables that are read each time it runs.
	 */
	public final void run()
	{
		Intent intent = new Intent(owner.activity, PromotionActivity.class);
		
		// For title "X" and URL "U", the last argument becomes "Check out X! It's awesome! U".
		intent.putExtras(PromotionActivity.createExtras(
					DrahtkernEngine.getVariableValue("sys_appTitle"),
					DrahtkernEngine.getVariableValue("sys_appID"),
					DrahtkernEngine.getVariableValue("sys_appURL"),
					DrahtkernEngine.getVariableValue("sys_appDescription"),
					DrahtkernEngine.getVariableValue("sys_appImageURL"),
					DrahtkernEngine.getVariableValue("sys_appLikePageFacebookID"),
					"Check out " + DrahtkernEngine.getVariableValue("sys_appTitle") + "! It's awesome! " + DrahtkernEngine.getVariableValue("sys_appURL")));
		
		owner.activity.startActivity(intent);
    }
}
