/*
 * Forwards every action event from the color-by-type checkbox to
 * SchedulingFilterPanel.handleColorByType, so the checkbox logic stays in the panel that owns the
 * controls.
 */
package com.norvaza.scheduling.client.ui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for {@link SchedulingFilterPanel#colorByTypeBox} delegates to
 * {@link SchedulingFilterPanel#handleColorByType(java.awt.event.ActionEvent)}.
 * 
 *
 */
class ColorByListener implements ActionListener {
	final SchedulingFilterPanel panel;

	ColorByListener(SchedulingFilterPanel panel) {
		this.panel = panel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.handleColorByType(event);
	}
}
