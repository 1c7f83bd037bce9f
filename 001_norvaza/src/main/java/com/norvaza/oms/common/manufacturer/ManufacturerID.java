package com.norvaza.oms.common.manufacturer;

import java.io.Serializable;

/**
 * Identifies a manufacturer (vendor). Ids are equal when they name the same manufacturer.
 */
public class ManufacturerID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    /** Creates an empty id (filled in by the server mapping). */
    public ManufacturerID() {
    }

    /**
     * @param id the manufacturer's id
     */
    public ManufacturerID(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /**
     * @return the manufacturer's id, under the name list items use for it
     */
    public long getItemId() {
        return id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ManufacturerID && id == ((ManufacturerID) obj).id;
    }

    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
