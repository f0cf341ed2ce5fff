/*
 * Turns engine notifications into page-view records on the owning AnalyticsTracker, reading the
 * page name from the notification's userInfo map.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class AnalyticsTrackerPageListener extends DrahtkernEngineNotificationListener {
    final AnalyticsTracker owner;
    AnalyticsTrackerPageListener(AnalyticsTracker owner) {
        this.owner = owner;
    }
    protected void didReceiveNotification(String name, HashMap userInfo) {
        String pageName = "Unspecified";
        // userInfo must be non-null here. A missing key falls back to "Unspecified", while a key
        // that is present but maps to null passes null to trackPageView.
        if(userInfo.containsKey("kAnalyticsManagerTrackPageViewKeyName")) {
            pageName = (String)userInfo.get("kAnalyticsManagerTrackPageViewKeyName");
        }
        this.owner.trackPageView(pageName);
    }
}
