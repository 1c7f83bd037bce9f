/*
 * Gives AidSelectionDialog's cancel control its own listener object. It holds only the final owner
 * reference and passes each event through unchanged.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the cancel action to owner.cancel.
 */
class AidSelectionCancelListener
    implements ActionListener
{
    final AidSelectionDialog owner;

    AidSelectionCancelListener(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    public void actionPerformed(ActionEvent evt)
    {
        owner.cancel(evt);

    }

}
