/*
 * Fills the drawer list from a list of drawer items. App rows show the app's label, with a star
 * prefix if it is starred, plus its icon and an overflow button. Title rows show plain text and
 * cannot be clicked.
 */
package com.ralravan.appssearch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.model.DrawerItem;
import com.ralravan.appssearch.support.StarredItems;
import com.ralravan.appssearch.view.AppsIconImageView;

import java.util.List;

public class AppListAdapter extends ArrayAdapter {
	
	public AppListAdapter(final Context context, final List items) {
		super(context, 0, items);
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Items are cast to the drawer item type, so the list must hold only drawer items.
		final DrawerItem item = (DrawerItem) this.getItem(position);
		
		View view = null;
		// A recycled view is reused only if its tag's type equals this item's type. Otherwise a
		// fresh view of the right layout is inflated.
		boolean shouldInflate = convertView == null;
		if (!shouldInflate) {
			shouldInflate = ((DrawerItem) convertView.getTag()).type != item.type;
		}
		
		if (shouldInflate) {
			// The adapter's context is cast to Activity, so the adapter must be built with an
			// activity.
			final Activity host = (Activity) this.getContext();
			final LayoutInflater inflater = host.getLayoutInflater();
			final int layout;
			// Type 2 uses the title layout. Type 1 and any other type use the item layout.
			switch (item.type) {
			case 1:
				layout = R.layout.drawer_list_item;
				break;
			
			case 2:
				layout = R.layout.drawer_list_title;
				break;
			
			default:
				layout = R.layout.drawer_list_item;
				break;
			}
			view = inflater.inflate(layout, parent, false);
		} else {
			view = convertView;
		}
		// The tag is set on every view returned, so the recycle check above and the item click
		// listener can read it back.
		view.setTag(item);
		
		switch (item.type) {
		case 1: {
			final TextView label = (TextView) view.findViewById(R.id.label);
			final AppsIconImageView icon = (AppsIconImageView) view.findViewById(R.id.icon);
			final View flyOut = view.findViewById(R.id.overflow_in_drawer);
			final AppItem info = item.app;
			// When the item has no app, none of the row's fields are set.
			if (info != null) {
				final String title = info.label();
				// A starred app named Maps would show as "★ Maps"; otherwise the label is shown
				// unchanged.
				final String text = StarredItems.isStarred(this.getContext(), info
						.idString()) ? "\u2605 " + title : title;
				label.setText(text);
				icon.loadIcon(info.idString());
				// Each bind attaches a new listener to the overflow button for the current app.
				flyOut.setOnClickListener(new AppLaunchListener(this, info));
			}
			break;
		}
		
		case 2:
			final TextView title = (TextView) view.findViewById(R.id.label);
			title.setText(item.title);
			break;
		
		default:
			break;
		}
		return view;
	}
	
	@Override
	public boolean isEnabled(final int position) {
		boolean result = true;
		final DrawerItem item = (DrawerItem) this.getItem(position);
		switch (item.type) {
		case 2:
			result = false;
			break;
		
		default:
			result = true;
			break;
		}
		return result;
	}
	
}
