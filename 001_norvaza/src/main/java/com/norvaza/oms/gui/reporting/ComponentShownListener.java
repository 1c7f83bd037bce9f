/*
 * Reloads the panel's monthly inventory report each time the component this listener is registered
 * on is shown.
 */
package com.norvaza.oms.gui.reporting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShownListener extends ComponentAdapter {

	final MonthlyInventoryReportPanel panel;
	
	ComponentShownListener(MonthlyInventoryReportPanel panel) {
		super();
		this.panel = panel;
	}
	
	@Override
	public void componentShown(ComponentEvent ce) {
		panel.loadReport();
	}
}
