/*
 * Makes the Enter key in the tag dialog act like tapping the add button.
 */
package com.ralravan.appssearch;

import android.view.KeyEvent;
import android.view.View;

class TagsDialogKeyListener implements View.OnKeyListener {
	
	final TagsManagementDialogActivity	activity;
	
	TagsDialogKeyListener(final TagsManagementDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		boolean result = false;
		// Only the key-down event counts, so one Enter press adds a tag once, not once for down
		// and again for up.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
			this.activity.addButton.performClick();
			// Returning true consumes the key-down, so the field does not also handle Enter.
			result = true;
		}
		return result;
	}
	
}
