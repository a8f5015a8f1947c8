/*
 * Forwards a long press on an app card to the adapter's long-click handler, passing along the row
 * view, card and item captured when the listener was built.
 */
package com.ralravan.appssearch;

import android.support.v7.widget.CardView;
import android.view.View;

import com.ralravan.appssearch.model.AppItem;

class CardLongClickListener implements View.OnLongClickListener {
	
	final AppsCursorAdapter	adapter;
	
	private final AppItem	info;
	
	private final View		view;
	
	private final CardView	card;
	
	CardLongClickListener(final AppsCursorAdapter adapter, final View view, final CardView card,
			final AppItem info) {
		this.adapter = adapter;
		this.view = view;
		this.card = card;
		this.info = info;
	}
	
	@Override
	public boolean onLongClick(final View v) {
		// The handler's result is passed back to Android. A true result consumes the long press,
		// so no normal click follows it.
		return this.adapter.longClickListener.onCardLongClick(this.view, this.card, this.info);
	}
	
}
