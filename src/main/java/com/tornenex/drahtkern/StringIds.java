package com.tornenex.drahtkern;

/**
 * String resource ids.
 */

public final class StringIds {
	/**
	 * Compile-time constants are inlined into callers, so changing one means recompiling them.
	 */
	public static final int restartTitle = 2131034112;
	public static final int restartMessage = 2131034113;
	public static final int adDialogTitle = 2131034114;
	public static final int openUrlDialogTitle = 2131034115;
	public static final int openUrlDialogMessage = 2131034116;
	public static final int openUrlDialogButton = 2131034117;
	public static final int rateMessage = 2131034118;
	public static final int rateNow = 2131034119;
	public static final int rateLater = 2131034120;
	public static final int rateNoThanks = 2131034121;
	public static final int settingsHintTitle = 2131034122;
	public static final int settingsHintMessage = 2131034123;
	public static final int LOADING = 2131034124;
	public static final int POST = 2131034125;
}
