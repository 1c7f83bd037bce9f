package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ManufacturerBill;

/**
 * A manufacturer bill us, as held by the client and exchanged with the OMS server.
 */
public class ManufacturerBill_US extends ManufacturerBill {

    private static final long serialVersionUID = 1L;

    private long taxId;
    private long tripId;

    public Object calculateTotalExpenses(GlobalSettings arg0) {
        // MORDER-TODO
        return null;
    }

    public long getTaxId() {
        return taxId;
    }

    public long getTripId() {
        return tripId;
    }

    public void setTaxId(long taxId) {
        this.taxId = taxId;
    }
}
