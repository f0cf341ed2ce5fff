/*
 * Posts the status dialog's message off the UI thread while its spinner is shown. Success calls
 * the listener's onRedirect with a fixed marker string. A TwitterException cancels the task, so
 * onCancelled calls onError instead. Either way, the spinner and the status dialog are dismissed.
 */
package com.tornenex.twitter;

import android.os.AsyncTask;

import twitter4j.TwitterException;

final class UpdateStatusTask extends AsyncTask<String, String, String> {

  final StatusDialog owner;

  UpdateStatusTask(StatusDialog owner) {
    this.owner = owner;
  }

  private String updateStatus() {
    try {
      this.owner.twitter.updateStatus(this.owner.message);
    } catch (TwitterException e) {
      this.cancel(true);
    }
    return null;
  }

  @Override
  protected final String doInBackground(String... params) {
    return this.updateStatus();
  }

  @Override
  protected final void onCancelled() {
    this.owner.listener.onError();
    this.owner.progress.dismiss();
    this.owner.dismiss();
  }

  @Override
  protected final void onPostExecute(String response) {
    this.owner.listener.onRedirect("status_update");
    this.owner.progress.dismiss();
    this.owner.dismiss();
  }

  @Override
  protected final void onPreExecute() {
    this.owner.progress.show();
  }
}
