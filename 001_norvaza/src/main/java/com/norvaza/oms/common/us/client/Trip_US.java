package com.norvaza.oms.common.us.client;

import java.io.Serializable;

/**
 * A trip us, as held by the client and exchanged with the OMS server.
 */
public class Trip_US implements Serializable {

    private static final long serialVersionUID = 1L;

    private long defaultTaxId;
    private String merchantNumber;

    public long getDefaultTaxId() {
        return defaultTaxId;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }
}
