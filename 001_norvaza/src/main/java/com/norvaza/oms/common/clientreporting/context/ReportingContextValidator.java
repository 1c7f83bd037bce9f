package com.norvaza.oms.common.clientreporting.context;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import java.io.Serializable;

/**
 * Tells whether a report template (a form) applies in a context: for a client, for one of the
 * client's aids in a given state, or for one of the client's orders. Templates without a validator
 * apply everywhere.
 */
public interface ReportingContextValidator extends Serializable {

    /**
     * @param client the client, or null
     */
    boolean isContextValid(Client client);

    /**
     * @param client the client, or null
     * @param aidState the state of the client's aid
     */
    boolean isContextValid(Client client, int aidState);

    /**
     * @param client the client, or null
     * @param order the order
     */
    boolean isContextValid(Client client, ClientOrder order);
}
