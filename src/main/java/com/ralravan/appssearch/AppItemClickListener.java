package com.ralravan.appssearch;

import android.view.View;

import com.ralravan.appssearch.actions.AppActions;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.view.AppsIconImageView;

/**
 * Row click handler: toggles selection, or opens the app options when the item cannot be selected.
 */
class AppItemClickListener implements View.OnClickListener {
	
	final AppsCursorAdapter	adapter;
	private final AppItem			info;
	private final AppsIconImageView	icon;
	
	private final String	packageName;
	
	private final View		checkMark;
	
	AppItemClickListener(final AppsCursorAdapter adapter, final AppItem info,
			final String packageName,
			final AppsIconImageView icon, final View checkMark) {
		this.adapter = adapter;
		this.info = info;
		this.packageName = packageName;
		this.icon = icon;
		this.checkMark = checkMark;
	}
	
	@Override
	public void onClick(final View v) {
		// With no selection state the click does nothing.
		if (this.adapter.selectionState != null) {
			// The adapter passes the id string as packageName, so both checks use the id string.
			if (!this.adapter.selectionState.isSelectable(this.info.idString())) {
				AppActions.showOptions(this.adapter.context, this.info);
			} else if (this.adapter.selectionState.toggle(this.packageName)) {
				if (this.adapter.selectionState.showsAppIcon()) {
					this.icon.loadIcon(this.packageName);
				} else {
					this.icon.setImageResource(R.drawable.ic_toggle_check_box);
				}
				this.checkMark.setVisibility(View.VISIBLE);
			} else { // unselect
				this.icon.loadIcon(this.packageName);
				this.checkMark.setVisibility(View.GONE);
			}
		}
	}
	
}
