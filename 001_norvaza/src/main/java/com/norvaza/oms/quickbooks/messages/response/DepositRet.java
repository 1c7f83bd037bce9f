package com.norvaza.oms.quickbooks.messages.response;

public class DepositRet extends GenericTransactionRet
{
    private static final long serialVersionUID = 1L;
}
