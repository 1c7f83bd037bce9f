package com.norvaza.oms.quickbooks.messages.request;

public class ItemNonInventoryAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String itemNonInventoryAdd;

    public String getItemNonInventoryAdd()
    {
        return itemNonInventoryAdd;
    }
}
