package com.norvaza.oms.quickbooks.messages.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A received payment as returned by the accounting system.
 */
public class ReceivePaymentRet extends GenericCustomerTransactionRet
{
    private static final long serialVersionUID = 1L;

    private List<AppliedToTxnRet> appliedToTxnRets = new ArrayList<AppliedToTxnRet>();

    public List<AppliedToTxnRet> getAppliedToTxnRets()
    {
        return appliedToTxnRets;
    }
}
