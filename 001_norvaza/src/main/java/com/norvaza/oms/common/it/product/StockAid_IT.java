package com.norvaza.oms.common.it.product;

import java.math.BigDecimal;

import com.norvaza.oms.common.product.StockAid;

/**
 * A stock aid (Italy), with its price to the client and the health service client it is reserved for.
 */
public class StockAid_IT extends StockAid
{
    private static final long serialVersionUID = 1L;

    private Long aslClientId;
    private BigDecimal clientPrice;

    public Long getAslClientId()
    {
        return aslClientId;
    }

    public BigDecimal getClientPrice()
    {
        return clientPrice;
    }

    public void setClientPrice(BigDecimal clientPrice)
    {
        this.clientPrice = clientPrice;
    }

    public void setAslClientId(Long aslClientId)
    {
        this.aslClientId = aslClientId;
    }

}
