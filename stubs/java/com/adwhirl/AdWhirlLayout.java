package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdWhirl ad SDK's banner view, which no registry serves (written from this
 * project's callers only): a RelativeLayout that shows a placeholder ad ("Ad") for its app key and
 * keeps the key, its listener and the size limits for a run to read.
 */
public class AdWhirlLayout extends RelativeLayout
{
	/** Callback interface of the ad view. */
	public interface AdWhirlInterface
	{
		void adWhirlGeneric();
	}

	public final String appKey;
	public AdWhirlInterface adWhirlInterface;
	public int maxWidth;
	public int maxHeight;

	public AdWhirlLayout(Activity activity, String appKey_)
	{
		super(activity);
		appKey = appKey_;
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad");
		addView(placeholder);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface_)
	{
		adWhirlInterface = adWhirlInterface_;
	}

	public void setMaxWidth(int maxWidth_)
	{
		maxWidth = maxWidth_;
	}

	public void setMaxHeight(int maxHeight_)
	{
		maxHeight = maxHeight_;
	}
}
