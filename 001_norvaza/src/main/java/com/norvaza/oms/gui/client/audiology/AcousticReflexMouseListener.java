package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the contralateral table
 *
 */
class AcousticReflexMouseListener extends MouseAdapter {
    final AcousticReflexPanel panel;

    AcousticReflexMouseListener(AcousticReflexPanel paramAcousticReflexPanel) {
        this.panel = paramAcousticReflexPanel;
    }

    @Override
    public void mousePressed(MouseEvent paramMouseEvent) {
        // Focus moves to the contralateral table before handling. Both press and release reach
        // handleTableMouse with the same table and model.
        panel.contralateralTable.requestFocus();
        this.panel.handleTableMouse(this.panel.contralateralTable, this.panel.contralateralModel, paramMouseEvent);
    }

    @Override
    public void mouseReleased(MouseEvent paramMouseEvent) {
        panel.contralateralTable.requestFocus();
        this.panel.handleTableMouse(this.panel.contralateralTable, this.panel.contralateralModel, paramMouseEvent);
    }
}
