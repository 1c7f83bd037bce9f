/*
 * Relays mouse clicks on the target provider field to onToFieldClick, but only once the panel's
 * location field shows a chosen location; earlier clicks are ignored.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToFieldMouseListener extends MouseAdapter {
    final TransferParametersPanel panel;

    ToFieldMouseListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (!this.panel.locationField.getText().isEmpty()) {
            panel.onToFieldClick(event);
        }
    }
}
