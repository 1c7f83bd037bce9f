/*
 * Forwards every action event to toggleIncludeAll on the AbstractSelectionDialog fixed at
 * construction, passing the event through.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
    final AbstractSelectionDialog dialog;

    DialogActionListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.toggleIncludeAll(e);
    }
}
