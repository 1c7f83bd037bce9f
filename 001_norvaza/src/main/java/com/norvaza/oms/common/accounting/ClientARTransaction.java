package com.norvaza.oms.common.accounting;

/**
 * An accounts receivable transaction of a client.
 */
public interface ClientARTransaction extends ARTransaction
{
    String getClientName();
}
