package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener of the ipsilateral table: focuses the table, then lets the panel offer its
 * popup menu. Press and release both go to the panel, since the popup trigger comes on either
 * depending on the platform.
 */
class AcousticReflexFocusAdapter extends MouseAdapter {
    final AcousticReflexPanel panel;

    AcousticReflexFocusAdapter(AcousticReflexPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        panel.ipsilateralTable.requestFocus();
        panel.handleTableMouse(panel.ipsilateralTable, panel.ipsilateralModel, e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.ipsilateralTable.requestFocus();
        panel.handleTableMouse(panel.ipsilateralTable, panel.ipsilateralModel, e);
    }
}
