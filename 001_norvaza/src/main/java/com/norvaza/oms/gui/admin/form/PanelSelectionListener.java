/*
 * Shows the newly selected email template in the configuration panel once a list selection has
 * settled.
 */
package com.norvaza.oms.gui.admin.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener {

	final FormsRequestConfigurationPanel panel;

	PanelSelectionListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
		// Adjusting events fire while the selection is still changing; skipping them means the
		// template is shown only once.
		if (!lse.getValueIsAdjusting()) {
			// display the selected template
			panel.showSelectedTemplate();
		}
	}
}
