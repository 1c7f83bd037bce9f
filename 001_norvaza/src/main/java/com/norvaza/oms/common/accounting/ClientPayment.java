package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * A payment received from a client.
 */
public class ClientPayment extends Payment implements ClientARTransaction
{
    private static final long serialVersionUID = 1L;

    private String chequeNumber;
    /** Id of the journal entry that recorded the cheque as NSF (returned), null otherwise. */
    private Long nSFEntryId;

    public Timestamp getPaymentTimestamp()
    {
        return transactionTime;
    }

    public void setPaymentTimestamp(Timestamp paymentTimestamp)
    {
        this.transactionTime = paymentTimestamp;
    }

    public String getChequeNumber()
    {
        return chequeNumber;
    }

    public void setChequeNumber(String chequeNumber)
    {
        this.chequeNumber = chequeNumber;
    }

    public Long getNSFEntryId()
    {
        return nSFEntryId;
    }

    public BigDecimal getClientAmount(GlobalSettings settings)
    {
        return paymentAmount;
    }

    public BigDecimal getOpenClientAmount(GlobalSettings settings)
    {
        return getUnusedAmount();
    }

    /**
     * A client payment has no third party part.
     */
    public BigDecimal getThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }

    public BigDecimal getOpenThirdPartyAmount(InsurerID insurer)
    {
        return BigDecimal.ZERO;
    }
}
