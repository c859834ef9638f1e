/*
 * Stand-in for the game portal's server, which can't be had here: a small HTTP server on 127.0.0.1.
 * It keeps the users it is given, a json object of accounts with their subscription state keyed by
 * consumer id. A login with a consumer id it knows answers that account as json; any other login
 * is refused with 403. It serves the portal page, which asks the SDK for the user.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PortalServer extends StubServer {
	private final JSONObject users;

	public PortalServer(String usersJson) throws IOException, JSONException {
		users = new JSONObject(usersJson);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().equals("/login")) {
			JSONObject user = users.optJSONObject(form(exchange).get("consumer_id"));
			answer(exchange, (user != null) ? 200 : 403, (user != null) ? user.toString().getBytes("UTF-8") : new byte[0]);
		} else {
			answer(exchange, 200, ("<html><body><script>var user = InfinitAPI.getUserInformations(null);</script>"
					+ "Game portal</body></html>").getBytes("UTF-8"));
		}
	}
}
