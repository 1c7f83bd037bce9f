/*
 * Any mouse click on the header name panel calls its launchCareCredit, whichever button or click
 * count.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderNameClickListener extends MouseAdapter {
    final ClientSummaryHeaderNamePanel panel;

    HeaderNameClickListener(ClientSummaryHeaderNamePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        panel.launchCareCredit();
    }
}
