package com.norvaza.oms.common.accounting;

import com.norvaza.oms.common.GlobalSettings;

/**
 * An accounts receivable transaction of a client.
 */
public interface ClientARTransaction extends ARTransaction
{
    String getClientName();

    /**
     * @return the text describing the transaction in the client's sales history, null when it has
     *         none of its own
     */
    String getDescription(GlobalSettings settings);
}
