package com.norvaza.oms.common.accounting.batch;

public class SkippedMessage extends GenericAccountingSynchronizationItem
{
    private static final long serialVersionUID = 1L;
}
