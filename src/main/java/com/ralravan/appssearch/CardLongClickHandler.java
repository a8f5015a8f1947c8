/*
 * Callback for a long press on an app card. Its boolean result tells whether the press was
 * handled.
 */
package com.ralravan.appssearch;

import android.support.v7.widget.CardView;
import android.view.View;

import com.ralravan.appssearch.model.AppItem;

public interface CardLongClickHandler {
	
	public boolean onCardLongClick(View view, CardView card, AppItem info);
	
}
