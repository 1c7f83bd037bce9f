package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class FinancingTerms extends GenericListItem
{
    private static final long serialVersionUID = 1L;

}
