package com.norvaza.oms.common.accounting.batch;

import java.io.Serializable;

public class OMSAccountingConstants implements Serializable
{
    private static final long serialVersionUID = 1L;

    // TODO constant
    public static final int[] ACCOUNTING_BATCH_SYNC_DELETE_TRANSACTION_TYPES = {};

    // TODO constant
    public static final int[] ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES = {};

    // TODO constant
    public static final int[] TRANSACTION_TYPES = {};
}
