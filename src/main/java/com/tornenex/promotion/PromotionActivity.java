/*
 * Shows a four-row promotion list and turns each tap into an outgoing intent: a share email, a
 * store page, or one of two like-box screens. The app details arrive as string extras built by
 * createExtras, and onListItemClick reads them back from getIntent(), so the launching intent must
 * carry that bundle for the placeholders to be filled.
 */
package com.tornenex.promotion;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

public class PromotionActivity extends ListActivity
{
	/**
	 * Keys written here must match the getStringExtra keys read in onListItemClick; the image URL
	 * and Twitter message are stored but not read in this class.
	 */
	public static Bundle createExtras(String appName, String bundleId, String appUrl, String appDescription, String appUrlImage, String facebookPageId, String twitterMessage)
	{
		Bundle bundle = new Bundle();
		
		bundle.putString("kPromotionActivityKeyName", appName);
		bundle.putString("kPromotionActivityKeyBundleID", bundleId);
		bundle.putString("kPromotionActivityKeyUrl", appUrl);
		bundle.putString("kPromotionActivityKeyDescription", appDescription);
		bundle.putString("kPromotionActivityKeyImageURL", appUrlImage);
		bundle.putString("kPromotionActivityKeyFacebookID", facebookPageId);
		bundle.putString("kPromotionActivityKeyTwitterMessage", twitterMessage);
		return bundle;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    // Create and populate the list
	    String[] rowTitles = { "Tell A Friend", "Write A Review", "'Like' the app on Facebook", "'Like' us on Facebook" };
	    // The titles and descriptions arrays are index-aligned: list position i shows rowTitles[i]
	    // with rowDescriptions[i], and the click handler depends on the same order.
	    String[] rowDescriptions = { "Send an email to a friend and tell him about this amazing app.", "Show us some love and write a review on the App Store.", "Push the like button and tell your friends on Facebook about it.", "If you like what we're doing and want to stay up to date then you can like us on Facebook." };
	    PromotionListAdapter adapter = new PromotionListAdapter(this, this, rowTitles, rowDescriptions);
	    setListAdapter(adapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		super.onListItemClick(l, view, position, id);
		
		// Positions map to the rows built in onCreate: 0 is email, 1 is the store review, 2 is the
		// app like box, 3 is the company like box; any other position does nothing.
		if(position == 0) {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this amazing app!");
			String html="<html>"
					  +"<body>"
					  +"<p>Check out this amazing app, it's called <b>[AppName]</b>. I think it's amazing!</p>"
					  +"<p>You can check out some screenshots and more on the <a href=\"https://play.google.com/store/apps/details?id=[AppID]\" title=\"Android store\">Android App Store</a>. "
					  +"Even more infos are available on the <a href=\"[AppURL]\">[AppName]</a> homepage</a></p>"
					  +"<p><i>[AppDescription]</i></p>"
					  +"<p>Developer: <b><a href=\"http://www.brightgear.example\" title=\"brightgear homepage\">brightgear</a></b><br/>"
					  +"App Store: <b><a href=\"https://play.google.com/store/apps/details?id=[AppID]\" title=\"App Store Link\">Get it now!</a></b>"
					  +"<br/>" 
					  +"More Information About [AppName]:  <b><a href=\"[AppURL]\" title=\"[AppName]\">[AppURL]</a></b>"
					  +"<br/>"
					  +"</p></body></html>";
			// String.replace swaps every occurrence, so all the [AppName] markers are filled; a
			// missing extra gives null, and replace then throws NullPointerException.
			html = html.replace("[AppName]", getIntent().getStringExtra("kPromotionActivityKeyName"));
			html = html.replace("[AppID]", getIntent().getStringExtra("kPromotionActivityKeyBundleID"));
			html = html.replace("[AppDescription]", getIntent().getStringExtra("kPromotionActivityKeyDescription"));
			html = html.replace("[AppURL]", getIntent().getStringExtra("kPromotionActivityKeyUrl"));
			emailIntent.setType("text/html");
			// Html.fromHtml turns the markup into styled text, so EXTRA_TEXT holds link and bold
			// spans rather than raw tags.
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html));
			startActivity(emailIntent);
		}
		else if(position == 1) {
			// The market: URI names the store details page for the bundle ID passed in the extras.
			Uri url = Uri.parse("market://details?id=" + getIntent().getStringExtra("kPromotionActivityKeyBundleID"));
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
			startActivity(browserIntent);
		}
		else if(position == 2) {
			Intent myIntent = new Intent(this, PromotionFacebookActivity.class);
			String facebookHeader = "Press the 'Like' button to share <b>" + getIntent().getStringExtra("kPromotionActivityKeyName") + "</b> with your Facebook friends! " +
									"If you are not logged in already you will be redirected to the Facebook login page.";
			// The header is HTML; PromotionFacebookActivity inserts it into the page markup
			// unescaped, so the bold tags render.
			myIntent.putExtras(PromotionFacebookActivity.createExtras(getIntent().getStringExtra("kPromotionActivityKeyFacebookID"), facebookHeader));
			startActivity(myIntent);
		}
		else if(position == 3) {
			Intent myIntent = new Intent(this, PromotionFacebookActivity.class);
			String facebookHeader = "Press the 'Like' button to share our beloved company called <b>brightgear</b> with your Facebook friends! " +
									"Plus, you'll always stay up to date and you can take part in our regular free give-aways. " + 
									"So it's worth it :) " +
									"If you are not logged in already you will be redirected to the Facebook login page.";
			myIntent.putExtras(PromotionFacebookActivity.createExtras("YOUR_FACEBOOK_PAGE_ID", facebookHeader));
			startActivity(myIntent);
		}
	}
}
