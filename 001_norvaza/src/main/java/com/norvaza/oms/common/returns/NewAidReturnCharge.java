package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.SaleableSale;

/**
 * A new aid return charge, as held by the client and exchanged with the OMS server.
 */
public class NewAidReturnCharge extends SaleableSale {

    private static final long serialVersionUID = 1L;
}
