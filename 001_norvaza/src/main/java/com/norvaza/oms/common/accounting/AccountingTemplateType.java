package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

public class AccountingTemplateType extends GenericListItem
{
    private static final long serialVersionUID = 1L;

}
