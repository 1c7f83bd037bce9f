package com.norvaza.oms.common.sms.telnyx;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaza.oms.common.exception.persistence.SmsNumberProvisioningException;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Searches the SMS number provider for phone numbers the clinic can buy as sending numbers. The
 * provider's API address can be changed with the system property {@code telnyx.api.url}.
 */
public final class TelnyxNumberProvisioningEngine {

    private static final String DEFAULT_API_URL = "https://api.telnyx.com/v2";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private TelnyxNumberProvisioningEngine() {
    }

    /**
     * @param apiKey the clinic's API key with the provider
     * @param areaCode the area code wanted, or null
     * @param countryCode the country (two letters, e.g. CA), or null
     * @param region the state or province wanted, or null
     * @param contains digits the number must contain, or null
     * @param endsWith digits the number must end with, or null
     * @param features the features the number must have (e.g. sms), or null
     * @param tollFree true for toll-free numbers, false for local ones
     * @return the numbers offered, each a map of the provider's fields
     * @throws SmsNumberProvisioningException when the provider refuses the search
     */
    public static ArrayList<LinkedHashMap> searchNumbers(String apiKey, String areaCode, String countryCode, String region,
            String contains, String endsWith, String features, boolean tollFree)
            throws SmsNumberProvisioningException, IOException, InterruptedException {
        Map<String, String> filters = new LinkedHashMap<String, String>();
        filters.put("filter[national_destination_code]", areaCode);
        filters.put("filter[country_code]", countryCode);
        filters.put("filter[administrative_area]", region);
        filters.put("filter[phone_number][contains]", contains);
        filters.put("filter[phone_number][ends_with]", endsWith);
        filters.put("filter[phone_number_type]", tollFree ? "toll_free" : "local");
        filters.put("filter[features][]", features);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : filters.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        String base = System.getProperty("telnyx.api.url", DEFAULT_API_URL);
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/available_phone_numbers" + query))
                .header("Authorization", "Bearer " + apiKey).header("Accept", "application/json")
                .timeout(Duration.ofSeconds(30)).GET().build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() / 100 != 2) {
            throw new SmsNumberProvisioningException("Number search failed (" + response.statusCode() + "): " + response.body());
        }
        Map body = MAPPER.readValue(response.body(), LinkedHashMap.class);
        Object data = body.get("data");
        ArrayList<LinkedHashMap> numbers = new ArrayList<LinkedHashMap>();
        if (data instanceof Iterable) {
            for (Object o : (Iterable) data) {
                if (o instanceof LinkedHashMap) {
                    numbers.add((LinkedHashMap) o);
                }
            }
        }
        return numbers;
    }
}
