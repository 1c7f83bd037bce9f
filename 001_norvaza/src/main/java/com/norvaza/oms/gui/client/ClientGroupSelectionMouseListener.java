/*
 * Mouse listener that sends every click on the group table to the dialog's row-toggling logic
 * through its static bridge method.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientGroupSelectionMouseListener extends MouseAdapter {

    final ClientGroupSelectionDialog dialog;

    ClientGroupSelectionMouseListener(ClientGroupSelectionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent evt) {
        ClientGroupSelectionDialog.handleTableClick(dialog, evt);
    }
}
