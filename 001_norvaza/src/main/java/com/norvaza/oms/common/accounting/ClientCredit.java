package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;

/**
 * A write-off given to a client.
 */
public class ClientCredit extends Credit implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    public ClientCredit()
    {
    }

    /**
     * A credit for the order, at its location, with a line for each item of the order not
     * returned, for the credit screen to credit.
     */
    public ClientCredit(ClientOrder order, GlobalSettings settings)
    {
        orderId = order.getOrderId();
        tripId = order.getTripId();
        for (SaleableSale item : order.allOrderItems())
        {
            if (item.getSaleable() != null && item.getQuantity() > item.getReturnedQuantity())
            {
                creditLines.add(new CreditLine(item, settings));
            }
        }
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return creditAmount;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return getUnappliedAmount();
    }

    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }
}
