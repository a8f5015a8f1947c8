import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's feedback server, which can't be had here. It listens on loopback
 * port 8765, which feedback_url names, takes /feedback with a form body (email, message), prints
 * each feedback it receives and answers 200.
 * Run: java stubs/server/FeedbackServer.java
 */
public class FeedbackServer {

	public static void main(final String[] args) throws IOException {
		final HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
		server.createContext("/feedback", exchange -> {
			final InputStream in = exchange.getRequestBody();
			final String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			String email = "";
			String message = "";
			for (final String pair : body.split("&")) {
				final String[] keyValue = pair.split("=", 2);
				final String value = keyValue.length > 1
						? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
				if ("email".equals(keyValue[0])) {
					email = value;
				} else if ("message".equals(keyValue[0])) {
					message = value;
				}
			}
			System.out.println("feedback from " + email + ": " + message);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("feedback server listening on " + server.getAddress());
	}

}
