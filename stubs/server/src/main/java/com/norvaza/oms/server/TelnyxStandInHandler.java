// Stand-in for the SMS provider's number search API (Telnyx available_phone_numbers), served by the OMS server stand-in.
package com.norvaza.oms.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * A small stand-in for the SMS provider's number search (Telnyx, GET {telnyx.api.url}/available_phone_numbers,
 * the one call TelnyxNumberProvisioningEngine makes). Its inventory is the block of numbers 555-0100 to 555-0199 in
 * each area code asked for (555 when none is given, 800 for toll-free); a number the clinic has ordered
 * (MessagingServices.createSmsSendingNumber, hash "smsNumberOrders") is no longer offered. The filters on the area
 * code, the country, the region and the digits the number contains or ends with are applied; ten numbers at most
 * are answered, in the provider's form. A text sent through its messages API (POST {telnyx.api.url}/messages, JSON
 * "from", "to", "text") from a client's phone to a clinic's number reaches the clinic as the client's message, in
 * a new conversation when the phone has none (MessagingServices.receiveSmsMessage). Nothing leaves the machine.
 */
public class TelnyxStandInHandler implements HttpHandler {

	static final String ORDERS = "smsNumberOrders";

	private final Store store;
	private final MessagingServices messaging;

	public TelnyxStandInHandler(Store store, MessagingServices messaging) {
		this.store = store;
		this.messaging = messaging;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> filters = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			filters.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		if (exchange.getRequestURI().getPath().endsWith("/messages") && "POST".equals(exchange.getRequestMethod())) {
			JSONObject text = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			boolean delivered = messaging.receiveSmsMessage(text.getString("from"), text.getString("to"), text.getString("text")) != null;
			answer(exchange, delivered ? 200 : 422, delivered ? new JSONObject().put("data", text.put("record_type", "message"))
					: new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("detail", text.getString("to") + " is none of the clinic's numbers"))));
			return;
		}
		if (!exchange.getRequestURI().getPath().endsWith("/available_phone_numbers")) {
			answer(exchange, 404, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("detail", "No such resource"))));
			return;
		}
		boolean tollFree = "toll_free".equals(filters.get("filter[phone_number_type]"));
		String areaCode = filters.getOrDefault("filter[national_destination_code]", tollFree ? "800" : "555");
		String country = filters.getOrDefault("filter[country_code]", "US");
		String region = filters.get("filter[administrative_area]");
		String contains = filters.get("filter[phone_number][contains]");
		String endsWith = filters.get("filter[phone_number][ends_with]");
		JSONArray data = new JSONArray();
		for (int line = 100; line < 200 && data.length() < 10; line++) {
			String number = ("GB".equals(country) ? "+44" : "+1") + areaCode + "5550" + line;
			if ((contains == null || number.contains(contains)) && (endsWith == null || number.endsWith(endsWith))
					&& store.hashValue(ORDERS, number) == null) {
				JSONArray regions = new JSONArray().put(new JSONObject().put("region_type", "country_code").put("region_name", country));
				if (region != null) {
					regions.put(new JSONObject().put("region_type", "state").put("region_name", region))
							.put(new JSONObject().put("region_type", "location").put("region_name", "Area code " + areaCode));
				}
				data.put(new JSONObject().put("record_type", "available_phone_number").put("phone_number", number)
						.put("region_information", regions));
			}
		}
		answer(exchange, 200, new JSONObject().put("data", data).put("metadata", new JSONObject().put("total_results", data.length())));
	}

	private static void answer(HttpExchange exchange, int status, JSONObject json) throws IOException {
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
