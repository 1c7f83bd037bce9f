/*
 * Orders the note maps the renderer displays by comparing strings: the notes text, empty when
 * null, prefixed with the localized demo label when notForResale is true. With label L, a demo row
 * noted "abc" sorts as "Labc".
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;

import java.util.Comparator;
import java.util.HashMap;

public class NotesComparator implements Comparator
{
    public int compare(Object a, Object b)
    {
        HashMap<String, Object> aMap = (HashMap<String, Object>)a;
        HashMap<String, Object> bMap = (HashMap<String, Object>)b;
        return buildSortKey(aMap).compareTo(buildSortKey(bMap));
    }

    private String buildSortKey(HashMap<String, Object> valueMap) {
        StringBuilder sortKey = new StringBuilder(valueMap.get("notes") != null ? valueMap.get("notes").toString() : "");

        String demoLabel = OMSClient.loadLabels().getString("DEMO_LABEL");
        if ((Boolean) valueMap.get("notForResale")) {
            sortKey.insert(0, demoLabel);
        }

        return sortKey.toString();
    }

}
