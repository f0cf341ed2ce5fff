/*
 * Stand-in for the old Facebook Android SDK's DialogError (no registry here serves that SDK):
 * the error the sign-in service stand-in reports when a dialog cannot be shown.
 */
package com.facebook.android;

public class DialogError extends Throwable {

  public DialogError(String message) {
    super(message);
  }
}
