package com.tornenex.drahtkern;

/**
 * Google Analytics page view tracking.
 */
public final class AnalyticsTracker
{	
	private DrahtkernActivity activity;
	private String accountId;

	private com.google.android.apps.analytics.i tracker;
	
	public AnalyticsTracker(DrahtkernActivity activity_, String accountId_)
	{
		this.activity = activity_;
		this.accountId = accountId_;
		
		this.tracker = com.google.android.apps.analytics.i.a();
		
		// The receiver is registered once per instance, in the constructor.
		DrahtkernEngine.registerReceiverForMessage("kAnalyticsManagerTrackPageView", new AnalyticsTrackerPageListener(this));
	}
	
    /**
     * Start tracking session and track the "Home" page.
     */
    public final void startSession()
    {
		this.tracker.a(accountId, activity);
		trackPageView("Home");
	}
	
	/**
	 * Tracks a single page request.
	 * 
	 * @param pageId Name of the tracked view.
	 */
	public final void trackPageView(String pageId)
	{
		this.tracker.a(pageId);
		this.tracker.b();
	}
	
	public final void dispatch()
	{
		tracker.d();
	}
}
