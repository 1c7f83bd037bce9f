package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.sql.Timestamp;

import com.norvaza.oms.common.insurer.InsurerID;

/**
 * An amount of an insurer payment or credit applied to an order (invoice), with the payment it
 * comes from.
 */
public class InsurerPaymentApplication extends PaymentApplication
{
    private static final long serialVersionUID = 1L;

    private Long invoiceNumber;
    private InsurerID insurerID;
    private Long paymentId;
    private Timestamp paymentDate;
    /** Id of the order in the accounting system. */
    private String orderAccountingID;

    public InsurerPaymentApplication(long orderId, Long invoiceNumber, String txnAccountingId, BigDecimal appliedAmount)
    {
        super(orderId, 1, appliedAmount, txnAccountingId);
        this.invoiceNumber = invoiceNumber;
    }

    public Long getInvoiceNumber()
    {
        return invoiceNumber;
    }

    public InsurerID getInsurerID()
    {
        return insurerID;
    }

    public void setInsurerID(InsurerID insurerID)
    {
        this.insurerID = insurerID;
    }

    public Long getPaymentId()
    {
        return paymentId;
    }

    public Timestamp getPaymentDate()
    {
        return paymentDate;
    }

    public void setPaymentId(long paymentId)
    {
        this.paymentId = paymentId;
    }

    public void setOrderAccountingID(String orderAccountingID)
    {
        this.orderAccountingID = orderAccountingID;
    }
}
