/*
 * Stand-in for the survey API server, which can't be had here: a small HTTP server on 127.0.0.1.
 * It answers register with the survey or award in the json file it is given until answers or an
 * acceptance have been posted, and with an empty answer after that; it serves the files beside that
 * json (the images it names) and records every post. "{base}" in the json becomes its own address.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SurveyApiServer extends StubServer {
	private final File json;
	private final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	private boolean done = false;

	public SurveyApiServer(File json) throws IOException {
		this.json = json;
	}

	/** Every post so far: its fields, and its path under the key "path". */
	public synchronized List<Map<String, String>> posts() {
		return new ArrayList<Map<String, String>>(posts);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> post = form(exchange);
			byte[] answer;
			synchronized (this) {
				posts.add(post);
				done |= path.endsWith("/save/multi/answers") || path.endsWith("/competition/accepted");
				answer = (path.endsWith("/register") && !done)
						? new String(Files.readAllBytes(json.toPath()), "UTF-8").replace("{base}", url()).getBytes("UTF-8")
						: new byte[0];
			}
			answer(exchange, 200, answer);
		} else {
			File file = new File(json.getAbsoluteFile().getParentFile(), path);
			answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		}
	}
}
