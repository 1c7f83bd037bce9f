package com.norvaza.oms.common.it.accounting;

import com.norvaza.oms.common.accounting.PaymentMethod;

/**
 * A payment method (Italy): whether payments by it need the client's bank.
 */
public class PaymentMethod_IT extends PaymentMethod
{
    private static final long serialVersionUID = 1L;

    private boolean includeBank;

    public boolean isIncludeBank()
    {
        return includeBank;
    }

    public void setIncludeBank(boolean includeBank)
    {
        this.includeBank = includeBank;
    }
}
