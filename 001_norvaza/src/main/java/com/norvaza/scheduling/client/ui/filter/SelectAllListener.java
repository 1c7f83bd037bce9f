/*
 * Forwards every action event from the select-all checkbox to
 * SchedulingFilterPanel.handleSelectAll, which passes the checkbox state to the visible card's
 * setAllDisplayed.
 */
package com.norvaza.scheduling.client.ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for {@link SchedulingFilterPanel#selectAllBox} delegates to
 * {@link SchedulingFilterPanel#handleSelectAll(java.awt.event.ActionEvent)}.
 * 
 *
 */
class SelectAllListener implements ActionListener {
	final SchedulingFilterPanel panel;

	SelectAllListener(SchedulingFilterPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.handleSelectAll(event);
	}
}
