/*
 * WebView client that watches for Facebook's logged-in redirect after a like-box login and reloads
 * the like box instead of following it.
 */
package com.tornenex.promotion;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FacebookRedirectClient extends WebViewClient {

	final PromotionFacebookActivity activity;
	
	FacebookRedirectClient(PromotionFacebookActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Redirect
		boolean bHandled=false;
		Log.d("drahtkern", "Redirecting URL "+url);
	    if(url.startsWith("http://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php") ||
	       url.startsWith("https://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php")) {
	        // Returning true stops the WebView from loading the redirect URL; every other URL
	        // returns false and loads normally.
	        bHandled=true;
	        this.activity.reloadLikeBox();
	    }
	    return bHandled;
	}
}
