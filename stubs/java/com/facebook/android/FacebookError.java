/*
 * Stand-in for the old Facebook Android SDK's FacebookError (no registry here serves that SDK):
 * the error the sign-in service stand-in reports, e.g. when it refuses an empty app id.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

  public FacebookError(String message) {
    super(message);
  }
}
