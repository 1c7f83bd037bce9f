/*
 * Forwards every mouse click, press and release on the recall table to the dialog's handler. The
 * handler checks the popup trigger on each of them, because platforms raise that trigger on press
 * or on release.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableMouseListener extends MouseAdapter {

    final RecallEditDialog2 dialog;

    TableMouseListener(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        RecallEditDialog2.accessHandleTableMouse(dialog, evt);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        RecallEditDialog2.accessHandleTableMouse(dialog, evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        RecallEditDialog2.accessHandleTableMouse(dialog, evt);
    }
}
