package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A method of payment (cash, cheque, credit card, ...), with the accounts its payments are
 * deposited to and its refunds paid from, and the name of the method at the payment gateway.
 */
public class PaymentMethod extends GenericListItem implements Comparable<GenericListItem>
{
    private static final long serialVersionUID = 1L;

    private long depositAccountId;
    private long refundAccountId;
    /** Name of the method at the payment gateway, null when payments are not processed there. */
    private String gatewayPaymentMethodName;

    public long getDepositAccountId()
    {
        return depositAccountId;
    }

    public void setDepositAccountId(long depositAccountId)
    {
        this.depositAccountId = depositAccountId;
    }

    public long getRefundAccountId()
    {
        return refundAccountId;
    }

    public void setRefundAccountId(long refundAccountId)
    {
        this.refundAccountId = refundAccountId;
    }

    public String getGatewayPaymentMethodName()
    {
        return gatewayPaymentMethodName;
    }

    public void setGatewayPaymentMethodName(String gatewayPaymentMethodName)
    {
        this.gatewayPaymentMethodName = gatewayPaymentMethodName;
    }

    /**
     * @return a copy to edit
     */

    /**
     * Methods sort by description.
     */
    public int compareTo(GenericListItem other)
    {
        return String.valueOf(getDescription()).compareToIgnoreCase(String.valueOf(other.getDescription()));
    }
}
