/*
 * Tests sharing through kAppNotificationShareOnFacebook. Each share pauses and resumes the game
 * once, and the first share saves the session token and its expiry in the activity's preferences.
 * The feed takes its name, description, link and picture from engine variables and its message
 * from the notification. A second share reuses the saved token. With an empty app id, login fails,
 * an alert is shown, the game resumes and nothing is posted.
 */
package com.tornenex.facebook;

import static com.tornenex.drahtkern.GameHarness.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.GameHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

  private static final String NOTE = "kAppNotificationShareOnFacebook";
  /**
   * Arguments are passed as "name=value", so the key already ends with '='.
   */
  private static final String KEY = "kAppNotificationShareOnFacebookKeyMessage=";

  /**
   * POSTED is static and keeps earlier tests' feeds, so it is cleared to make index 0 this test's
   * post.
   */
  @Before public void clearPosts() { Facebook.POSTED.clear(); }

  @After public void finish() { GameHarness.finish(); }

  @Test public void shareLogsInSavesSessionPostsFeedAndReusesSession() {
    Activity activity = GameHarness.launch();
    // The counters are read before the share so it must add exactly one pause and one resume and
    // end with the engine running.
    int pauses = count("stub_pauses"), resumes = count("stub_resumes");
    GameHarness.post(NOTE, KEY + "I scored 42: try it");
    assertEquals(pauses + 1, count("stub_pauses"));
    assertEquals(resumes + 1, count("stub_resumes"));
    assertEquals("running", DrahtkernEngine.getVariableValue("stub_state"));

    SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
    String token = prefs.getString("access_token", null);
    assertNotNull(token);
    // The saved expiry is an absolute time in milliseconds and must lie in the future.
    assertTrue(prefs.getLong("access_expires", 0) > System.currentTimeMillis());

    assertEquals(1, Facebook.POSTED.size());
    Bundle feed = Facebook.POSTED.get(0);
    assertEquals(DrahtkernEngine.getVariableValue("sys_appTitle"), feed.getString("name"));
    assertEquals("I scored 42: try it", feed.getString("message"));
    assertEquals(DrahtkernEngine.getVariableValue("sys_appDescription"), feed.getString("description"));
    assertEquals(DrahtkernEngine.getVariableValue("sys_appURL"), feed.getString("link"));
    assertEquals(DrahtkernEngine.getVariableValue("sys_appImageURL"), feed.getString("picture"));

    // A second share restores the saved session: no new login, so the saved token stays.
    GameHarness.post(NOTE, KEY + "again");
    assertEquals(2, Facebook.POSTED.size());
    assertEquals("again", Facebook.POSTED.get(1).getString("message"));
    // A fresh authorize issues a new random token, so an equal token shows the session was reused.
    // Resumes grew by one per share, two in all.
    assertEquals(token, prefs.getString("access_token", null));
    assertEquals(resumes + 2, count("stub_resumes"));
  }

  @Test public void refusedLoginShowsAlertAndResumes() {
    // With an empty app id, authorize reports a FacebookError instead of completing, so no token
    // is ever saved.
    DrahtkernEngine.setVariableValue("sys_appFacebookID", "");
    Activity activity = GameHarness.launch();
    int resumes = count("stub_resumes");
    GameHarness.post(NOTE, KEY + "hello");
    assertEquals("Failed to login to facebook.", DrahtkernEngine.getVariableValue("stub_alert"));
    assertEquals(resumes + 1, count("stub_resumes"));
    assertEquals("running", DrahtkernEngine.getVariableValue("stub_state"));
    assertEquals(0, Facebook.POSTED.size());
    assertNull(activity.getPreferences(Activity.MODE_PRIVATE).getString("access_token", null));
  }
}
