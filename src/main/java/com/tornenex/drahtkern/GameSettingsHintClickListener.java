/*
 * Handles Ok on the first-launch settings hint from StartupCheckRunnable: it shows an in-game
 * center message telling the player to press the settings button, then closes the hint.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameSettingsHintClickListener implements DialogInterface.OnClickListener
{
	final StartupCheckRunnable parent;
	private final AlertDialog dialog;

	GameSettingsHintClickListener(StartupCheckRunnable parent_, AlertDialog dialog_)
	{
		parent = parent_;
		dialog = dialog_;
	}
	
	public final void onClick(DialogInterface which, int dialogButton)
	{
		DrahtkernEngine.displayGameAlertCenterMessage("Game is not running smooth? Press the Android settings button!");
		dialog.dismiss();
	}
}
