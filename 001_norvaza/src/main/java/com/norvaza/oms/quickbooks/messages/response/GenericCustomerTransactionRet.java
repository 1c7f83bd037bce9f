package com.norvaza.oms.quickbooks.messages.response;

public class GenericCustomerTransactionRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;
}
