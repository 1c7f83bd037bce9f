/*
 * Forwards each componentShown event to the payment panel's onComponentShown. Hide, move and
 * resize events fall to the adapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownListener extends ComponentAdapter {

    PanelShownListener(Enter3pPaymentPanel panel) {
        super();
        this.panel = panel;
    }

    public void componentShown(ComponentEvent e) {
        panel.onComponentShown(e);
    }

    final Enter3pPaymentPanel panel;
}
