/*
 * Robolectric tests of the feedback screen. One posts the form to a local HTTP server at the
 * feedback URL's port and checks the encoded body and the finished state. The other checks that
 * the send button follows the message field.
 */
package com.ralravan.appssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackIsSentToTheFeedbackAddress() throws Exception {
		// Async tasks run on the calling thread, so the request finishes within the dialog click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final Feedback feedback = Robolectric.setupActivity(Feedback.class);
		// A server on loopback, at the port the feedback address names, takes what is sent.
		final List<String> received = new ArrayList<String>();
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress
				.getLoopbackAddress(), Uri.parse(feedback.getString(R.string.feedback_url))
				.getPort()), 0);
		server.createContext("/feedback", exchange -> {
			received.add(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			// Send starts off while the fields are empty.
			assertFalse(feedback.sendButton.isEnabled());
			feedback.emailField.setText("a@example.com");
			feedback.bodyField.setText("Great app");
			assertTrue(feedback.sendButton.isEnabled());
			feedback.sendButton.performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
					.performClick();
			SampleApps.idle();
		} finally {
			server.stop(0);
		}
		// The form is URL-encoded: @ becomes %40 and the space becomes +.
		assertEquals(List.of("email=a%40example.com&message=Great+app"), received);
		assertEquals(feedback.getString(R.string.send_success), feedback.sendButton.getText());
		assertFalse(feedback.bodyField.isEnabled());
	}

	@Test
	public void anEmptiedMessageTurnsSendOff() {
		final Feedback feedback = Robolectric.setupActivity(Feedback.class);
		feedback.bodyField.setText("Great app");
		// Deleting the last character leaves Great ap, so send stays on; only an empty message
		// turns it off.
		feedback.bodyField.getText().delete(8, 9);
		assertTrue(feedback.sendButton.isEnabled());
		feedback.bodyField.setText("");
		assertFalse(feedback.sendButton.isEnabled());
	}

}
