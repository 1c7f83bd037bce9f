package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only clicks are handled. Presses and releases fall back to MouseAdapter's empty methods.
 */
class PanelMouseListener extends MouseAdapter {
    final ClientAudiologyStatusDialog panel;
    PanelMouseListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        this.panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void mouseClicked(MouseEvent paramMouseEvent) {
        this.panel.showEntryDatePopup(paramMouseEvent);
    }
}
