package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the apply action to owner.cancel.
 */
class ApplyActionListener
    implements ActionListener
{
    final AidSelectionDialog owner;

    ApplyActionListener(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    public void actionPerformed(ActionEvent evt)
    {
        owner.cancel(evt);

    }

}
