package com.norvaza.oms.common.it.accounting;

import com.norvaza.common.GenericListItem;
import java.util.List;

public class PaymentTerm extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private List paymentTermInstallments;
    private boolean paymentTermImmediate;

    public List getPaymentTermInstallments()
    {
        return paymentTermInstallments;
    }

    public boolean isPaymentTermImmediate()
    {
        return paymentTermImmediate;
    }
}
