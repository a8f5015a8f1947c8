/*
 * Collects an email address and a message, asks for confirmation, then posts both as a URL-encoded
 * form to the configured feedback URL. onCreate wires the fields and button, onClick shows the
 * yes/no dialog, and the dialog's listener, given this activity, leads to sendFeedback.
 * sendFeedback does the network work and hands UI updates back to the main thread through
 * runnables built around this activity.
 */
package com.ralravan.appssearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends an email address and a message to the feedback address (R.string.feedback_url).
 */
public class Feedback extends Activity implements View.OnClickListener {
	
	Context		context;
	Button		sendButton;
	EditText	emailField;
	EditText	bodyField;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback);
		this.context = this;
		this.emailField = (EditText) this.findViewById(R.id.email_field);
		this.bodyField = (EditText) this.findViewById(R.id.body_field);
		this.sendButton = (Button) this.findViewById(R.id.send_button);
		// The button starts disabled; the watcher on the message field, given this activity, is
		// what is wired to react to typing.
		this.sendButton.setEnabled(false);
		this.sendButton.setOnClickListener(this);
		this.bodyField.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	/** The send button asks first; yes sends. */
	@Override
	public void onClick(final View v) {
		new MaterialDialog.Builder(this).title(R.string.pref_title_feedback)
				.content(R.string.feedback_confirm).positiveText(R.string.yes)
				.negativeText(this.getString(R.string.no))
				.callback(new FeedbackResponseListener(this)).show();
	}
	
	/** Runs off the UI thread. */
	void sendFeedback() {
		// Posted before any network work, so the sending state is shown while the request runs.
		this.runOnUiThread(new FeedbackSendingRunnable(this));
		try {
			// URLEncoder escapes each value; for example, an email of "a b@x" becomes "a+b%40x",
			// so spaces and separators cannot break the form.
			final String form = "email=" + URLEncoder.encode(this.emailField.getText().toString(),
					"UTF-8") + "&message=" + URLEncoder.encode(this.bodyField.getText().toString(),
					"UTF-8");
			final HttpURLConnection connection = (HttpURLConnection) new URL(
					this.getString(R.string.feedback_url)).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			final OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Only HTTP 200 counts as sent; any other status skips the success runnable and shows
			// nothing.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				this.runOnUiThread(new FeedbackSuccessRunnable(this));
			}
			connection.disconnect();
		} catch (final IOException e) {
			// An encoding or network failure is logged and nothing is shown to the user.
			Log.w("kms", "feedback not sent", e);
		}
	}
	
}
