package com.norvaza.oms.common.us.claim;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * An insurance claim item, as held by the client and exchanged with the OMS server.
 */
public class InsuranceClaimItem implements Comparable<InsuranceClaimItem>, Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal clientPrice;
    private String cptCode;
    private String itemDescription;
    private List<InsuranceClaimItemICDCode> itemIcdCodes;
    private List<InsuranceClaimItemModifier> itemModifiers;
    private int itemType;
    private boolean includeOnClaim;
    private long quantity;

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public String getCptCode() {
        return cptCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public List<InsuranceClaimItemICDCode> getItemIcdCodes() {
        return itemIcdCodes;
    }

    public List<InsuranceClaimItemModifier> getItemModifiers() {
        return itemModifiers;
    }

    public int getItemType() {
        return itemType;
    }

    /** @return the units billed on the line (the order line's quantity) */
    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public boolean isIncludeOnClaim() {
        return includeOnClaim;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    public void setCptCode(String cptCode) {
        this.cptCode = cptCode;
    }

    public void setIncludeOnClaim(boolean includeOnClaim) {
        this.includeOnClaim = includeOnClaim;
    }

    public void setItemIcdCodes(List<InsuranceClaimItemICDCode> itemIcdCodes) {
        this.itemIcdCodes = itemIcdCodes;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setItemModifiers(List<InsuranceClaimItemModifier> itemModifiers) {
        this.itemModifiers = itemModifiers;
    }

    /**
     * The same line of the order: of the same kind, description and units (its price, CPT code,
     * diagnosis pointers and modifiers are the claim's own and may differ), as an order saved again
     * matches its pending claim's lines.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && itemType == ((InsuranceClaimItem) other).itemType
                && quantity == ((InsuranceClaimItem) other).quantity && Objects.equals(itemDescription, ((InsuranceClaimItem) other).itemDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, quantity, itemDescription);
    }

    /** Orders by item description, ignoring case. */
    public int compareTo(InsuranceClaimItem other) {
        String a = getItemDescription();
        String b = other.getItemDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
