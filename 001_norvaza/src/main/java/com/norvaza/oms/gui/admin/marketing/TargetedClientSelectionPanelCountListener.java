/*
 * Refreshes the panel's forward button on every list-selection change, including intermediate
 * events while the user is still adjusting the selection.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TargetedClientSelectionPanelCountListener implements ListSelectionListener {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelCountListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		this.panel.updateForwardButton();
	}

}
