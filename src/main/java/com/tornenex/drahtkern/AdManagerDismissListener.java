/*
 * Moves engine notifications onto the UI thread. On each notification it posts a DismissAdRunnable
 * that holds this listener, and through it the owning AdManager.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class AdManagerDismissListener extends DrahtkernEngineNotificationListener {
    final AdManager manager;
    AdManagerDismissListener(AdManager owner) {
        this.manager = owner;
    }
    protected void didReceiveNotification(String name, HashMap userInfo) {
        this.manager.activity.runOnUiThread(new DismissAdRunnable(this));
    }
}
