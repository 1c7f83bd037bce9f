/*
 * Response holding the item that was added, as an ItemRet carrying its list id and edit sequence.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to adding an item.
 */
public class ItemAddRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ItemRet itemRet;

    public ItemRet getItemRet()
    {
        return itemRet;
    }
}
