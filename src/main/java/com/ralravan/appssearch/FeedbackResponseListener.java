package com.ralravan.appssearch;

/**
 * Starts the feedback send once a response arrives.
 */
class FeedbackResponseListener extends com.a.a.f {
	
	final Feedback	feedback;
	
	FeedbackResponseListener(final Feedback feedback) {
		this.feedback = feedback;
	}
	
	@Override
	public void a(final com.a.a.b_2 response) {
		super.a(response);
		// Sending runs in a background task.
		new FeedbackSendTask(this).execute();
	}
	
}
