/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * open() shows the dashboard; OPENED counts how often it was opened.
 */
package com.openfeint.api.ui;

public class Dashboard {

	/** How often the dashboard was opened. */
	public static int OPENED;

	public static void open() {
		OPENED++;
	}
}
