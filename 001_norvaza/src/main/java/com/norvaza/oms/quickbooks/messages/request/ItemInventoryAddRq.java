/*
 * Wraps an ItemInventoryAdd payload in the shared request envelope of GenericRequestMessage,
 * exposing it read-only.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request to add an inventory item.
 */
public class ItemInventoryAddRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private ItemInventoryAdd itemInventoryAdd;

    public ItemInventoryAdd getItemInventoryAdd()
    {
        return itemInventoryAdd;
    }
}
