package com.norvaza.oms.quickbooks.messages.request;

public class ItemInventoryModRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String itemInventoryMod;

    public String getItemInventoryMod()
    {
        return itemInventoryMod;
    }
}
