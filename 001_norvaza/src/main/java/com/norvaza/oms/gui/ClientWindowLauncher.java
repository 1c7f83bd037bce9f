/*
 * A Runnable that opens the client window for one search-result entry when it runs, through the
 * GUI controller returned by OMSClient.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;

class ClientWindowLauncher implements Runnable {
    final TargetedClientInformation information;
    final GUIController controller;

    ClientWindowLauncher(GUIController controller, TargetedClientInformation information) {
        this.controller = controller;
        this.information = information;
    }

    @Override
    public void run() {
        // The window is opened through the controller returned by OMSClient.getGuiController(), so
        // whatever that static call returns at run time is used.
        OMSClient.getGuiController().openClient(information);
    }
}
