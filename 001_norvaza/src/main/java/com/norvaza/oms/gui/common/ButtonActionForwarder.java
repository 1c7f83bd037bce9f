/*
 * Passes every action event it receives, unchanged, to jButton2ActionPerformed on the
 * SelectionDialog2 given at construction.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the owning dialog.
 */
class ButtonActionForwarder implements ActionListener
{
    final SelectionDialog2 dialog;

    ButtonActionForwarder(SelectionDialog2 broker)
    {
        this.dialog = broker;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        dialog.jButton2ActionPerformed(actionEvent);
    }
}
