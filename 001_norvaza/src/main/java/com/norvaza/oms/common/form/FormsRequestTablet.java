package com.norvaza.oms.common.form;

import com.norvaza.common.GenericListItem;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A forms request tablet, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestTablet extends GenericListItem {

    private static final long serialVersionUID = 1L;

    private Long formsRequestId;
    private long tabletUUID;
    private long tripId;

    public FormsRequestTablet cloneFormsRequestTablet() {
        return (FormsRequestTablet) SerializationUtils.clone(this);
    }

    public Object compareTo(FormsRequestTablet arg0) {
        // MORDER-TODO
        return null;
    }

    public Long getFormsRequestId() {
        return formsRequestId;
    }

    public long getTabletUUID() {
        return tabletUUID;
    }

    public long getTripId() {
        return tripId;
    }

    public void setFormsRequestId(Long formsRequestId) {
        this.formsRequestId = formsRequestId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }
}
