/*
 * Opens the transaction details of the current selection by delegating to the panel.
 */
package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionDetailsActionListener implements ActionListener {
	final GenericAccountingSyncProcessingPanel panel;

        TransactionDetailsActionListener(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
        	panel.openTransactionDetails();
        }
    }
