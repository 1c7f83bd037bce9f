package com.norvaza.oms.quickbooks.messages.response;

/**
 * An item as returned by the accounting system.
 */
public class ItemRet extends ListRet
{
    private static final long serialVersionUID = 1L;
}
