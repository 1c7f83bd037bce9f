package com.norvaza.oms.gui.client.audiology;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of the aided sound field table: focuses it and offers the tone point popup. The popup trigger comes on press on some platforms and on click on others, so both go to
 * the dialog.
 */
class AidedSoundFieldMouseAdapter extends MouseAdapter {

    final ClientAudiologyStatusDialog dialog;

    AidedSoundFieldMouseAdapter(ClientAudiologyStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.onSoundFieldAidedMouseClicked(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        dialog.onSoundFieldAidedMousePressed(e);
    }
}
