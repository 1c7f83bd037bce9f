package com.norvaza.oms.gui.accounting.batch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the panel's transaction details. Nothing in this class refreshes anything.
 */
class RefreshActionListener2 implements ActionListener {
	final GenericAccountingSyncProcessingPanel panel;

        RefreshActionListener2(GenericAccountingSyncProcessingPanel p)
        {
 panel = p;
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
        	panel.openTransactionDetails();
        }
    }
