package com.norvaza.oms.gui.aids;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the dialog's onCancel, a different handler from the
 * one ListSelectionOkListener calls.
 */
class ListSelectionCancelListener implements ActionListener
{
    final ListSelectionDialog panel;

    ListSelectionCancelListener(ListSelectionDialog panel)
    {
        this.panel = panel;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        panel.onCancel(e);
    }
}
