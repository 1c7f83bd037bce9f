package com.norvaza.oms.quickbooks.messages.request;

public class ItemInventoryAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String itemInventoryAdd;

    public String getItemInventoryAdd()
    {
        return itemInventoryAdd;
    }
}
