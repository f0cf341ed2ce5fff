/*
 * Integer drawable ids; iconDialog is set as the icon of this package's alert dialogs.
 */
package com.tornenex.drahtkern;

/**
 * Drawable resource ids.
 */

public final class IconIds {
	public static final int iconDialog = 2130837507;
	public static final int iconNotice = 2130837536;
	public static final int iconStart = 2130837504;
}
