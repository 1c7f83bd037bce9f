package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the calibration date field shows the date picker's menu.
 */
class ClickAdapter extends MouseAdapter {

    final ClientAudiologyStatusDialog owner;

    ClickAdapter(ClientAudiologyStatusDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.onCalibrationDateMouse(e);
    }
}
