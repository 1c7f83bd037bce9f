package com.norvaza.oms.common.accounting;

import java.util.Comparator;

/**
 * Orders a client's transactions by transaction date; transactions without a date come first.
 */
public class ClientARTransactionDateComparator implements Comparator<ClientARTransaction>
{
    public int compare(ClientARTransaction first, ClientARTransaction second)
    {
        if (first.getTransactionDate() == null || second.getTransactionDate() == null)
        {
            return first.getTransactionDate() == null ? (second.getTransactionDate() == null ? 0 : -1) : 1;
        }
        return first.getTransactionDate().compareTo(second.getTransactionDate());
    }
}
