package com.norvaza.oms.common.accounting.batch;

/**
 * A synchronization message the user chose to skip; it can be sent again later.
 */
public class SkippedMessage extends GenericAccountingSynchronizationItem
{
    private static final long serialVersionUID = 1L;
}
