/*
 * Adds a hidden flag to the AdWhirl banner that overrides window visibility. setHidden stores the
 * flag and replays a visibility change. The override applies the flag's state to both the view and
 * AdWhirl and ignores the value Android reports.
 */
package com.tornenex.drahtkern;

import android.view.View;

import com.adwhirl.AdWhirlLayout;

final class HideableAdWhirlLayout extends AdWhirlLayout
{
	private boolean hidden;
	
	/**
	 * Extends AdWhirlLayout with a local visibility toggle.
	 */
	public HideableAdWhirlLayout(DrahtkernActivity activity, String appKey)
	{
		super(activity, appKey);
	}
	
	public final void setHidden(boolean hidden_)
	{
		hidden = hidden_;
		onWindowVisibilityChanged(hidden? View.INVISIBLE : View.VISIBLE);
	}
	
    @Override
	protected final void onWindowVisibilityChanged(int visibility_)
	{
		int targetVisibility = hidden? View.INVISIBLE : View.VISIBLE;
		setVisibility(targetVisibility);
		super.onWindowVisibilityChanged(targetVisibility);
	}
}
