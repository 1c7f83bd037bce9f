/*
 * Asks the panel to requestHistory each time the watched component becomes visible; hiding, moving
 * and resizing fall through to ComponentAdapter's empty handlers.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownAdapter extends ComponentAdapter {

	final ClientAudiologyPanel clientaudiologypanel;

	PanelShownAdapter(ClientAudiologyPanel clientaudiologypanel) {
		super();
		this.clientaudiologypanel = clientaudiologypanel;
	}

	@Override
	public void componentShown(ComponentEvent arg0) {

		clientaudiologypanel.requestHistory();
	}
}
