/*
 * Relays mouse clicks on the source provider field to onFromFieldClick, but only once the panel's
 * location field shows a chosen location; earlier clicks are ignored.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FromFieldMouseListener extends MouseAdapter {
    final TransferParametersPanel panel;

    FromFieldMouseListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (!this.panel.locationField.getText().isEmpty()) {
            panel.onFromFieldClick(event);
        }
    }
}
