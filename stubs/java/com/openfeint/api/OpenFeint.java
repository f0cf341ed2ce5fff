/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * start() signs in with the app's settings: with a key and secret it logs the player in (the
 * stand-in has no accounts, so as "guest") and tells the delegate; without them nobody is logged in.
 */
package com.openfeint.api;

import android.content.Context;

public class OpenFeint {

	/** Told once the player is logged in. */
	public interface Delegate {
		void playerLoggedIn(String player);
	}

	/** The logged-in player, null while nobody is logged in. */
	public static String player;

	public static void start(Context context, OpenFeintSettings settings, Delegate delegate) {
		if (settings.key.length() == 0 || settings.secret.length() == 0) {
			player = null;
			return;
		}
		player = "guest";
		delegate.playerLoggedIn(player);
	}
}
