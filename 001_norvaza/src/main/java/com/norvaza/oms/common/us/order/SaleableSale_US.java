package com.norvaza.oms.common.us.order;

import com.norvaza.oms.common.order.SaleableSale;
import java.util.List;

/**
 * A saleable sale us, as held by the client and exchanged with the OMS server.
 */
public class SaleableSale_US extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private List<PQRSMeasure> pQRSMeasures;

    public List<PQRSMeasure> getPQRSMeasures() {
        return pQRSMeasures;
    }

    public void setPQRSMeasures(List<PQRSMeasure> pQRSMeasures) {
        this.pQRSMeasures = pQRSMeasures;
    }
}
