/*
 * Shows an ad for an engine present message. If the notification data holds the blocking key, it
 * shows an AdBlockingDialog; otherwise it adds a bottom-centered banner to the activity's content.
 * Each branch runs under its own string lock and creates its view only when the manager holds
 * none, so repeated messages change nothing until DismissAdRunnable clears the ad.
 */
package com.tornenex.drahtkern;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

final class PresentAdRunnable implements Runnable
{
	final AdManagerPresentListener owner;
	private final HashMap notificationData;
	
	PresentAdRunnable(AdManagerPresentListener owner_, HashMap notificationData_)
	{
		owner = owner_;
		notificationData = notificationData_;
	}
	
	public final void run()
	{
		// present advertisement
    	if (notificationData.containsKey("kAdManagerNotificationPresentAdvertismentKeyIsBlocking"))
		{
	    	synchronized ("kDrahtkernAdManagerDialogLock")
	    	{
	    		if (owner.manager.blockingDialog == null)
	    		{
		        	owner.manager.blockingDialog = new AdBlockingDialog(owner.manager, owner.manager.activity);
		        	owner.manager.blockingDialog.show();
		        }
		    }
		}
		else
		{
	    	synchronized ("kDrahtkernAdManagerViewLock")
	   		{
		   		if (owner.manager.adView == null)
		   		{
					// setHidden(false) also makes the view visible and tells AdWhirl the window is
					// visible.
					owner.manager.adView = new HideableAdWhirlLayout(owner.manager.activity, owner.manager.adKey);
					((HideableAdWhirlLayout)owner.manager.adView).setHidden(false);
					
					// create layout
			        int deviceScaleFactor = Math.max(1, (int)owner.manager.activity.getResources().getDisplayMetrics().density);
				
					owner.manager.adView.setAdWhirlInterface(owner.manager);
		
					// Width is fixed at 480 units and height kept between 75 and 125; density 1.5
					// truncates to factor 1, giving 480 px wide and 75 to 125 px tall.
					owner.manager.adView.setMinimumWidth(deviceScaleFactor * 480);
					owner.manager.adView.setMinimumHeight(deviceScaleFactor * 75);
					owner.manager.adView.setMaxWidth(deviceScaleFactor * 480);
					owner.manager.adView.setMaxHeight(deviceScaleFactor * 125);
					
					owner.manager.adView.setPadding(0, 0, 0, 0);
		
					RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					
					relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeLayoutParams.setMargins(0, 0, 0, 0);
					
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					
					// Bottom and center-horizontal gravity puts the banner at the foot of the
					// screen, over the existing content.
					owner.manager.activity.addContentView(owner.manager.adView, layoutParams);
				}
			}
		}
	}
}
