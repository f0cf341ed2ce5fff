/*
 * Removes any showing ad. It dismisses and forgets the blocking dialog, then hides the banner,
 * detaches it from its parent and clears it, so the next present message builds both anew.
 */
package com.tornenex.drahtkern;

import android.view.ViewGroup;

final class DismissAdRunnable implements Runnable
{
	final AdManagerDismissListener owner;
	
	DismissAdRunnable(AdManagerDismissListener owner_)
	{
		owner = owner_;
	}
	
	public final void run()
	{
		// dismiss advertisement
    	synchronized ("kDrahtkernAdManagerDialogLock")
    	{
    		if (owner.manager.blockingDialog != null)
    		{
    			owner.manager.blockingDialog.dismiss();
        		owner.manager.blockingDialog = null;
	        }
	    }
    	
		// The banner is hidden before removal, so AdWhirl is told its window is invisible.
		synchronized ("kDrahtkernAdManagerViewLock")
		{
			if (owner.manager.adView != null)
			{
				((HideableAdWhirlLayout)owner.manager.adView).setHidden(true);
				((ViewGroup)owner.manager.adView.getParent()).removeView(owner.manager.adView);
	    		owner.manager.adView = null;
	    	}
		}
	}
}
