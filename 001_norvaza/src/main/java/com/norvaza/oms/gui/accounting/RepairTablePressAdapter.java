/*
 * Hands every mouse press, not click, to AidSelectionDialog.clearStockAndClientSelection along
 * with the event. The adapter itself keeps only the final owner reference.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RepairTablePressAdapter
    extends MouseAdapter
{
    final AidSelectionDialog owner;

    RepairTablePressAdapter(AidSelectionDialog owner)
    {
        this.owner = owner;

    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        owner.clearStockAndClientSelection(e);

    }

}
