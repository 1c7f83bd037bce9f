/*
 * Repeats the last showInAccountingSystem lookup with the panel's stored accounting id and
 * transaction type.
 */
package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RetryActionListener implements ActionListener {
	final GenericAccountingSyncProcessingPanel panel;

        RetryActionListener(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
        	// The third argument is true only when an id was stored.
        	panel.showInAccountingSystem(panel.selectedAccountingId, panel.deletedTransactionType, (panel.selectedAccountingId != null));
        }
    }
