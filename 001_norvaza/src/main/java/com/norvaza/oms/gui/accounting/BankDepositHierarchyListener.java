/*
 * When the deposit panel becomes shown, refreshes whichever of its two sub-panels is showing.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class BankDepositHierarchyListener implements HierarchyListener
{
    final BankDepositPanel panel;

    BankDepositHierarchyListener(BankDepositPanel panel0)
    {
        this.panel = panel0;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e)
    {
        // Only events whose flags equal SHOWING_CHANGED exactly count; the entry panel takes
        // priority, and the saved list reloads only when it is showing instead.
        if ((e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED) && panel.isVisible())
        {
            if (panel.enterDepositPanel.isShowing())
            {
                panel.enterDepositPanel.refresh();
            }
            else if (panel.savedDepositPanel.isShowing())
            {
                panel.savedDepositPanel.reloadDeposits();
            }
        }
    }
}
