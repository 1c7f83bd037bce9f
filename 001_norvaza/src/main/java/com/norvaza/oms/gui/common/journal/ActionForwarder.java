/*
 * Forwards each action event it receives, unchanged, to the owning session dialog's startSession
 * method.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
    final HeidiHealthSessionDialog dialog;

    ActionForwarder(HeidiHealthSessionDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.startSession(e);
    }
}
