/*
 * Keeps selectedPinnedEvent in step with the pinned list, reading the row at the selection model's
 * anchor index from pinnedModel.
 */
package com.norvaza.oms.gui.toolbar;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EventFormSelectionListener
        implements ListSelectionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        int i = ((ListSelectionModel) listselectionevent.getSource()).getAnchorSelectionIndex();
        // The anchor is -1 when there is none, and the pinned selection is then cleared to null
        // instead of indexing the model.
        if (i != -1)
        {
            panel.selectedPinnedEvent = panel.pinnedModel.getEventAt(i);
        }
        else
        {
            panel.selectedPinnedEvent = null;
        }
    }

    EventFormSelectionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
