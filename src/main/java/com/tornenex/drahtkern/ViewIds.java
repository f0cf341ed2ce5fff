/*
 * Integer view ids for the ad container and the ad layout.
 */
package com.tornenex.drahtkern;

/**
 * View resource ids.
 */

public final class ViewIds {
	public static final int adContainerId = 2131361808;
	public static final int adLayoutId = 2131361809;
}
