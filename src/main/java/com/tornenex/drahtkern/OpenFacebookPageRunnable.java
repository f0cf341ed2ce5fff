package com.tornenex.drahtkern;

import android.content.Intent;

import com.tornenex.promotion.PromotionFacebookActivity;

final class OpenFacebookPageRunnable implements Runnable
{
	final DrahtkernActivity$4 owner;
	
	private final String facebookId;
	private final String facebookName;

	OpenFacebookPageRunnable(DrahtkernActivity$4 owner_, String facebookId_, String facebookName_)
	{
		owner = owner_;
		facebookId = facebookId_;
		facebookName = facebookName_;
	}
	
	/**
	 * Opens the Facebook promotion screen. The page id and name travel as intent extras built by
	 * createExtras.
	 */
	public final void run()
	{
		Intent intent = new Intent(owner.activity, PromotionFacebookActivity.class);
		
		intent.putExtras(PromotionFacebookActivity.createExtras(
					facebookId,
					facebookName));
		
		owner.activity.startActivity(intent);
	}
}
