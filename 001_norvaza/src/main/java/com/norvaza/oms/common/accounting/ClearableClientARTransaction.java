package com.norvaza.oms.common.accounting;

/**
 * A client transaction that can be cleared (reconciled), e.g. against a bank statement.
 */
public interface ClearableClientARTransaction extends ClientARTransaction
{
    boolean isCleared();
}
