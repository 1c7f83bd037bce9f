package com.norvaza.oms.common.product;

/**
 * An item sold once under a description of its own, not kept in the clinic's lists (e.g. the
 * lines of a delivery note).
 */
public class MiscellaneousItem extends Saleable {

    private static final long serialVersionUID = 1L;

    {
        setSaleableType(8);
    }

    /** Creates an item without a description. */
    public MiscellaneousItem() {
    }

    /**
     * @param description what the item is
     */
    public MiscellaneousItem(String description) {
        setDescription(description);
    }

    /**
     * @param taxCode the client tax code as a one-character text
     */
    public void setClientTaxCodeString(String taxCode) {
        if (taxCode != null && !taxCode.isEmpty()) {
            setClientTaxCode(taxCode.charAt(0));
        }
    }
}
