package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

import com.norvaza.oms.common.insurer.InsurerID;

/**
 * An amount of an insurer's credit (e.g. a return or misc credit) applied through an insurer
 * payment.
 */
public class InsurerPaymentCreditApplication extends PaymentApplication
{
    private static final long serialVersionUID = 1L;

    private InsurerID insurerID;

    public InsurerPaymentCreditApplication(InsurerID insurerID, Long creditTxnId, int creditTxnType, BigDecimal appliedAmount,
            String txnAccountingId)
    {
        super(creditTxnId == null ? 0 : creditTxnId.longValue(), creditTxnType, appliedAmount, txnAccountingId);
        this.insurerID = insurerID;
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }
}
