/*
 * Queued on the render thread by the menu-key handler during a session; when run, it shows an
 * in-game message that settings are only available in the main menu.
 */
package com.tornenex.drahtkern;

final class SettingsAlertRunnable implements Runnable {
	
	final DrahtkernActivity activity;
	
	SettingsAlertRunnable(DrahtkernActivity activity) {
		this.activity = activity;
	}
	
    public final void run() {
        DrahtkernEngine.displayGameAlertCenterMessage("Settings are only available in the main menu.");
    }
}
