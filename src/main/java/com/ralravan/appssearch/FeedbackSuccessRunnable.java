package com.ralravan.appssearch;

import android.widget.Toast;

/**
 * Shows that feedback was sent, by changing the send button's text and showing a short toast with
 * the same message.
 */
class FeedbackSuccessRunnable implements Runnable {
	
	final Feedback	feedback;
	
	FeedbackSuccessRunnable(final Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public void run() {
		// The button's text changes but its enabled state does not.
		this.feedback.sendButton.setText(this.feedback.context.getString(R.string.send_success));
		Toast.makeText(this.feedback.context,
				this.feedback.context.getString(R.string.send_success),
				Toast.LENGTH_SHORT)
				.show();
	}
}
