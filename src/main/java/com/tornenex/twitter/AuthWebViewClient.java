/*
 * Watches page loads in AuthDialog's WebView. Each load start shows the dialog's progress spinner,
 * and each finish hides it and copies a non-empty page title into the title bar. A URL that begins
 * with the callback prefix is not loaded; it goes to the listener's onRedirect and the dialog
 * closes. A load error calls onError and closes the dialog.
 */
package com.tornenex.twitter;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {

  final AuthDialog dialog;

  AuthWebViewClient(AuthDialog dialog) {
    super();
    this.dialog = dialog;
  }

  // Drops the query so OAuth tokens and verifiers do not end up in the log.
  private static String withoutQuery(String url) {
    if (url == null) {
      return null;
    }
    int queryStart = url.indexOf('?');
    return queryStart < 0 ? url : url.substring(0, queryStart);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    String title = this.dialog.webView.getTitle();
    // A missing or empty title leaves the previous one in place, which starts as Twitter.
    if (title != null && title.length() > 0) {
      this.dialog.titleView.setText(title);
    }
    this.dialog.progress.dismiss();
  }

  @Override
  public final void onPageStarted(
    WebView view,
    String url,
    Bitmap favicon) {

    Log.d("TwitterDialog", "Loading URL: " + withoutQuery(url));

    // The first loadUrl and some redirects reach onPageStarted without a shouldOverrideUrlLoading
    // call, so the callback is checked here too, and its load is stopped.
    boolean shouldOverride = this.shouldOverrideUrlLoading(view, url);

    if (!shouldOverride) {
      super.onPageStarted(view, url, favicon);
      this.dialog.progress.show();
    } else {
      // Stopping the load keeps the callback URL from being requested. The listener call and the
      // dismissal have already run inside shouldOverrideUrlLoading.
      view.stopLoading();
    }
  }

  @Override
  public final void onReceivedError(
    WebView view,
    int errorCode,
    String description,
    String failingUrl) {

    Log.d("TwitterDialog", "Page error: " + description);

    super.onReceivedError(view, errorCode, description, failingUrl);
    this.dialog.listener.onError();
    this.dialog.dismiss();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
    Log.d("TwitterDialog", "Redirecting URL " + withoutQuery(url));

    boolean overriding = false;

    // Only URLs with this prefix count as the callback, and returning true keeps the WebView from
    // loading them. All other URLs load normally.
    if (url.startsWith("http://oauth-callback.example/twitter")) {
      overriding = true;
      this.dialog.listener.onRedirect(url);
      this.dialog.dismiss();
    }
    return overriding;
  }
}
