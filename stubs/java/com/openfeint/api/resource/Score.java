/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * submitTo() records the score under its leaderboard's id in SUBMITTED for the logged-in player;
 * with nobody logged in it fails.
 */
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.HashMap;
import java.util.Map;

public class Score {

	/** Told whether the score reached its leaderboard. */
	public static abstract class SubmitCallback {
		public abstract void onSuccess();
		public abstract void onFailure(String reason);
	}

	/** Last score submitted to each leaderboard, by leaderboard id. */
	public static final Map<String, Long> SUBMITTED = new HashMap<String, Long>();

	public final long value;

	public Score(long value) {
		this.value = value;
	}

	public void submitTo(Leaderboard leaderboard, SubmitCallback callback) {
		if (OpenFeint.player == null) {
			callback.onFailure("not logged in");
			return;
		}
		SUBMITTED.put(leaderboard.id, value);
		callback.onSuccess();
	}
}
