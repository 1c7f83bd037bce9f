/*
 * On each click, has the panel's controller collapse the appointment panel and then expand the
 * event panel, in that order. The mouse event is not read.
 */
package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SchedulingPanelMouseListener extends MouseAdapter
{
    final SchedulingNotificationToolbarButtonPanel panel;

    @Override
    public void mouseClicked(MouseEvent mouseevent)
    {
        panel.controller.collapseAppointmentPanel();
        panel.controller.expandEventPanel();
    }

    SchedulingPanelMouseListener(SchedulingNotificationToolbarButtonPanel panel)
    {
        this.panel = panel;
    }
}
