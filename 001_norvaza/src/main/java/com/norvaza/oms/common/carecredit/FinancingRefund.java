package com.norvaza.oms.common.carecredit;

/**
 * A refund made to the client's financing account; the transaction id is set once the refund is
 * recorded as a transaction of the clinic.
 */
public class FinancingRefund extends FinancingTransaction
{
    private static final long serialVersionUID = 1L;

    private Long transactionId;

    public Long getTransactionId()
    {
        return transactionId;
    }
}
