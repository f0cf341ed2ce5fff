package com.tornenex.drahtkern;

import java.util.HashMap;

/**
 * Forwards the notification's user info to PresentAdRunnable on the owning activity's UI thread.
 */
class AdManagerPresentListener extends DrahtkernEngineNotificationListener {
    final AdManager owner;
    AdManagerPresentListener(AdManager owner) {
        this.owner = owner;
    }
    protected void didReceiveNotification(String name, HashMap userInfo) {
        this.owner.activity.runOnUiThread(new PresentAdRunnable(this, userInfo));
    }
}
