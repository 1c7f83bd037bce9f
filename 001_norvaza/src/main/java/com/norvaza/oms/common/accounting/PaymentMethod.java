package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class PaymentMethod extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private long depositAccountId;
    private String gatewayPaymentMethodName;
    private long refundAccountId;

    // TODO cloneListItem()  e.g. method = (PaymentMethod)paymentMethod.cloneListItem();

    public long getDepositAccountId()
    {
        return depositAccountId;
    }

    public String getGatewayPaymentMethodName()
    {
        return gatewayPaymentMethodName;
    }

    public long getRefundAccountId()
    {
        return refundAccountId;
    }

    public void setGatewayPaymentMethodName(String gatewayPaymentMethodName)
    {
        this.gatewayPaymentMethodName = gatewayPaymentMethodName;
    }

    public void setDepositAccountId(long depositAccountId)
    {
        this.depositAccountId = depositAccountId;
    }

    public void setRefundAccountId(long refundAccountId)
    {
        this.refundAccountId = refundAccountId;
    }
}
