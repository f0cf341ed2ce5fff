/*
 * Negative button of the rating prompt: it stores the disabled flag so later maybePromptRating
 * calls do not ask again, then cancels the dialog.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;

final class NoThanksClickListener implements DialogInterface.OnClickListener
{
	final AppRaterPrompt parent;
	
	NoThanksClickListener(AppRaterPrompt parent_) { parent = parent_; }
	
	public final void onClick(DialogInterface dialog, int which)
	{
		parent.disableRatingPrompt();
		dialog.cancel();
    }
}
