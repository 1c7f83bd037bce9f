package com.norvaza.oms.common.product;

import java.io.Serializable;

/**
 * A hearing aid id, as held by the client and exchanged with the OMS server.
 */
public class HearingAidID implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private boolean draft;

    /** Creates an empty id (filled in by the server mapping). */
    public HearingAidID() {
    }

    public HearingAidID(Long arg0) {
        // MORDER-CTOR
    }

    public long getId() {
        return id;
    }

    public boolean isDraft() {
        return draft;
    }
}
