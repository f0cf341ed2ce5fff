package com.tornenex.drahtkern;

/**
 * Array resource ids.
 */

public final class ArrayIds {
	/**
	 * Compile-time constants are inlined into callers, so changing one means recompiling them.
	 */
	public static final int arrayMain = 2130968576;
}
