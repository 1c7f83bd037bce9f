/*
 * Tells the panel to refresh its selection-dependent state whenever a list selection changes; the
 * event itself is not passed on.
 */
package com.norvaza.oms.gui.admin.marketing;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ClientGroupDetailsSelectionListener implements ListSelectionListener {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsSelectionListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		this.panel.updateSelection();
	}

}
