package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.Comparator;
import hirondelle.date4j.DateTime;

/**
 * Orders interactions with a client by date, oldest first; interactions without a date come first.
 */
public class InteractionComparator implements Comparator<Interaction>, Serializable {

    private static final long serialVersionUID = 1L;

    public int compare(Interaction a, Interaction b) {
        DateTime da = a.getInteractionDate();
        DateTime db = b.getInteractionDate();
        if (da == null || db == null) {
            return da == null ? (db == null ? 0 : -1) : 1;
        }
        return da.compareTo(db);
    }
}
