package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse press to owner.clearStockAndClientSelection.
 */
class PrimaryMousePressAdapter
    extends MouseAdapter
{
    final AidSelectionDialog owner;

    PrimaryMousePressAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        owner.clearStockAndClientSelection(e);

    }

}
