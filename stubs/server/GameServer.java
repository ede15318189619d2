package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game's server (the real one is not available): a small JDK-only HTTP server
 * on 127.0.0.1. It is given a port and a file of exchange codes, one a line.
 * /wnsv2/tsexchange.do?code=X answers "OK" for a listed code, each code once, and "" otherwise.
 * /lottery/redpaper.html is a plain page.
 * Run: java stubs/server/GameServer.java PORT CODES_FILE
 */
public class GameServer {

	static final String LOTTERY_PAGE = "<html><head><meta charset=\"UTF-8\"><title>抽奖</title></head>"
			+ "<body><h2>红包抽奖</h2><p>活动尚未开始，敬请期待。</p></body></html>";

	public static HttpServer start(int port, String codesFile) throws IOException {
		final Set<String> codes = new HashSet<String>();
		for (String line : Files.readAllLines(Paths.get(codesFile), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0) {
				codes.add(line.trim());
			}
		}
		HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		httpServer.createContext("/wnsv2/tsexchange.do", exchange -> {
			String code = queryValue(exchange.getRequestURI().getRawQuery(), "code");
			boolean granted;
			synchronized (codes) {
				granted = code != null && codes.remove(code);
			}
			reply(exchange, granted ? "OK" : "", "text/plain; charset=UTF-8");
		});
		httpServer.createContext("/lottery/redpaper.html", exchange -> {
			reply(exchange, LOTTERY_PAGE, "text/html; charset=UTF-8");
		});
		httpServer.start();
		return httpServer;
	}

	static String queryValue(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	static void reply(HttpExchange exchange, String text, String contentType) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		if (body.length == 0) {
			exchange.sendResponseHeaders(200, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port, args[1]);
		System.out.println("GameServer on 127.0.0.1:" + port);
	}
}
