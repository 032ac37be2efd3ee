/*
 * Runs the JDK's HttpServer on a loopback port chosen by the OS. Each request has its body
 * drained, its action taken from the query and appended to requests, then gets the answers entry
 * wrapped in a JSON envelope. stop settles pending network tasks before closing. post is static
 * and works against any server.
 */
package org.cyrevio.cubic4.network;

import com.sun.net.httpserver.HttpServer;

import org.cyrevio.cubic4.host.Device;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: a tiny HTTP answerer on 127.0.0.1 for answers the game server stand-in does not
 * give (an unsorted top 50, timeout warnings). It answers "a=<action>" with the data set for that
 * action, in the server's envelope, and refuses (error_0) actions with none. post() sends a request
 * to any server and returns the answer's data.
 */
public final class CannedServer {
	public final Map<String, String> answers = new ConcurrentHashMap<>();
	/** The actions asked for, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	private final HttpServer http;

	public CannedServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			ex.getRequestBody().readAllBytes();
			String query = ex.getRequestURI().getRawQuery();
			// Example: "a=t&x=1" gives "t". A query that does not start with "a=" is kept whole,
			// since the regex does not match, and a missing query gives "".
			String action = query == null ? "" : query.replaceAll("^a=([^&]*).*", "$1");
			requests.add(action);
			String data = answers.get(action);
			// The data is quoted as a JSON string, so JSON answers arrive as text. Example:
			// {"success":true,"data":"{...}"}, or {"success":false,"data":"error_0"} for an action
			// with no answer.
			byte[] body = ("{\"success\":" + (data != null) + ",\"data\":"
					+ JSONObject.quote(data != null ? data : "error_0") + "}").getBytes(StandardCharsets.UTF_8);
			// Always status 200; a refusal shows only in the envelope.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/rest.php?";
	}

	public void stop() {
		// Settling first lets requests still running against this server finish before it closes.
		Device.settle();
		http.stop(0);
	}

	/** POSTs the form (e.g. "u=1&h=..&p=2") to baseUrl + action; the data of a successful answer. */
	public static String post(String baseUrl, String action, String form) throws IOException {
		// Example: baseUrl() + "a=r" asks for action r. setDoOutput turns the request into a POST
		// of the form.
		HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			if (!answer.getBoolean("success"))
				throw new AssertionError(action + " refused: " + answer.getString("data"));
			return answer.getString("data");
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}
}
