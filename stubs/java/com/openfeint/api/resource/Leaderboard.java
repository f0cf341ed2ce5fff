/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * A leaderboard, named by its id.
 */
package com.openfeint.api.resource;

public class Leaderboard {

	public final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
