/*
 * Identifies an existing purchase order by its transaction id and carries a new memo for it; both
 * are plain strings and either may be null.
 */
package com.norvaza.oms.quickbooks.messages.request;

import java.io.Serializable;

/**
 * Changes to a purchase order.
 */
public class PurchaseOrderMod implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String txnID;
    private String memo;

    public String getTxnID()
    {
        return txnID;
    }

    public String getMemo()
    {
        return memo;
    }
}
