/*
 * Puts the feedback form into its sending state: the button shows the sending text, and the button
 * and both input fields are disabled.
 */
package com.ralravan.appssearch;

class FeedbackSendingRunnable implements Runnable {
	
	final Feedback	feedback;
	
	FeedbackSendingRunnable(final Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public void run() {
		// Views can be changed only on the UI thread, so this runnable must run there.
		this.feedback.sendButton.setText(this.feedback.context.getString(R.string.feedback_sending));
		this.feedback.sendButton.setEnabled(false);
		this.feedback.emailField.setEnabled(false);
		this.feedback.bodyField.setEnabled(false);
	}
}
