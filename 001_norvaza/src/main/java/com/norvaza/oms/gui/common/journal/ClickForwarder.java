/*
 * Forwards each mouse click, with its source and position, to the session dialog's showDatePopup
 * method.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwarder extends MouseAdapter {
    final HeidiHealthSessionDialog dialog;

    ClickForwarder(HeidiHealthSessionDialog owner) {
        dialog = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.showDatePopup(e);
    }
}
