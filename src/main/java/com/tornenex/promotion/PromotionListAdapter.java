/*
 * Adapter that builds one list row per title, showing the title and the matching description in
 * two TextViews of an inflated layout.
 */
package com.tornenex.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.ViewIds;

public final class PromotionListAdapter extends ArrayAdapter {
	private final Context context;
	private final String[] titles;
	/**
	 * Must be at least as long as titles, since getView indexes it with the same position.
	 */
	private String[] descriptions;
	final PromotionActivity activity;
	
	public PromotionListAdapter(PromotionActivity activity, Context context, String[] titles, String[] descriptions) {
		// The titles array sets the adapter's count, so the number of rows follows titles.
		super(context, LayoutIds.layoutMain, titles);
		this.activity = activity;
		this.context = context;
		this.titles = titles;
		this.descriptions = descriptions;
	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; the passed-in view is not reused.
		View rowView = inflater.inflate(LayoutIds.layoutMain, parent, false);
		TextView titleView = (TextView) rowView.findViewById(ViewIds.adContainerId);
		titleView.setText(this.titles[position]);
		TextView descriptionView = (TextView) rowView.findViewById(ViewIds.adLayoutId);
		descriptionView.setText(this.descriptions[position]);
		return rowView;
	}
}
