package com.norvaza.oms.common.clientreporting.context;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;

/**
 * Context of the Assistive Devices Program application forms: they are made for a client, so they
 * apply whenever there is a client, whatever the aid state or order.
 */
public class ADPFormContextValidator implements ReportingContextValidator {

    private static final long serialVersionUID = 1L;

    public boolean isContextValid(Client client) {
        return client != null;
    }

    public boolean isContextValid(Client client, int aidState) {
        return isContextValid(client);
    }

    public boolean isContextValid(Client client, ClientOrder order) {
        return isContextValid(client);
    }
}
