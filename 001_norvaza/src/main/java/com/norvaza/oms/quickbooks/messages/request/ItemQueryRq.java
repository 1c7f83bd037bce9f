/*
 * Request message that names the item to query by its list id, which setListID stores as given,
 * null included.
 */
package com.norvaza.oms.quickbooks.messages.request;

/**
 * Request for an item.
 */
public class ItemQueryRq extends GenericRequestMessage
{
    private static final long serialVersionUID = 1L;

    private String listID;

    public void setListID(String listID)
    {
        this.listID = listID;
    }
}
