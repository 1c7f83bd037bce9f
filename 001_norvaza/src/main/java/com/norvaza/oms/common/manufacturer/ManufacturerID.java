package com.norvaza.oms.common.manufacturer;

import com.norvaza.common.GenericListItem;

/**
 * Identifies a manufacturer (vendor); a {@link Manufacturer} is one, so the screens' manufacturer
 * combos hand their selection on as the id. The id is the list item id. Ids are equal when they
 * name the same manufacturer.
 */
public class ManufacturerID extends GenericListItem {

    private static final long serialVersionUID = 1L;

    /** Creates an empty id (filled in by the server mapping). */
    public ManufacturerID() {
    }

    /**
     * @param id the manufacturer's id
     */
    public ManufacturerID(long id) {
        setItemId(id);
    }

    public long getId() {
        return getItemId();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ManufacturerID && getItemId() == ((ManufacturerID) obj).getItemId();
    }

    public int hashCode() {
        return (int) (getItemId() ^ (getItemId() >>> 32));
    }
}
