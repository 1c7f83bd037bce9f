package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Calls owner.moveFocusedItem only when the click count is exactly 2, so a triple click does
 * not repeat it.
 */
class ClientTableDoubleClickAdapter
    extends MouseAdapter
{
    final AidSelectionDialog owner;

    ClientTableDoubleClickAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
        if (evt.getClickCount() == 2)
        {
            owner.moveFocusedItem(evt);

        }

    }

}
