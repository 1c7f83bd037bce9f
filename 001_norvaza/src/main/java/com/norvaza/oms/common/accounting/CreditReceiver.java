package com.norvaza.oms.common.accounting;

/**
 * Who a payment comes from or a credit goes to: a client (type 0) or an insurer.
 */
public interface CreditReceiver
{
    /**
     * @return 0 for a client, otherwise the kind of third party
     */
    int getType();

    String getName();

    long getId();
}
