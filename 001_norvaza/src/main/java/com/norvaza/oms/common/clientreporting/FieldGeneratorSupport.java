package com.norvaza.oms.common.clientreporting;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import java.util.Map;

/**
 * What the field generators share: the field values of a report made from its basic data and
 * parameters, and the JSON form of saved field values and data rows.
 */
public final class FieldGeneratorSupport {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private FieldGeneratorSupport() {
    }

    /**
     * @return the plain values (text, numbers, dates, flags) of the basic data and of the
     *         parameters, the parameters winning on equal names
     */
    public static Map<String, Object> plainValues(Map basicReportData, Map parameters) {
        Map<String, Object> fields = new HashMap<String, Object>();
        copyPlain(basicReportData, fields);
        copyPlain(parameters, fields);
        return fields;
    }

    private static void copyPlain(Map from, Map<String, Object> to) {
        if (from == null) {
            return;
        }
        for (Object o : from.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Object v = e.getValue();
            if (v instanceof String || v instanceof Number || v instanceof Date || v instanceof Boolean
                    || v instanceof Character) {
                to.put(String.valueOf(e.getKey()), v);
            }
        }
    }

    /**
     * @return the field values in the JSON, empty when there is none
     */
    public static Map fieldValuesFromJSON(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<String, Object>();
        }
        try {
            return MAPPER.readValue(json, HashMap.class);
        } catch (IOException ex) {
            throw new IllegalArgumentException("Field values are not valid JSON", ex);
        }
    }

    /**
     * @return the data rows in the JSON (each a map of values), empty when there is none
     */
    public static Collection dataSourceFromJSON(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<Object>();
        }
        try {
            return MAPPER.readValue(json, ArrayList.class);
        } catch (IOException ex) {
            throw new IllegalArgumentException("Form data is not valid JSON", ex);
        }
    }
}
