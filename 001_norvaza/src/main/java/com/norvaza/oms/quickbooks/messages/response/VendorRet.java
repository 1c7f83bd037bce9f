package com.norvaza.oms.quickbooks.messages.response;

/**
 * A vendor as returned by the accounting system.
 */
public class VendorRet extends ListRet
{
    private static final long serialVersionUID = 1L;
}
