/*
 * Moves the billing confirmation panel's tabbed pane one tab back on each action.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingTabPreviousListener
    implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            // Fire this only when an earlier tab exists, since JTabbedPane.setSelectedIndex
            // rejects an index below zero.
            panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() - 1);
        }

        BillingTabPreviousListener(BillingConfirmationPanel panel)
        {
            this.panel = panel;
        }

        final BillingConfirmationPanel panel;
    }
