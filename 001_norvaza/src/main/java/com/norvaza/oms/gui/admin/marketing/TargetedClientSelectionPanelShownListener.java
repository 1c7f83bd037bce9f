/*
 * Forwards the component-shown event to the panel's onComponentShown handler each time the
 * listened component becomes visible.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TargetedClientSelectionPanelShownListener extends ComponentAdapter {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelShownListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentShown(final ComponentEvent componentevent) {
		this.panel.onComponentShown(componentevent);
	}

}
