package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.SaleableSale;
import java.math.BigDecimal;

/**
 * A new aid return charge, as held by the client and exchanged with the OMS server.
 */
public class NewAidReturnCharge extends SaleableSale {

    private static final long serialVersionUID = 1L;

    /** The price the returned aid was sold at. */
    private BigDecimal originalAidReturnPrice;

    public BigDecimal getOriginalAidReturnPrice() {
        return originalAidReturnPrice;
    }
}
