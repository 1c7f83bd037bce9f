/*
 * Forwards each action event it receives, unchanged, to the owning session dialog's onCancel
 * method.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
    final HeidiHealthSessionDialog dialog;

    ActionDelegate(HeidiHealthSessionDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
