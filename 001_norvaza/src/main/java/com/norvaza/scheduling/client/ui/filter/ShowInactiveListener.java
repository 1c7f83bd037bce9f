/*
 * Forwards every action event from the show-inactive checkbox to
 * SchedulingFilterPanel.handleShowInactive, which swaps the event type list between its two stored
 * versions.
 */
package com.norvaza.scheduling.client.ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for {@link SchedulingFilterPanel#showInactiveBox} delegates to
 * {@link SchedulingFilterPanel#handleShowInactive(java.awt.event.ActionEvent)}.
 * 
 *
 */
class ShowInactiveListener implements ActionListener {
	final SchedulingFilterPanel panel;

	ShowInactiveListener(SchedulingFilterPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.handleShowInactive(event);
	}
}
