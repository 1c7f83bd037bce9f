package com.norvaza.oms.common.carecredit;

/**
 * A payment made through the client's financing account.
 */
public class FinancingPayment extends FinancingTransaction
{
    private static final long serialVersionUID = 1L;
}
