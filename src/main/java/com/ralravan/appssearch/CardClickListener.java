/*
 * Forwards a click on an app card to the adapter's click handler, passing along the row view, card
 * and item captured when the listener was built.
 */
package com.ralravan.appssearch;

import android.support.v7.widget.CardView;
import android.view.View;

import com.ralravan.appssearch.model.AppItem;

class CardClickListener implements View.OnClickListener {
	
	final AppsCursorAdapter	adapter;
	
	private final AppItem	info;
	
	private final View	view;
	
	private final CardView	card;
	
	CardClickListener(final AppsCursorAdapter adapter, final View view, final CardView card,
			final AppItem info) {
		this.adapter = adapter;
		this.view = view;
		this.card = card;
		this.info = info;
	}
	
	@Override
	public void onClick(final View v) {
		// The handler is read from the adapter on each click, so it uses whichever handler is set
		// at that moment. That handler must not be null.
		this.adapter.clickListener.onCardClick(this.view, this.card, this.info);
	}
	
}
