package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;

/**
 * An amount of a client payment or credit applied to an order (invoice) of the client.
 */
public class ClientPaymentOrderApplication extends PaymentApplication
{
    private static final long serialVersionUID = 1L;

    private Long invoiceNumber;

    /** Creates an empty application (filled in by the XML mapping). */
    public ClientPaymentOrderApplication()
    {
        super(0, 1, null, null);
    }

    public ClientPaymentOrderApplication(long orderId, Long invoiceNumber, BigDecimal appliedAmount, String txnAccountingId)
    {
        super(orderId, 1, appliedAmount, txnAccountingId);
        this.invoiceNumber = invoiceNumber;
    }

    public Long getInvoiceNumber()
    {
        return invoiceNumber;
    }
}
