/*
 * Reacts to the feedback dialog's positive button by starting a background task that sends the
 * feedback.
 */
package com.ralravan.appssearch;

import com.afollestad.materialdialogs.MaterialDialog;

class FeedbackResponseListener extends MaterialDialog.ButtonCallback {
	
	final Feedback	feedback;
	
	FeedbackResponseListener(final Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public void onPositive(final MaterialDialog response) {
		super.onPositive(response);
		// A new task is made for each press, since an AsyncTask can run only once.
		new FeedbackSendTask(this).execute();
	}
	
}
