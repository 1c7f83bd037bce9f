package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTabbedPane;

/**
 * Refreshes the claims tracking panel when it is shown.
 */
class ClaimsTrackingTabListener extends ComponentAdapter {

	final ClaimsTrackingPanel panel;

	ClaimsTrackingTabListener(ClaimsTrackingPanel panel) {
		this.panel = panel;
	}

	/**
	 * Refresh the selected tab of the panel when it is displayed
	 * and selected in the main tabbed pane.
	 */
	public void componentShown(ComponentEvent event) {
		// The cast requires the main frame's pane to be a JTabbedPane.
		JTabbedPane parentTab = OMSClient.getGuiController().getOMSClient().getTabbedPane();
		Component selectedComponent = parentTab
				.getSelectedComponent();

		// Refreshes only when a ClaimsTrackingPanel is the selected main tab, not on every show
		// event.
		if (selectedComponent instanceof ClaimsTrackingPanel)
			panel.refreshSelectedTab();

	}

}
