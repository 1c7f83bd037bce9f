/*
 * Holds a result fixed at construction and, when run, hands it to the panel's
 * navigatorPanel.handleSuccess, read at run time.
 */
package com.norvaza.oms.gui.client;

class ClientSummaryPanelSuccessRunnable implements Runnable {

    final Object result;
    final ClientSummaryPanel panel;

    ClientSummaryPanelSuccessRunnable(ClientSummaryPanel panel, Object result) {
        this.panel = panel;
        this.result = result;
    }

    public void run() {
        panel.navigatorPanel.handleSuccess(result);
    }

}
