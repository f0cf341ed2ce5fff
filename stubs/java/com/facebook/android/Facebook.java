/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android), which no registry here serves.
 * A plain sign-in service written from this app's callers: authorize signs the player in and issues
 * an access token with an expiry; dialog "feed" posts for a valid session and keeps each post in
 * POSTED, where a run can read it.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Facebook {

  /** How long an issued token stays valid. */
  static final long SESSION_MILLIS = 2 * 60 * 60 * 1000L;

  /** Every feed posted so far, in order. */
  public static final List<Bundle> POSTED = new ArrayList<Bundle>();

  public interface DialogListener {
    void onComplete(Bundle values);
    void onFacebookError(FacebookError e);
    void onError(DialogError e);
    void onCancel();
  }

  private final String appId;
  private String accessToken;
  private long accessExpires;

  public Facebook(String appId) {
    this.appId = appId;
  }

  public void setAccessToken(String token) {
    accessToken = token;
  }

  public void setAccessExpires(long time) {
    accessExpires = time;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public long getAccessExpires() {
    return accessExpires;
  }

  public boolean isSessionValid() {
    return accessToken != null && System.currentTimeMillis() < accessExpires;
  }

  public void authorize(Activity activity, String[] permissions, DialogListener listener) {
    if (appId == null || appId.length() == 0) {
      listener.onFacebookError(new FacebookError("no app id"));
      return;
    }
    accessToken = UUID.randomUUID().toString();
    accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
    Bundle values = new Bundle();
    values.putString("access_token", accessToken);
    values.putString("expires_in", Long.toString(SESSION_MILLIS / 1000));
    listener.onComplete(values);
  }

  public void dialog(Context context, String action, Bundle params, DialogListener listener) {
    if (!"feed".equals(action) || !isSessionValid()) {
      listener.onError(new DialogError("cannot open " + action + " without a valid session"));
      return;
    }
    POSTED.add(new Bundle(params));
    Bundle values = new Bundle();
    values.putString("post_id", appId + "_" + POSTED.size());
    listener.onComplete(values);
  }
}
