/*
 * The part the stand-in servers (SurveyApiServer, PortalServer) share: an HTTP server on a free
 * port of 127.0.0.1, reading posted forms and writing answers.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class StubServer implements HttpHandler {
	private final HttpServer server;

	StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The posted form's fields, and the request's path under the key "path". */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("path", exchange.getRequestURI().getPath());
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			body.write(buffer, 0, n);
		}
		for (String field : body.toString("UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], "UTF-8"), (pair.length > 1) ? URLDecoder.decode(pair[1], "UTF-8") : "");
		}
		return form;
	}

	static void answer(HttpExchange exchange, int status, byte[] answer) throws IOException {
		exchange.sendResponseHeaders(status, (answer.length == 0) ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
