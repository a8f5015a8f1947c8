/*
 * Callback that receives a click on an app card, along with the row view, the card and its app
 * item.
 */
package com.ralravan.appssearch;

import android.support.v7.widget.CardView;
import android.view.View;

import com.ralravan.appssearch.model.AppItem;

public interface CardClickHandler {
	
	public void onCardClick(View view, CardView card, AppItem info);
	
}
