package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add a purchase order.
 */
public class PurchaseOrderAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private PurchaseOrderAdd poAdd;

    public PurchaseOrderAdd getPoAdd()
    {
        return poAdd;
    }
}
