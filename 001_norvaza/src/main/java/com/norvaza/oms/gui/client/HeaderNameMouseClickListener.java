/*
 * Any mouse click on the header name panel calls its launchCareCredit; the event itself is not
 * used.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderNameMouseClickListener extends MouseAdapter {
    final ClientSummaryHeaderNamePanel panel;

    HeaderNameMouseClickListener(ClientSummaryHeaderNamePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        panel.launchCareCredit();
    }
}
