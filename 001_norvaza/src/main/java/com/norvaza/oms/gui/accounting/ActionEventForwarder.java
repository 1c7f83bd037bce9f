/*
 * Gives AidSelectionDialog a separate ActionListener object for its save action. The event reaches
 * the dialog unchanged and unfiltered, and the listener keeps no state beyond owner.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to owner.save.
 */
class ActionEventForwarder
    implements ActionListener
{
    final AidSelectionDialog owner;

    ActionEventForwarder(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    public void actionPerformed(ActionEvent e)
    {
        owner.save(e);
    }
}
