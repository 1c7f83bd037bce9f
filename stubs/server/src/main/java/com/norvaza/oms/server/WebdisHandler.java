package com.norvaza.oms.server;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stands in for the clinic's Webdis (Redis over HTTP) read that the client's redis: placeholders
 * use: GET /HGET/&lt;hash&gt;/&lt;key&gt;.txt answers the value of the key in the hash as text, from
 * the stand-in's store, or 404 when the hash or key is absent.
 */
public class WebdisHandler implements HttpHandler {

	private final Store store;

	public WebdisHandler(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		// "", "HGET", hash, key.txt
		String value = null;
		if (parts.length == 4 && parts[3].endsWith(".txt")) {
			value = store.hashValue(parts[2], parts[3].substring(0, parts[3].length() - ".txt".length()));
		}
		byte[] body = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(value == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
