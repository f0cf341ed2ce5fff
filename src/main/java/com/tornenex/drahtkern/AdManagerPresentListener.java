/*
 * On each engine notification, hands the notification's userInfo map, together with this listener,
 * to a PresentAdRunnable and posts it to the owning AdManager's UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class AdManagerPresentListener extends DrahtkernEngineNotificationListener {
    final AdManager manager;
    AdManagerPresentListener(AdManager owner) {
        this.manager = owner;
    }
    protected void didReceiveNotification(String name, HashMap userInfo) {
        this.manager.activity.runOnUiThread(new PresentAdRunnable(this, userInfo));
    }
}
