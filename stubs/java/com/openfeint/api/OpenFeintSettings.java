/*
 * Stand-in for the OpenFeint SDK, which no registry serves; written from this app's callers only.
 * The app's OpenFeint credentials, handed to OpenFeint.start.
 */
package com.openfeint.api;

public class OpenFeintSettings {

	public final String name;
	public final String key;
	public final String secret;
	public final String id;

	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
		this.key = key;
		this.secret = secret;
		this.id = id;
	}
}
