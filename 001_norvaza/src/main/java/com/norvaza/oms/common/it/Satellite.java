package com.norvaza.oms.common.it;

import com.norvaza.common.GenericListItem;

public class Satellite extends GenericListItem
{
    private static final long serialVersionUID = 1L;

    private long branchId;

    public long getBranchId()
    {
        return branchId;
    }

}
