/*
 * Calls the panel's on-shown handler, with the event, each time the component it listens to
 * becomes visible.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ClientGroupDetailsShownListener extends ComponentAdapter {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsShownListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentShown(final ComponentEvent componentevent) {
		this.panel.onShown(componentevent);
	}

}
