package com.norvaza.oms.gui.aids;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event, unchanged, to the owning dialog's onOk.
 */
class ListSelectionOkListener implements ActionListener
{
    final ListSelectionDialog panel;

    ListSelectionOkListener(ListSelectionDialog p)
    {
        panel = p;
    }

    /**
     * Handles an action performed event
     *
     * @param ae the action event
     */
    public void actionPerformed(ActionEvent ae)
    {
        panel.onOk(ae);

    }
}
