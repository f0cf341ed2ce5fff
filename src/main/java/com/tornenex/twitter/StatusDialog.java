/*
 * Lets the user confirm a tweet by showing the message under a title bar with a Post button.
 * Pressing Post starts an UpdateStatusTask, which reads this dialog's twitter, message, progress
 * and listener fields. The task reports the outcome to the listener and closes the dialog. Back
 * and search report a cancel before the dialog closes.
 */
package com.tornenex.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenex.drahtkern.IconIds;
import com.tornenex.drahtkern.StringIds;

import twitter4j.Twitter;

public final class StatusDialog extends Dialog implements View.OnClickListener {

  /**
   * This text is both shown and posted; UpdateStatusTask reads it directly.
   */
  String message = null;

  /**
   * Hears of success through onRedirect, failure through onError and a cancel through onCancel.
   */
  AuthCallback listener = null;

  /**
   * Client used for posting; UpdateStatusTask calls it off the UI thread.
   */
  Twitter twitter;

  /**
   * Built in onCreate, so it stays null until the dialog is first shown. UpdateStatusTask shows
   * and dismisses it.
   */
  ProgressDialog progress;

  private LinearLayout layout;

  private TextView titleView;

  private TextView messageView;

  private Button postButton;

  public StatusDialog(
    Context context,
    String message,
    Twitter twitter,
    AuthCallback listener) {

    super(context);

    this.message = message;
    this.listener = listener;
    this.twitter = twitter;
  }

  @Override
  public final void onBackPressed() {
    this.listener.onCancel();
    super.onBackPressed();
  }

  @Override
  public final void onClick(final View v) {
    // Clicks from any other view are ignored. The dialog registers itself only on the Post button.
    if (v == this.postButton) {
      new UpdateStatusTask(this).execute();
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Touches outside do not close the dialog, so it ends through Post, back or search.
    this.setCanceledOnTouchOutside(false);

    this.progress = new ProgressDialog(this.getContext());
    this.progress.setCancelable(false);
    this.progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.progress.setMessage(this.getContext().getString(StringIds.LOADING));

    this.layout = new LinearLayout(this.getContext());
    this.layout.setBackgroundColor(Color.WHITE);
    this.layout.setOrientation(LinearLayout.VERTICAL);

    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Drawable icon = this.getContext().getResources()
      .getDrawable(IconIds.iconNotice);
    this.titleView = new TextView(this.getContext());
    this.titleView.setText(StringIds.POST);
    this.titleView.setTextColor(Color.WHITE);
    this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
    this.titleView.setBackgroundColor(0xFFBBD7E9);
    this.titleView.setPadding(6, 4, 4, 4);
    this.titleView.setCompoundDrawablePadding(6);
    this.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    this.layout.addView(this.titleView);

    this.messageView = new TextView(this.getContext());
    this.messageView.setText(this.message);
    // The size is given in raw pixels, so it does not scale with screen density.
    this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
    this.messageView.setTextColor(Color.BLACK);
    // The 54 px bottom padding puts space between the message and the Post button.
    this.messageView.setPadding(6, 4, 4, 54);
    this.messageView.setCompoundDrawablePadding(6);
    this.layout.addView(this.messageView);

    this.postButton = new Button(this.getContext());
    this.postButton.setText(StringIds.POST);
    this.postButton.setOnClickListener(this);
    this.layout.addView(postButton);

    // Sized the same way as AuthDialog: 87% by 82% in portrait and 75% by 75% otherwise. For
    // example, a 1280x720 landscape display gives 960x540.
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    double[] size;
    if (display.getWidth() < display.getHeight()) {
      size = new double[] {
        display.getWidth()  * 0.87,
        display.getHeight() * 0.82 };
    } else {
      size = new double[] {
        display.getWidth()  * 0.75,
        display.getHeight() * 0.75 };
    }

    this.addContentView(this.layout, new FrameLayout.LayoutParams(
      (int) size[0],
      (int) size[1]));
  }

  /**
   * Search counts as a cancel here, just as in AuthDialog.
   */
  @Override
  public final boolean onSearchRequested() {
    this.listener.onCancel();
    return super.onSearchRequested();
  }
}
