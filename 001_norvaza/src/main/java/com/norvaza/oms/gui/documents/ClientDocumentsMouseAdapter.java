/*
 * Passes mouse events on the documents table to ClientDocumentsPanel: clicks go to
 * onDocumentsMouseClicked, and both presses and releases go to showContextMenu.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientDocumentsMouseAdapter extends MouseAdapter {

    final ClientDocumentsPanel panel;

    ClientDocumentsMouseAdapter(ClientDocumentsPanel clientDocumentsPanel) {
        panel = clientDocumentsPanel;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        panel.onDocumentsMouseClicked(evt);
    } // mouseClicked

    @Override
    public void mousePressed(MouseEvent evt) {
        // Press and release are both forwarded, so showContextMenu receives each of the two
        // events.
        panel.showContextMenu(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        panel.showContextMenu(evt);
    }
}
