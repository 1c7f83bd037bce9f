package com.norvaza.oms.common.insurer;

import java.io.Serializable;
import java.math.BigDecimal;
import org.apache.commons.lang3.SerializationUtils;

/**
 * An insurer saleable coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerSaleableCoverage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String catalogNo;
    private BigDecimal clientPrice;
    private String description;
    private InsurerID insurerID;

    public InsurerSaleableCoverage cloneSaleableCoverage() throws CloneNotSupportedException {
        return SerializationUtils.clone(this);
    }

    public String getCatalogNo() {
        return catalogNo;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public String getDescription() {
        return description;
    }

    public InsurerID getInsurerID() {
        return insurerID;
    }

    public void setCatalogNo(String catalogNo) {
        this.catalogNo = catalogNo;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInsurerID(InsurerID insurerID) {
        this.insurerID = insurerID;
    }

    /** The coverage as the lists of a sale's insurer items show it: its description. */
    @Override
    public String toString() {
        return description;
    }
}
