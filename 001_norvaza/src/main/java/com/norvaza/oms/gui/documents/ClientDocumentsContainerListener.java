/*
 * Handles only component removal, handing each removal event to
 * ClientDocumentsPanel.onContainerChanged; other container events hit ContainerAdapter's empty
 * handlers.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/** Remove destroyed components. */
class ClientDocumentsContainerListener extends ContainerAdapter {
	final ClientDocumentsPanel panel;

	ClientDocumentsContainerListener(ClientDocumentsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentRemoved(ContainerEvent event) {
		panel.onContainerChanged(event);
	}
}
