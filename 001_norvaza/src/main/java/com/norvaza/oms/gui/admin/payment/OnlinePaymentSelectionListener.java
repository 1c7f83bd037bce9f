/*
 * List selection listener that refreshes the panel's email template view once a selection settles.
 */
package com.norvaza.oms.gui.admin.payment;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OnlinePaymentSelectionListener implements ListSelectionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentSelectionListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	public void valueChanged(ListSelectionEvent e) {
        // Skips the events fired while the selection is still being adjusted, so the view updates
        // once per final choice.
        if (!e.getValueIsAdjusting()) {
        	panel.updateEmailTemplateView();
        }
	}

}
