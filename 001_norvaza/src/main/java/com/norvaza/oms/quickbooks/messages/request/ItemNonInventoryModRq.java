package com.norvaza.oms.quickbooks.messages.request;

public class ItemNonInventoryModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String itemNonInventoryMod;

    public String getItemNonInventoryMod()
    {
        return itemNonInventoryMod;
    }
}
