package com.norvaza.oms.server;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * A plain stand-in for the OpenAI-compatible chat completions API that Blueprint AI posts to
 * (GlobalSettings.openAIApiUrl points here). No model runs and nothing leaves the machine: each
 * request is recorded in the store (hash "aiRequests") and answered, in the API's response form,
 * with the user's text unchanged (what follows the prompt's closing ": ").
 */
public class AiStandInHandler implements HttpHandler {

	private final Store store;

	public AiStandInHandler(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String content = "";
		JSONArray messages = request.getJSONArray("messages");
		for (int i = 0; i < messages.length(); i++) {
			if ("user".equals(messages.getJSONObject(i).getString("role"))) {
				content = messages.getJSONObject(i).getString("content");
			}
		}
		store.putHashValue("aiRequests", String.valueOf(System.nanoTime()), content);
		String text = content.contains(": ") ? content.substring(content.indexOf(": ") + 2) : content;
		JSONObject answer = new JSONObject()
				.put("model", request.optString("model"))
				.put("choices", new JSONArray().put(new JSONObject().put("index", 0)
						.put("message", new JSONObject().put("role", "assistant").put("content", text))))
				.put("usage", new JSONObject().put("total_tokens", 0));
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
