package com.norvaza.oms.common.accounting;

import java.io.Serializable;

/**
 * A transaction that is booked against a location (trip) of the clinic, e.g. a payment or refund
 * selected for a bank deposit.
 */
public interface AccountingTransaction extends Serializable
{
    /**
     * @return the id of the trip (location) the transaction was entered for
     */
    Long getTransactionTripId();
}
