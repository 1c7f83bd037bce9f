/*
 * Routes every slider change event, including those fired mid-drag, to
 * ActivityTimePanel.onSliderChanged.
 */
package com.norvaza.scheduling.client.ui.event;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Non nested inner classes:
class SliderChangeListener implements ChangeListener
{
	final ActivityTimePanel panel;

	SliderChangeListener(ActivityTimePanel panel)
	{
		this.panel = panel;
	}

	public void stateChanged(ChangeEvent e)
	{
		panel.onSliderChanged(e);
	}
}
