/*
 * Builds a black strip pinned to the bottom of a non-cancelable dialog, holding a bold title bar
 * and an AdWhirl ad view sized from the screen density. The window stays touch-through and
 * undimmed, so the game behind it remains visible and reachable. The owning AdManager supplies the
 * activity, the ad key and the AdWhirl callbacks. The dialog closes only when dismiss() is called
 * on it from outside.
 */
package com.tornenex.drahtkern;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

/**
 * Non-cancelable dialog showing an advertisement.
 */
public final class AdBlockingDialog extends Dialog
{
	/**
	 * Supplies the activity for the density lookup, the ad key, and the AdWhirl interface.
	 */
	final AdManager manager;
	
	/**
	 * Both views are built in onCreate, not in the constructor, and stay null until the dialog is
	 * first shown.
	 */
	private TextView titleView;
	private RelativeLayout adContainer;
	
	/**
	 * Constructor
	 *
	 * @param manager_ Parent {@link AdManager}.
	 * @param context_ Current activity or context.
	 */
	public AdBlockingDialog(AdManager manager_, Context context_)
	{
		super(context_);
		
		manager = manager_;
		titleView = null;
		adContainer = null;
		
		// With both flags off, neither the back key nor an outside touch closes the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public final void onBackPressed()
	{
		// Back presses go straight to the game activity, so it still receives them while the ad is
		// up.
		DrahtkernActivity.getActivity().onBackPressed();
	}
	
	@Override
	public final boolean onSearchRequested()
	{
		// Returning false means the search key starts no search while the ad is shown.
		return false;
	}
	
	/**
	 * Generates view layout.
	 */
	@Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        // apply basic window scaffold
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        // Not touch-modal lets touches outside the strip reach the game window behind it, and
        // clearing the dim flag leaves that game undarkened.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before any content is added, so this call has to come
        // before addContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		// calculate device scale factor
		int width = 480;
		int height = 150;
		
        // Density is truncated to an int, at least 1: at 2.0 the container is 960x300 px, at 1.5 and
        // below 1 it is 480x150 px.
        int deviceScaleFactor = Math.max(1, (int)manager.activity.getResources().getDisplayMetrics().density);
        
		// create layout
		this.adContainer = new RelativeLayout(getContext());
		this.adContainer.setBackgroundColor(Color.BLACK);
		this.adContainer.setPadding(0, 0, 0, 0);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(deviceScaleFactor * width, deviceScaleFactor * height, Gravity.BOTTOM);
        containerLayoutParams.setMargins(0, 0, 0, 0);
        addContentView(this.adContainer, containerLayoutParams);

		this.titleView = new TextView(getContext());
		this.titleView.setText(StringIds.adDialogTitle);
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
		this.titleView.setBackgroundColor(0xFF333333);
		this.titleView.setPadding(7, 5, 5, 5);
		this.titleView.setCompoundDrawablePadding(7); // distance between image and text
        this.adContainer.addView(this.titleView);
        
        // create ad view
        AdWhirlLayout adWhirlLayout = new AdWhirlLayout(manager.activity, manager.adKey);
        
		adWhirlLayout.setAdWhirlInterface(manager);

		// Width is pinned by equal minimum and maximum, and height may range from 75 to 125 units,
		// so at factor 2 the ad is 960 px wide and 150 to 250 px tall inside the 300 px strip.
		adWhirlLayout.setMinimumWidth(deviceScaleFactor * width);
		adWhirlLayout.setMinimumHeight(deviceScaleFactor * 75);
		adWhirlLayout.setMaxWidth(deviceScaleFactor * width);
		adWhirlLayout.setMaxHeight(deviceScaleFactor * 125);
		
		adWhirlLayout.setPadding(0, 0, 0, 0);
		
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The title keeps default params and sits at the top left, while the ad is centered and
		// held to the bottom edge of the strip.
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.setMargins(0, 0, 0, 0);
		this.adContainer.addView(adWhirlLayout, relativeLayoutParams);

		this.adContainer.invalidate();
    }
}
