/*
 * Configures AdWhirl from the engine's ad key and subscribes to the engine's present and skip
 * messages; with an empty key none of this setup runs and no ads appear. PresentAdRunnable and
 * DismissAdRunnable create and clear the banner view and the blocking dialog, each under a string
 * lock. Pause and resume only toggle the banner's hidden state.
 */
package com.tornenex.drahtkern;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;

/**
 * Shows AdWhirl advertisements as a banner or a blocking dialog on request of the engine.
 */
public final class AdManager implements AdWhirlLayout.AdWhirlInterface
{	
	final DrahtkernActivity activity;
	/**
	 * Null while no blocking ad is shown; the runnables read and set it under the dialog lock.
	 */
	AdBlockingDialog blockingDialog;
	String adKey;
    
    /**
     * String literals are interned, so these are the same objects the runnables synchronize on by
     * literal value.
     */
    private final String dialogLock	= "kDrahtkernAdManagerDialogLock";
    private final String viewLock	= "kDrahtkernAdManagerViewLock";
	
    AdWhirlLayout adView;
	
	public AdManager(DrahtkernActivity activity_)
	{
		activity = activity_;
        blockingDialog = null;
        adKey = DrahtkernEngine.getVariableValue("sys_appAdWhirlKey");
        
        if (adKey.length() <= 0)
        {
        	DrahtkernApp.logDebug("...DrahtkernAdManager: disabled (sys_appAdWhirlKey is empty)");
        }
        else
        {
	        // The config timeout is five minutes in milliseconds; the targeting calls set static
	        // AdWhirl settings.
	        AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 5);
	        AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);
	        AdWhirlTargeting.setKeywords("android game online games gaming");
	        AdWhirlTargeting.setTestMode(false);
	        
		    // register message receivers
	        DrahtkernEngine.registerReceiverForMessage("kAdManagerNotificationPresentAdvertisment", new AdManagerPresentListener(this));
	        DrahtkernEngine.registerReceiverForMessage("kAdManagerNotificationDidClickSkipButton", new AdManagerDismissListener(this));
        }
	}
	
	/**
	 * Pause advertisement refresh.
	 */
    public final void pauseAutoRefresh()
    {
        DrahtkernApp.logDebug("pauseAutomaticAdRefresh");
		        
        // modify view tree        
		synchronized (viewLock)
		{
			// The cast needs adView to be a HideableAdWhirlLayout, which is the type
			// PresentAdRunnable stores there.
			if (adView != null) ((HideableAdWhirlLayout)adView).setHidden(true);
		}
    }

    /**
	 * Resumes advertisement refresh.
	 */
    public final void resumeAutoRefresh()
    {
        DrahtkernApp.logDebug("resumeAutomaticAdRefresh");

        // modify view tree
		synchronized (viewLock)
		{
			if (adView != null) ((HideableAdWhirlLayout)adView).setHidden(false);
		}
    }
	
    /** ignored */
    public final void adWhirlGeneric() {}
}
