/*
 * Moves the billing confirmation panel's tabbed pane one tab forward on each action.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingTabNextListener
    implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            // Fire this only when a later tab exists, since JTabbedPane.setSelectedIndex rejects
            // an index past the last tab.
            panel.tabbedPane.setSelectedIndex(panel.tabbedPane.getSelectedIndex() + 1);
        }

        BillingTabNextListener(BillingConfirmationPanel panel)
        {
            this.panel = panel;
        }

        final BillingConfirmationPanel panel;
    }
