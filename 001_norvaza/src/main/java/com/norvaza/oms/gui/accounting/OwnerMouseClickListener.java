/*
 * Forwards each mouse click to the credit dialog's onDateMousePressed; presses, releases and other
 * mouse events use MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OwnerMouseClickListener extends MouseAdapter
{

    OwnerMouseClickListener(InsurerMiscCreditDialog ownerdialog)
    {
        owner = ownerdialog;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        owner.onDateMousePressed(mouseevent);
    }

    /**
     * Dialog receiving the clicks.
     */
    final InsurerMiscCreditDialog owner;
}
