package com.norvaza.oms.common.order;

import java.math.BigDecimal;

/**
 * A new aid order option, as held by the client and exchanged with the OMS server.
 */
public class NewAidOrderOption extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private NewAidOrder aidOrder;
    private BigDecimal clientPrice;
    private long optionId;
    private BigDecimal vendorPrice;

    public NewAidOrder getAidOrder() {
        return aidOrder;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public long getOptionId() {
        return optionId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setAidOrder(NewAidOrder aidOrder) {
        this.aidOrder = aidOrder;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }
}
