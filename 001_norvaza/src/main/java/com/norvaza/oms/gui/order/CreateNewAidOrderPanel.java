/*
 * Aid order details panel for a client that always hands a null order to its parent.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;

public class CreateNewAidOrderPanel extends NewAidOrderDetailsPanel {

    public CreateNewAidOrderPanel(MainWindowActions guiController, Client client) {
        super(guiController, client, null);
    }
}
