package com.norvaza.oms.common.accounting;

import java.math.BigDecimal;
import java.util.Date;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * An accounts receivable transaction: an invoice, return, payment, refund, write-off, misc credit
 * or journal entry, as shown in the sales histories of clients and insurers.
 * <p>
 * Transaction types: 1 invoice, 2 return, 3 payment, 4 refund, 5 opening balance, 6 write-off or
 * credit, 7 misc credit, 8 journal entry, 13 insurer refund.
 */
public interface ARTransaction extends AccountingTransaction
{
    int getTransactionType();

    Long getTransactionId();

    Date getTransactionDate();

    /**
     * @return the id of the transaction in the accounting system, null while it is not synchronized
     */
    String getAccountingID();

    /**
     * @return the text describing the transaction in the histories, null when it has none of its
     *         own
     */
    String getDescription(GlobalSettings settings);

    /**
     * @return the part of the transaction that concerns the client
     */
    BigDecimal getClientAmount(GlobalSettings settings);

    /**
     * @return the part of the client amount not yet applied
     */
    BigDecimal getOpenClientAmount(GlobalSettings settings);

    /**
     * @param insurer the insurer whose part is wanted, or null for every third party
     * @return the part of the transaction that concerns third parties (insurers)
     */
    BigDecimal getThirdPartyAmount(InsurerID insurer);

    /**
     * @param insurer the insurer whose part is wanted, or null for every third party
     * @return the part of the third party amount not yet applied
     */
    BigDecimal getOpenThirdPartyAmount(InsurerID insurer);

    boolean isSyncRequested();

    void setSyncRequested(boolean syncRequested);

    /**
     * @return the id of the user who excluded the transaction from accounting synchronization,
     *         null when it is not excluded
     */
    Long getExcludedById();

    /**
     * @return true when the transaction was entered by hand in the accounting system
     */
    boolean isManualEntry();
}
