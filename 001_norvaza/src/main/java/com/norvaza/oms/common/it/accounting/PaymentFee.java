package com.norvaza.oms.common.it.accounting;

import com.norvaza.common.GenericListItem;

public class PaymentFee extends GenericListItem
{
    private static final long serialVersionUID = 1L;

}
