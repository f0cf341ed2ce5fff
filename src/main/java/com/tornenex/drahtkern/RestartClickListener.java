/*
 * Restarts the app: it schedules the restart intent through an alarm 1.5 seconds ahead, then ends
 * the process with exit status 2.
 */
package com.tornenex.drahtkern;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class RestartClickListener implements DialogInterface.OnClickListener
{
	final DrahtkernActivity activity;
	private final Intent restartIntent;
	
	RestartClickListener(DrahtkernActivity activity_, Intent restartIntent_)
	{
		activity = activity_;
		restartIntent = restartIntent_;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
        PendingIntent intent = PendingIntent.getActivity(activity.getBaseContext(), 0, restartIntent, restartIntent.getFlags());
        AlarmManager mgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before exit, since nothing runs afterward; RTC alarms do not wake
        // a sleeping device, so the relaunch may wait until it wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, intent);
		
		System.exit(2);
	}
}
