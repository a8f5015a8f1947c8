package com.ralravan.appssearch;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Turns the feedback send button on or off as text changes. Any non-empty text enables it, and
 * only the text's length is checked.
 */
class FeedbackTextWatcher implements TextWatcher {
	
	final Feedback	feedback;
	
	FeedbackTextWatcher(final Feedback feedback) {
		this.feedback = feedback;
		
	}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		// An emptied message turns the button off.
		if (s.length() > 0) {
			// A single character, even a space, is enough to enable sending.
			this.feedback.sendButton.setEnabled(true);
		} else {
			this.feedback.sendButton.setEnabled(false);
		}
	}
	
	/**
	 * Required by TextWatcher but unused here.
	 */
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
		// do nothing
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		// do nothing
	}
	
}
