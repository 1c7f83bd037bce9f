package com.norvaza.oms.common.insurer;

import com.norvaza.oms.common.accounting.CreditReceiver;
import java.math.BigDecimal;

/**
 * A insurer id, as held by the client and exchanged with the OMS server.
 */
public class InsurerID extends CreditReceiver {

    private static final long serialVersionUID = 1L;

    private String description;
    private long id;
    private String insuredNote;
    private int insurerType;
    private long itemId;
    private BigDecimal openBalance;
    private boolean active;

    /** Creates an empty id (filled in by the server mapping). */
    public InsurerID() {
    }

    public InsurerID(Long arg0, int arg1, String arg2, boolean arg3) {
        // MORDER-CTOR
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getInsuredNote() {
        return insuredNote;
    }

    public int getInsurerType() {
        return insurerType;
    }

    public long getItemId() {
        return itemId;
    }

    public BigDecimal getOpenBalance() {
        return openBalance;
    }

    public boolean isActive() {
        return active;
    }
}
