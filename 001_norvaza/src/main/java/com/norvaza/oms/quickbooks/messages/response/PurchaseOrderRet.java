package com.norvaza.oms.quickbooks.messages.response;

public class PurchaseOrderRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;
}
