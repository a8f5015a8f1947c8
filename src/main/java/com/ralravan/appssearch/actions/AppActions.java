/*
 * Turns a choice in an app's option dialog into an action: launching the app, flipping its star,
 * or opening its tag dialog. showOptions builds the dialog with an AppActions holding the app, and
 * the dialog calls onClick with the chosen index. The public constructor leaves the app null, so
 * such an instance is only fit for onAppsImported, which tells listeners through a db_updated
 * broadcast.
 */
package com.ralravan.appssearch.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralravan.appssearch.R;
import com.ralravan.appssearch.TagsManagementDialogActivity;
import com.ralravan.appssearch.model.AppItem;
import com.ralravan.appssearch.support.AppLauncher;
import com.ralravan.appssearch.support.StarredItems;

/**
 * What can be done with one app (launch, star or unstar, tags), and the end of the import.
 */
public class AppActions implements DialogInterface.OnClickListener {
	
	private final Context	context;
	
	private final AppItem	item;
	
	public AppActions(final Context context) {
		this(context, null);
	}
	
	private AppActions(final Context context, final AppItem item) {
		this.context = context;
		this.item = item;
	}
	
	/** The options of one app: launch, star or unstar as it stands now, and tags. */
	public static void showOptions(final Context context, final AppItem item) {
		// The label shows the star state at the moment the dialog opens.
		final int star = StarredItems.isStarred(context, item.idString()) ? R.string.option_unstar
				: R.string.option_star;
		new AlertDialog.Builder(context)
				.setTitle(item.label())
				.setItems(new CharSequence[] {context.getString(R.string.option_launch),
						context.getString(star), context.getString(R.string.option_tags)},
						new AppActions(context, item))
				.show();
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			AppLauncher.launch(this.context, this.item);
			break;
		
		case 1:
			// The state is read again here instead of trusting the label, so the toggle matches
			// the stored state.
			StarredItems.setStarred(this.context, this.item,
					!StarredItems.isStarred(this.context, this.item.idString()));
			break;
		
		default:
			// Every index other than 0 and 1 opens the tags dialog.
			final Intent intent = new Intent(this.context, TagsManagementDialogActivity.class);
			intent.putExtra("id_string", this.item.idString());
			// These extra names are the ones TagsManagementDialogActivity reads.
			intent.putExtra("type", this.item.type());
			this.context.startActivity(intent);
			break;
		}
	}
	
	/** The import is done: the lists reload on db_updated. */
	public void onAppsImported() {
		this.context.sendBroadcast(new Intent("db_updated"));
	}
	
}
