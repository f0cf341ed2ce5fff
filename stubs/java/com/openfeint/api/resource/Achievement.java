/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * unlock() records the achievement's id in UNLOCKED for the logged-in player; with nobody logged
 * in it fails.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

public class Achievement {

	/** Told whether the unlock went through. */
	public static abstract class UnlockCallback {
		public abstract void onSuccess();
		public abstract void onFailure(String reason);
	}

	/** Ids of the achievements unlocked so far, in order. */
	public static final List<String> UNLOCKED = new ArrayList<String>();

	public final String id;

	public Achievement(String id) {
		this.id = id;
	}

	public void unlock(UnlockCallback callback) {
		if (OpenFeint.player == null) {
			callback.onFailure("not logged in");
			return;
		}
		UNLOCKED.add(id);
		callback.onSuccess();
	}
}
