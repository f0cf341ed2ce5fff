/*
 * Callbacks for error, success and cancel, used by the authorization and status dialogs and their
 * tasks.
 */
package com.tornenex.twitter;

public abstract class AuthCallback {

  public abstract void onError();

  public abstract void onRedirect(String url);

  public abstract void onCancel();
}
