/*
 * Sends every mouse press on the terminal table to onRowSelected, which turns the pressed point
 * into the chosen terminal.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TerminalMouseListener extends MouseAdapter {
    final TerminalSelectionDialog dialog;

    TerminalMouseListener(TerminalSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        dialog.onRowSelected(event);
    }
}
