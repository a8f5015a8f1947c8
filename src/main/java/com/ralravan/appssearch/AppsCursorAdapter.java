/*
 * Binds each row of an apps cursor to a card showing the app's label, its icon or a check-box
 * image, a check mark and a star, and wires the taps for that row. The optional SelectionChecker
 * is the only source of selection and star state, so with none every row is shown unselected and
 * unstarred. Listeners are built again on every bind because recycled views move to other rows.
 */
package com.ralravan.appssearch;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.support.AppsRepository;
import com.ralravan.appssearch.ui.SelectionChecker;
import com.ralravan.appssearch.view.AppsIconImageView;

/**
 * The search results: one card per app, with its icon, label, star and check mark.
 */
public class AppsCursorAdapter extends CursorAdapter {
	
	final Context					context;
	
	/** Null means an icon tap does nothing and a row tap launches the app. */
	final SelectionChecker			selectionState;
	
	public CardClickHandler		clickListener;
	
	public CardLongClickHandler	longClickListener;
	
	public AppsCursorAdapter(final Context context, final Cursor cursor, final boolean autoRequery,
			final SelectionChecker selectionState) {
		super(context, cursor, autoRequery);
		this.context = context;
		this.selectionState = selectionState;
	}
	
	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		// Passing false leaves attaching to the list, which adds each row itself.
		return LayoutInflater.from(context).inflate(R.layout.apps_list_item, parent, false);
	}
	
	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		// The cursor is already positioned on this row, so readItem reads the current record only.
		final AppItem info = AppsRepository.readItem(cursor);
		final String idString = info.idString();
		final CardView card = (CardView) view;
		final AppsIconImageView icon = (AppsIconImageView) view.findViewById(R.id.icon);
		final View checkMark = view.findViewById(R.id.check_mark);
		((TextView) view.findViewById(R.id.label)).setText(info.label());
		
		// Short-circuiting makes selected false when there is no checker, so the next test never
		// calls a null checker.
		final boolean selected = (this.selectionState != null)
				&& this.selectionState.isSelected(idString);
		// For example, a selected row whose checker says not to show app icons gets the check-box
		// image, while a selected row that keeps app icons shows the real icon plus the check mark
		// below.
		if (selected && !this.selectionState.showsAppIcon()) {
			icon.setImageResource(R.drawable.ic_toggle_check_box);
		} else {
			icon.loadIcon(idString);
		}
		checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
		final boolean starred = (this.selectionState != null)
				&& this.selectionState.isStarred(idString);
		view.findViewById(R.id.star).setVisibility(starred ? View.VISIBLE : View.GONE);
		
		icon.setOnClickListener(new AppIconToggleListener(this, idString, icon, checkMark));
		// While a selection is under way a tap toggles the row; otherwise it launches the app.
		if ((this.selectionState != null) && this.selectionState.hasSelection()) {
			card.setOnClickListener(new AppItemClickListener(this, info, idString, icon, checkMark));
		} else {
			card.setOnClickListener(new CardClickListener(this, view, card, info));
		}
		card.setOnLongClickListener(new CardLongClickListener(this, view, card, info));
	}
	
}
