/*
 * Handles a tap on a whole app row. Unselectable items open the app's options. Selectable items
 * have their selection toggled, and their icon and check mark redrawn the same way as a tap on the
 * icon.
 */
package com.ralravan.appssearch;

import android.view.View;

import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.view.AppsIconImageView;

class AppItemClickListener implements View.OnClickListener {
	
	final AppsCursorAdapter	adapter;
	private final AppItem			info;
	private final AppsIconImageView	icon;
	
	private final String	idString;
	
	private final View		checkMark;
	
	AppItemClickListener(final AppsCursorAdapter adapter, final AppItem info,
			final String idString,
			final AppsIconImageView icon, final View checkMark) {
		this.adapter = adapter;
		this.info = info;
		this.idString = idString;
		this.icon = icon;
		this.checkMark = checkMark;
	}
	
	@Override
	public void onClick(final View v) {
		// Without a selection state the tap is ignored, so not even the options open.
		if (this.adapter.selectionState != null) {
			// The selectable check uses the item's own id, while toggle and loadIcon use the id
			// string passed to the constructor.
			if (!this.adapter.selectionState.isSelectable(this.info.idString())) {
				AppActions.showOptions(this.adapter.context, this.info);
			} else if (this.adapter.selectionState.toggle(this.idString)) {
				if (this.adapter.selectionState.showsAppIcon()) {
					this.icon.loadIcon(this.idString);
				} else {
					this.icon.setImageResource(R.drawable.ic_toggle_check_box);
				}
				this.checkMark.setVisibility(View.VISIBLE);
			} else { // unselect
				this.icon.loadIcon(this.idString);
				this.checkMark.setVisibility(View.GONE);
			}
		}
	}
	
}
