/*
 * Opens the scheduling controller's event history dialog over the main application frame. The
 * instance and series ids are read from the panel's event model when the action fires.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarEventHistoryListener implements ActionListener {

	final EventToolbarNotificationPanel panel;

	ToolbarEventHistoryListener(EventToolbarNotificationPanel eventToolbarNotificationPanel) {
		panel = eventToolbarNotificationPanel;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
				SchedulingMainPanel.getInstance().getSchedulingController().showEventHistoryDialog(
						GUIUtil.getOMSParentFrame(), 
						panel.scheduledEventModel.getInstanceId(), 
						panel.scheduledEventModel.getSeriesId());
	}

}
