package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModelOption;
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

    /** Creates an empty option (filled in by the server mapping). */
    public NewAidOrderOption() {
    }

    public NewAidOrderOption(Client arg0, InsurerID arg1, NewAidOrder arg2, HearingAidModelOption arg3, Object arg4, Object arg5, long arg6) {
        // MORDER-CTOR
    }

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
