package com.tornenex.drahtkern;

/**
 * Layout resource ids.
 */

public final class LayoutIds {
	/**
	 * Compile-time constants are inlined into callers, so changing one means recompiling them.
	 */
	public static final int layoutMain = 2130903046;
}
