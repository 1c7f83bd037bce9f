/*
 * Passes Delete key presses from the component it is registered on to the cost allocation panel,
 * which then removes its selected rows.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyListener extends KeyAdapter
{
    /**
     * Panel whose selected rows are removed; it is set once, in the constructor.
     */
    final BillingConfirmationCostAllocationPanel panel;

    DeleteKeyListener(BillingConfirmationCostAllocationPanel billingconfirmationcostallocationpanel)
    {
        panel = billingconfirmationcostallocationpanel;
    }

    @Override
    public void keyPressed(KeyEvent keyevent)
    {
        // Every other key is ignored.
        if(keyevent.getKeyCode() == KeyEvent.VK_DELETE)
            panel.removeSelectedRows();
    }
}
