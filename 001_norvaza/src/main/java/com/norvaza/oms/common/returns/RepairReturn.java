package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.SaleableSale;

/**
 * A repair return, as held by the client and exchanged with the OMS server.
 */
public class RepairReturn extends SaleableSale {

    private static final long serialVersionUID = 1L;
}
