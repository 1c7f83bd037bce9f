/*
 * Response holding the one item found by a query, as an ItemRet carrying its list id and edit
 * sequence.
 */
package com.norvaza.oms.quickbooks.messages.response;

/**
 * Response to an item query.
 */
public class ItemQueryRs extends GenericResponseMessage
{
    private static final long serialVersionUID = 1L;

    private ItemRet itemRet;

    public ItemRet getItemRet()
    {
        return itemRet;
    }
}
