/*
 * Forwards every action event from the filter type combo box to
 * SchedulingFilterPanel.handleFilterTypeChange, which switches the visible card and rebuilds the
 * combined filter.
 */
package com.norvaza.scheduling.client.ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for {@link SchedulingFilterPanel#filterTypeBox} delegates to
 * {@link SchedulingFilterPanel#handleFilterTypeChange(java.awt.event.ActionEvent)}.
 * 
 *
 */
class FilterTypeListener implements ActionListener {
	final SchedulingFilterPanel panel;

	FilterTypeListener(SchedulingFilterPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.handleFilterTypeChange(event);
	}
}
