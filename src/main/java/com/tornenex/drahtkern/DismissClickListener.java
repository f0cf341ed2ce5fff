/*
 * Closes the alert that AlertOrOpenUrlRunnable builds for an empty URL; it is wired to that
 * alert's Ok button.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final AlertOrOpenUrlRunnable parent;
	private final AlertDialog dialog;
	
	DismissClickListener(AlertOrOpenUrlRunnable parent_, AlertDialog dialog_)
	{
		parent = parent_;
		dialog = dialog_;
	}
	
	public final void onClick(DialogInterface which, int dialogButton)
	{
		dialog.dismiss();
    }
}
