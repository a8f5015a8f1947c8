/*
 * Sends feedback off the main thread through the feedback object held by the response listener.
 */
package com.ralravan.appssearch;

import android.os.AsyncTask;

class FeedbackSendTask extends AsyncTask<Void, Void, Void> {
	
	final FeedbackResponseListener	listener;
	
	FeedbackSendTask(final FeedbackResponseListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Void doInBackground(final Void... params) {
		// Runs on a background thread, so sendFeedback must not touch views directly.
		this.listener.feedback.sendFeedback();
		return null;
	}
}
