/*
 * Response holding the item after a change, as an ItemRet carrying its current edit sequence.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to changing an item.
 */
public class ItemModRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ItemRet itemRet;

    public ItemRet getItemRet()
    {
        return itemRet;
    }
}
