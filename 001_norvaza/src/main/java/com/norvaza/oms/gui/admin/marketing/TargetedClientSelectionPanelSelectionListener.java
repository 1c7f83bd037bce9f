/*
 * Refreshes the panel's back button on each list-selection change with no check for adjusting
 * events, so it may run several times during one drag.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TargetedClientSelectionPanelSelectionListener implements ListSelectionListener {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelSelectionListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		this.panel.updateBackButton();
	}

}
