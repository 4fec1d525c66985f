package com.melverio.talkshare.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for wheel items.
 */
public interface WheelViewAdapter {
	/**
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	int getItemsCount();

	/**
	 * Builds the view for a blank slot. Like getItem, it may reuse convertView, but it takes no
	 * index.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Observers registered here are told when the items change. Unregister with the same instance.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
