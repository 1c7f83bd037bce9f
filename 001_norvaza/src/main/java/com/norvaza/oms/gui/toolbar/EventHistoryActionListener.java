/*
 * Opens the event history dialog over the OMS parent frame for the panel's current scheduled
 * event. The event is identified by its instance id and series id, both read when the control
 * fires.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventHistoryActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SchedulingMainPanel.getInstance().getSchedulingController().showEventHistoryDialog(GUIUtil.getOMSParentFrame(), panel.scheduledEventModel.getInstanceId(), panel.scheduledEventModel.getSeriesId());
    }

    EventHistoryActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
