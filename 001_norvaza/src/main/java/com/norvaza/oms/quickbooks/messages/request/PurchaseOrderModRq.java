package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to change a purchase order.
 */
public class PurchaseOrderModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private PurchaseOrderMod poMod;

    public PurchaseOrderMod getPoMod()
    {
        return poMod;
    }
}
