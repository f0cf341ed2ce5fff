/*
 * Runs a Runnable on an AsyncTask background thread while a progress dialog is shown, and
 * dismisses the dialog afterwards. Exceptions from the action are printed and swallowed, so the
 * dialog is dismissed either way, and any failure report has to come from the action itself.
 */
package com.tornenex.twitter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class RunnableTask extends AsyncTask<String, String, String> {

  final TwitterShare owner;

  private final ProgressDialog dialog;

  private final Runnable action;

  RunnableTask(
    TwitterShare owner,
    Runnable action,
    ProgressDialog dialog) {

    this.owner = owner;
    this.action = action;
    this.dialog = dialog;
  }

  private String runAction() {
    try {
      action.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params) {
    return this.runAction();
  }

  @Override
  protected final void onPostExecute(String response) {
    dialog.dismiss();
  }

  @Override
  protected final void onPreExecute() {
    this.dialog.show();
  }
}
