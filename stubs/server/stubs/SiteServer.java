/*
 * Stand-in for the two web sites that the lists read (blog.jobbole.com and dailynews.example):
 * a small HTTP server on 127.0.0.1 that the JVM uses as its HTTP proxy, so the app's own
 * addresses reach it. It serves stubs/sites/<host>/<path and query, '/', '?' and '=' made '_'>
 * and answers 404 for anything else.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SiteServer {

	private static final Path SITES = Paths.get("stubs", "sites");
	private static HttpServer server;

	private SiteServer() {
	}

	/** Starts the server once and points http.proxyHost / http.proxyPort at it. */
	public static synchronized void startAsProxy() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", SiteServer::serve);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String name = (uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery()))
				.replaceAll("[/?=]+", "_").replaceAll("^_|_$", "");
		Path file = SITES.resolve(host).resolve(name.isEmpty() ? "index" : name);
		byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type",
				name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
