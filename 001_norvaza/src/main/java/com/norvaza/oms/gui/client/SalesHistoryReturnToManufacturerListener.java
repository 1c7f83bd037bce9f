package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryReturnToManufacturerListener
    implements ActionListener
{
    final SalesHistoryPanel panel;

    SalesHistoryReturnToManufacturerListener(SalesHistoryPanel sph)
    {
        panel = sph;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Both fields are set before onReturnItems runs, so the return sees them.
        panel.pendingAction = 15;
        panel.returnToStock = false;

        panel.onReturnItems(null);
    }
}
