package com.tornenex.drahtkern;

import java.util.HashMap;

/**
 * Posts DismissAdRunnable to the owning activity's UI thread on each dismiss notification.
 */
class AdManagerDismissListener extends DrahtkernEngineNotificationListener {
    final AdManager owner;
    AdManagerDismissListener(AdManager owner) {
        this.owner = owner;
    }
    protected void didReceiveNotification(String name, HashMap userInfo) {
        this.owner.activity.runOnUiThread(new DismissAdRunnable(this));
    }
}
