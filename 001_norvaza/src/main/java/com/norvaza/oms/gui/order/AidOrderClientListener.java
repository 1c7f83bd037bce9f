/*
 * Listens for actions on one aid order; each event asks the browser panel's controller to show the
 * client whose ID the order information holds.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrderInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the client of an aid order.
 */
class AidOrderClientListener implements ActionListener {
    final AidOrderInformation information;
    final AidOrderBrowserPanel browserPanel;

    AidOrderClientListener(AidOrderBrowserPanel browserPanel, AidOrderInformation information) {
        this.browserPanel = browserPanel;
        this.information = information;
    }

    public void actionPerformed(ActionEvent ae) {
        // The client ID is read when the event fires, not at construction, so it reflects the
        // information object as it is at click time.
        browserPanel.controller.showClient(information.getClientID());
    }
}
