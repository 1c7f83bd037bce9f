/*
 * Tracks the needs-action list's selection in selectedEvent, taking the row at the anchor index
 * from needsActionModel. The reschedule and send-forms actions read that field.
 */
package com.norvaza.oms.gui.toolbar;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EventSelectionListener
        implements ListSelectionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        int i = ((ListSelectionModel) listselectionevent.getSource()).getAnchorSelectionIndex();
        // An anchor of -1 means there is none, so selectedEvent becomes null.
        if (i != -1)
        {
            panel.selectedEvent = panel.needsActionModel.getEventAt(i);
        }
        else
        {
            panel.selectedEvent = null;
        }
    }

    EventSelectionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
