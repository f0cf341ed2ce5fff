/*
 * Opens PromotionFacebookActivity for one Facebook page. The page id and name are passed as intent
 * extras built by that activity's createExtras, so the receiving side reads them with its own
 * keys.
 */
package com.tornenex.drahtkern;

import android.content.Intent;

import com.tornenex.promotion.PromotionFacebookActivity;

final class OpenFacebookPageRunnable implements Runnable
{
	final DrahtkernActivity activity;
	
	private final String facebookId;
	private final String facebookName;

	OpenFacebookPageRunnable(DrahtkernActivity activity_, String facebookId_, String facebookName_)
	{
		activity = activity_;
		facebookId = facebookId_;
		facebookName = facebookName_;
	}
	
	public final void run()
	{
		Intent intent = new Intent(activity, PromotionFacebookActivity.class);
		
		intent.putExtras(PromotionFacebookActivity.createExtras(
					facebookId,
					facebookName));
		
		activity.startActivity(intent);
	}
}
