package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Selects the period when a non-zero initial tab is given and loads the
 * recalls the first time the component is shown.
 */
class RecallPanelShownListener extends ComponentAdapter {

	final ClientRecallPanel panel;
	final Integer initialTab;

	RecallPanelShownListener(ClientRecallPanel panel, Integer initialTab) {
		this.panel = panel;
		this.initialTab = initialTab;
	}

	public void componentShown(ComponentEvent event) {
		
		// Any non-zero initial tab forces period index 4 on every showing. The combo is updated
		// only if it exists.
		if (initialTab != null && initialTab.intValue() != 0) {
			panel.periodIndex = 4L;
			if (panel.periodCombo != null) {
				panel.periodCombo.setSelectedIndex((int)panel.periodIndex);
			}
		}
		
		// Loads only on the first showing. After that pagingEnabled stays true, so later showings
		// do not reload.
		if (!panel.pagingEnabled) panel.requestRecalls(0, OMSClient.getClientRecallsPagingLimit());
		panel.pagingEnabled = true;
	}

}
