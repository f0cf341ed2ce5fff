/*
 * Displays a Facebook like box in a WebView built from two extras: a page ID and an HTML header.
 * loadLikeBox fills both into an iframe page, and reloadLikeBox repeats that load when
 * FacebookRedirectClient intercepts the post-login redirect.
 */
package com.tornenex.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PromotionFacebookActivity extends Activity
{
	/**
	 * Set in onCreate; reloadLikeBox relies on it, so it must be called only after onCreate.
	 */
	private WebView webView=null;
	
	public static Bundle createExtras(String id, String header)
	{
		Bundle bundle = new Bundle();
		
		bundle.putString("kPromotionFacebookActivityKeyPageID", id);
		bundle.putString("kPromotionFacebookActivityKeyHeader", header);
		return bundle;
	}
	
	private void loadLikeBox(WebView theView)
	{
		String facebookCode="<html><body>"
							+"<div id=\"container\">"
							+"<p>[FacebookHeader]</p>"
							+"<iframe src=\"http://www.facebook.com/plugins/likebox.php?id=[FacebookPageID]&amp;width=275&amp;connections=20&amp;stream=false&amp;header=false&amp;height=260\" "
							+"scrolling=\"no\" frameborder=\"0\" style=\"border:none; overflow:hidden; width:275px; height:260px;\" allowTransparency=\"true\">"
							+"</iframe>"
							+"</div></body>";
		// Both values are spliced in without escaping, and a missing extra makes replace throw
		// NullPointerException.
		facebookCode = facebookCode.replace("[FacebookHeader]", getIntent().getStringExtra("kPromotionFacebookActivityKeyHeader"));
		facebookCode = facebookCode.replace("[FacebookPageID]", getIntent().getStringExtra("kPromotionFacebookActivityKeyPageID"));
		theView.loadData(facebookCode, "text/html", "plain");
	}
	
	public final void reloadLikeBox()
	{
		loadLikeBox(webView);
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		webView = new WebView(this);
		
		//required options for like box to work
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Installing the redirect client before the first load means the login redirect is caught
		// from the start.
		webView.setWebViewClient(new FacebookRedirectClient(this));
		
		loadLikeBox(webView);

		setContentView(webView);
    }
}
