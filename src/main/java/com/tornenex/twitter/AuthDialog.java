/*
 * Shows the Twitter authorization page in a WebView inside a dialog with a custom title bar.
 * AuthWebViewClient reads this dialog's webView, titleView, progress and listener fields. It uses
 * them to update the title, show and hide the progress spinner, and report the callback redirect
 * or a load error to the listener. Leaving the dialog with back or search reports a cancel.
 */
package com.tornenex.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenex.drahtkern.IconIds;
import com.tornenex.drahtkern.StringIds;

public final class AuthDialog extends Dialog {

  WebView webView;

  private String url;

  TextView titleView;

  ProgressDialog progress;

  AuthCallback listener;

  private LinearLayout layout;

  public AuthDialog(Context context, String url, AuthCallback listener) {
    super(context);
    this.url = url;
    this.listener = listener;
  }

  /**
   * The listener hears of the cancel before the dialog closes.
   */
  @Override
  public final void onBackPressed() {
    this.listener.onCancel();
    super.onBackPressed();
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Touches outside do not close the dialog, which would otherwise end it without any listener
    // call.
    this.setCanceledOnTouchOutside(false);

    // The spinner cannot be cancelled. AuthWebViewClient shows it when a page starts loading and
    // dismisses it when the page finishes.
    this.progress = new ProgressDialog(this.getContext());
    this.progress.setCancelable(false);
    this.progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.progress.setMessage(this.getContext().getString(StringIds.LOADING));

    this.layout = new LinearLayout(getContext());
    this.layout.setOrientation(LinearLayout.VERTICAL);

    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Drawable icon = this.getContext().getResources()
      .getDrawable(IconIds.iconNotice);
    this.titleView = new TextView(this.getContext());
    this.titleView.setText("Twitter");
    this.titleView.setTextColor(Color.WHITE);
    this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
    this.titleView.setBackgroundColor(0xFFBBD7E9);
    this.titleView.setPadding(6, 4, 4, 4);
    this.titleView.setCompoundDrawablePadding(6);
    this.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    this.layout.addView(this.titleView);

    // Clearing all cookies before the WebView is created starts each authorization without a
    // remembered login.
    CookieSyncManager.createInstance(this.getContext());
    CookieManager.getInstance().removeAllCookie();
    this.webView = new WebView(this.getContext());
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setWebViewClient(
      new AuthWebViewClient(this));

    // JavaScript is enabled for the authorization page. The load starts here, before the layout is
    // added to the window.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.loadUrl(url);
    this.webView.setLayoutParams(TwitterShare.LAYOUT_PARAMS);
    this.layout.addView(webView);

    // The dialog takes a fraction of the display: 87% of the width and 82% of the height in
    // portrait, and 75% of each otherwise. For example, a 480x800 screen gives 417x656.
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
   * The search key also counts as a cancel.
   */
  @Override
  public final boolean onSearchRequested() {
    this.listener.onCancel();
    return super.onSearchRequested();
  }
}
