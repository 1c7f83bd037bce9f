package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of the most comfortable level table: focuses it and offers the tone point popup. The popup trigger comes on press on some platforms and on click on others, so both go to
 * the dialog.
 */
class MostComfortableLevelMouseAdapter extends MouseAdapter {

    final ClientAudiologyStatusDialog dialog;

    MostComfortableLevelMouseAdapter(ClientAudiologyStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.onMostComfortableMouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        dialog.onMostComfortableMousePressed(e);
    }
}
