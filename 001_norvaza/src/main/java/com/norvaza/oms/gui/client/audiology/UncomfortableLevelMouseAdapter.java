package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of the uncomfortable level table: focuses it and offers the tone point popup. The popup trigger comes on press on some platforms and on click on others, so both go to
 * the dialog.
 */
class UncomfortableLevelMouseAdapter extends MouseAdapter {

    final ClientAudiologyStatusDialog dialog;

    UncomfortableLevelMouseAdapter(ClientAudiologyStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.onUncomfortableMouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        dialog.onUncomfortableMousePressed(e);
    }
}
