package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an analytics service's page tracker (obfuscated name "i"), which no registry serves,
 * written from AnalyticsTracker's calls only: a() gives the one instance, a(account, context)
 * starts a session, a(page) names the page being viewed, b() queues that page view, d() sends
 * the queued views to {@link #dispatched} as "account:page".
 */
public class i
{
	private static final i instance = new i();

	/** Page views sent by d(), oldest first, as "account:page". */
	public static final List<String> dispatched = new ArrayList<String>();

	/** Account of the current session; null before the first session. */
	public String account;
	/** Page views queued by b() and not yet sent. */
	public final List<String> queued = new ArrayList<String>();
	private String page;

	public static i a()
	{
		return instance;
	}

	public void a(String accountId, Context context)
	{
		account = accountId;
	}

	public void a(String pageId)
	{
		page = pageId;
	}

	public synchronized void b()
	{
		queued.add(account + ":" + page);
	}

	public synchronized void d()
	{
		dispatched.addAll(queued);
		queued.clear();
	}
}
