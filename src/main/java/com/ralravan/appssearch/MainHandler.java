/*
 * Runs messages for the main activity on its thread. Message 1 refreshes the drawer list.
 */
package com.ralravan.appssearch;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	
	final MainActivity	activity;
	
	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// Both the content observer and a tab change send this message.
		case 1:
			this.activity.updateDrawerList();
			break;
		// Other messages are passed to the base Handler without further action.
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
