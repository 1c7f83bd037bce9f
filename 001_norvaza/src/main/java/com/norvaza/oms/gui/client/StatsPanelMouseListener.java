package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Listener that reacts to a single mouse click event to toggle the visibility of the label's on the panel and manages the gradient effect on those label's.
* 
*/
class StatsPanelMouseListener extends MouseAdapter {

	/**
	 * The ClientSummaryHeaderStatsPanel instance reference.
	 */
	final ClientSummaryHeaderStatsPanel panel;
	
	/**
	 * Constructor for the listener requires a reference to the ClientSummaryHeaderStatsPanel so that it may call the appropriate methods to show or hide the label's as well
	 * as manage the gradient effect.
	 * 
	 * @param panel a ClientSummaryHeaderStatsPanel instance.
	 */
	StatsPanelMouseListener(ClientSummaryHeaderStatsPanel panel) {
		this.panel = panel;
	}
	
	/**
	 * Mouse event listener to handle mouse clicks on the panel. Will toggle the labels visible or invisible configuration and target the panel to update.
	 */
	public void mouseClicked(MouseEvent event) {
		// The flag is flipped before updateLabels so the redraw uses the new state.
		panel.labelsVisible = !panel.labelsVisible;
		panel.updateLabels();
	}
	
	/**
	 * Mouse event listener for when the cursor leaves the panel.
	 */
	public void mouseExited(MouseEvent event) {
		// The gradient is reapplied on every exit, whatever labelsVisible holds.
		panel.applyGradient();
	}
	
}
