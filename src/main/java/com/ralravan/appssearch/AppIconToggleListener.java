/*
 * Handles a tap on an app's icon by toggling that app's id in the adapter's shared selection
 * state, then redraws the icon and check mark to match the new state.
 */
package com.ralravan.appssearch;

import android.view.View;

import com.ralravan.appssearch.view.AppsIconImageView;

class AppIconToggleListener implements View.OnClickListener {
	
	final AppsCursorAdapter	adapter;
	private final AppsIconImageView	icon;
	
	private final String			idString;
	
	private final View				checkMark;
	
	AppIconToggleListener(final AppsCursorAdapter adapter, final String idString,
			final AppsIconImageView icon, final View checkMark) {
		this.adapter = adapter;
		this.idString = idString;
		this.icon = icon;
		this.checkMark = checkMark;
	}
	
	@Override
	public void onClick(final View v) {
		// When the adapter has no selection state, the tap does nothing.
		if (this.adapter.selectionState != null) {
			if (this.adapter.selectionState.toggle(this.idString)) {
				// A selected item shows either its own app icon or a generic check box, depending
				// on the selection state.
				if (this.adapter.selectionState.showsAppIcon()) {
					this.icon.loadIcon(this.idString);
				} else {
					this.icon.setImageResource(R.drawable.ic_toggle_check_box);
				}
				this.checkMark.setVisibility(View.VISIBLE);
			} else { // unselect
				// Deselecting always puts the app's real icon back and hides the check mark.
				this.icon.loadIcon(this.idString);
				this.checkMark.setVisibility(View.GONE);
			}
		}
	}
	
}
