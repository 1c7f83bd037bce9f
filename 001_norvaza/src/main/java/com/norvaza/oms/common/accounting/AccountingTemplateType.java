package com.norvaza.oms.common.accounting;

import com.norvaza.common.GenericListItem;

/**
 * A type of accounting template (invoice, credit memo, ...), as offered in the template type lists.
 */
public class AccountingTemplateType extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    public AccountingTemplateType(long typeId, String name)
    {
        setItemId(typeId);
        setDescription(name);
    }
}
