/*
 * Single-method callback through which a changed Client is handed to the implementer.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;

public interface ClientCallback {

    public void onClientChanged(Client client);

}
