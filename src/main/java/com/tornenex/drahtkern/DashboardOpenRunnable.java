/*
 * Runs on the UI thread to open the OpenFeint dashboard, but only while the owning ScoreManager
 * reports itself authenticated; otherwise it does nothing.
 */
package com.tornenex.drahtkern;

import com.openfeint.api.ui.Dashboard;

final class DashboardOpenRunnable implements Runnable {
	
	final ScoreManagerOpenDashboardListener listener;
	
	DashboardOpenRunnable(ScoreManagerOpenDashboardListener listener) {
		this.listener = listener;
	}
	
	public final void run() {
	    if(this.listener.owner.authenticated) {
	        Dashboard.open();
	    }
	}
}
