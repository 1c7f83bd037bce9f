/*
 * A mouse listener that acts on each press rather than each click, calling
 * AidSelectionDialog.clearClientAndRepairSelection with the raw event.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse press to owner.clearClientAndRepairSelection.
 */
class PressSelectAdapter
    extends MouseAdapter
{
    final AidSelectionDialog owner;

    PressSelectAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        owner.clearClientAndRepairSelection(e);
    }
}
