package com.norvaza.oms.common.accounting.batch;

/**
 * Constants of the accounting synchronization. Request types number the requests sent to the
 * accounting system: 0 invoice, 1 purchase order, 2 credit memo, 3 vendor credit, 4 estimate,
 * 5 received payment, 6 sales receipt, 7 deposit, 8 cheque, 9 bill payment, 10 customer refund,
 * 11 bill, 12 changed customer, 13 changed item, 14 added item, 15 changed invoice, 16 added
 * customer, 17 changed received payment, 18 journal entry, 19 changed purchase order, 20 added
 * vendor, 21 void, 22 delete, 23 added account, 24 changed vendor, 25 added payment method.
 */
public final class OMSAccountingConstants
{
    /** Every message type, each with its label TRANSACTION_TYPE_n; the index is the type. */
    public static final int[] TRANSACTION_TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25};

    /**
     * Synchronization message types (of the clinic's transactions) that void or delete a
     * transaction in the accounting system: the types the sync sends as void or delete requests.
     */
    public static final int[] ACCOUNTING_BATCH_SYNC_DELETE_TRANSACTION_TYPES = {1, 7, 8, 15, 16, 22, 26, 27, 33, 37, 40, 41,
            43, 45, 47, 56, 59, 63, 71, 72, 73, 74, 75, 76, 77, 78, 80, 82, 85, 87, 90, 94, 96, 97, 98, 103};

    /**
     * Synchronization message types that cannot be excluded from the sync: the voids and deletes,
     * since the transaction they remove is already gone in the clinic.
     */
    public static final int[] ACCOUNTING_BATCH_SYNC_UNABLE_TO_EXCLUDE_TYPES = ACCOUNTING_BATCH_SYNC_DELETE_TRANSACTION_TYPES;

    private OMSAccountingConstants()
    {
    }
}
