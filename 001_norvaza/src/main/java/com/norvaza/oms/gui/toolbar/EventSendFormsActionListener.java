/*
 * Opens the send-forms request wizard for the selected event with its client id, event id,
 * recurrence id, start date and location, plus the form template repository ids of its event type.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventSendFormsActionListener
        implements ActionListener
{

    final EventToolbarNotificationPanel panel;

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        SchedulingEventType schedulingeventtype = SchedulingMainPanel.getInstance().getEventType(panel.selectedEvent.getEventTypeId());
        // When the event-type lookup gives null, null template ids are passed instead of failing.
        // selectedEvent itself must be non-null here.
        SchedulingMainPanel.getInstance().getSchedulingController().showSendFormsRequestWizardDialog((long) panel.selectedEvent.getClientId().intValue(), panel.selectedEvent.getEventId(), panel.selectedEvent.getRecurrenceId(), schedulingeventtype != null ? schedulingeventtype.getOnlineFormTemplateRepositoryIds() : null, panel.selectedEvent.getStartDate(), panel.selectedEvent.getLocationID());
    }

    EventSendFormsActionListener(EventToolbarNotificationPanel panel)
    {
        this.panel = panel;
    }
}
