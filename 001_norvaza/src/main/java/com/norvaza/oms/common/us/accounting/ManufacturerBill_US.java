package com.norvaza.oms.common.us.accounting;

import com.norvaza.oms.common.accounting.ManufacturerBill;

/**
 * A manufacturer bill us, as held by the client and exchanged with the OMS server.
 */
public class ManufacturerBill_US extends ManufacturerBill {

    private static final long serialVersionUID = 1L;

    private long billId;
    private long taxId;
    private long tripId;

    public long getBillId() {
        return billId;
    }

    public long getTaxId() {
        return taxId;
    }

    public long getTripId() {
        return tripId;
    }

    public void notifyObservers() {
        // MORDER-TODO
    }
}
