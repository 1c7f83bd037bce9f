package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miginfocom.calendar.activity.ActivityDepository;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.eventtransfer.BulkEventTransferDialog;
import com.norvaza.oms.eventtransfer.ConflictTableModel;
import com.norvaza.oms.eventtransfer.TransferEventsDialog;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.client.ui.event.EventHistoryDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventStateChange;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * SCH-8 and SCH-13 in the running client: an appointment's status changed as SchedulingMainPanel's
 * CHANGE_STATUS changes it, then its Event History dialog lists the booking and the change, newest
 * first, with the user; an appointment moved to the front desk's calendar as TransferEventsDialog
 * moves it (findEventsInPeriod, the front desk's overlapping appointments found by checkEventsForProvider, then
 * transferEvents), then the calendar's load shows it there; the
 * dialog's period date picked in its date prompt (DateParameterEntryPanel, also the reports') is the day.
 */
public class AppointmentHistoryAndTransferJobsTest
{
    @Test
    public void theHistoryListsTheBookingAndTheStatusChange() throws Exception
    {
        SchedulingController scheduling = ClientSession.controller().getSchedulingMainPanel().getSchedulingController();
        String title = "History " + System.nanoTime();
        SchedulingActivity booked = book(scheduling, title, 9);

        // Left Message picked in the appointment's Change Status menu, which its right click set up;
        // the change calls back only on an error: give it time to reach the server.
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        java.lang.reflect.Method interacted = SchedulingMainPanel.class.getDeclaredMethod("setInteractedActivity", SchedulingActivity.class);
        interacted.setAccessible(true);
        interacted.invoke(panel, booked);
        SwingUtilities.invokeAndWait(() -> java.util.Arrays.stream(panel.getStatusCheckBoxes())
                .filter(i -> "Left Message".equals(i.getActionCommand())).findFirst().get().doClick());
        Thread.sleep(1500);

        SwingUtilities.invokeLater(() -> scheduling.showEventHistoryDialog(GUIUtil.getOMSParentFrame(), booked.getInstanceId(), 0));
        EventHistoryDialog dialog = null;
        long until = System.currentTimeMillis() + 20000;
        while (dialog == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
            {
                if (window instanceof EventHistoryDialog && window.isShowing())
                {
                    dialog = (EventHistoryDialog) window;
                }
            }
        }
        assertNotNull("no history dialog", dialog);
        TableModel rows = table(dialog).getModel();
        final EventHistoryDialog shown = dialog;
        SwingUtilities.invokeLater(shown::dispose);
        assertEquals(2, rows.getRowCount());
        assertEquals("Left Message, newest first", 14, ((SchedulingEventStateChange) rows.getValueAt(0, 2)).getNewState());
        assertEquals("the status changed by the user", "Administrator, Clinic", rows.getValueAt(0, 1));
        assertEquals("booked", 0, ((SchedulingEventStateChange) rows.getValueAt(1, 2)).getNewState());
        assertEquals("Administrator, Clinic", rows.getValueAt(1, 1));
    }

    @Test
    public void aTransferredAppointmentIsOnTheOtherProvidersCalendar() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        String title = "Transfer " + System.nanoTime();
        SchedulingActivity booked = book(scheduling, title, 8);
        assertEquals(Long.valueOf(1), booked.getCalendarId());

        Calendar day = Calendar.getInstance();
        day.setTime(booked.getStartDate());
        day.set(Calendar.HOUR_OF_DAY, 0);
        // a one-day period, as the dialog sends it: the start of that day as its start and its end
        ClientSession.Result found = new ClientSession.Result();
        controller.findEventsInPeriod(day, day, List.of(controller.getCurrentUser().getSchedulingCalendar()), false, false,
                location.getLocationId(), found);
        Set<?> events = (Set<?>) found.await();
        events.removeIf(e -> !title.equals(((EventInformation) e).getTitle()));
        assertEquals(1, events.size());

        // the dialog's check of the front desk's calendar: its appointments the moved one overlaps, as a set
        String overlapping = "Front desk " + System.nanoTime();
        book(scheduling, overlapping, 8, 2L, null);
        ClientSession.Result checked = new ClientSession.Result();
        controller.checkEventsForProvider(2L, new java.util.ArrayList<>(events), checked);
        Object conflicts = checked.await();
        assertTrue("the check answers no set", conflicts instanceof Set);
        assertTrue(((Set<?>) conflicts).stream().anyMatch(e -> overlapping.equals(((EventInformation) e).getTitle())));

        ClientSession.Result moved = new ClientSession.Result();
        controller.transferEvents(events, settings.getSchedulingLocationByTripId(location.getTripId()).getBranchId(), 2L, false, moved);
        assertNull(moved.await());
        assertEquals("on the front desk's calendar", Long.valueOf(2), load(scheduling, title, booked.getStartDate()).getCalendarId());
    }

    /**
     * SCH-13: the transfer's location list (its location button's Select Location) leaves the
     * clinic's locations whole, which Setup's lists name; its confirm list (BulkEventTransferDialog
     * with what findEventsInPeriod found) shows each appointment's date and client.
     */
    @Test
    public void theTransfersListsLeaveTheLocationsWholeAndShowDateAndClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        int locations = OMSClient.getGlobalSettings().getTrips().size();
        Window[] dialog = new Window[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new TransferEventsDialog(GUIUtil.getOMSParentFrame(), false, controller, TimeZone.getDefault()));
        JButton location = (JButton) CampaignMailingJobTest.find(dialog[0], JButton.class, b -> "...".equals(((JButton) b).getText()));
        SwingUtilities.invokeLater(location::doClick);
        Window offered = CampaignMailingJobTest.await(w -> w instanceof SingleSelectDialog);
        assertNotNull("no location list", offered);
        SwingUtilities.invokeAndWait(() -> { offered.dispose(); dialog[0].dispose(); });
        assertEquals("the list took a location out of the settings", locations, OMSClient.getGlobalSettings().getTrips().size());

        Client client = DocumentJobsTest.newClient(controller, "Trf");
        String title = "Confirm " + System.nanoTime();
        SchedulingActivity booked = book(controller.getSchedulingMainPanel().getSchedulingController(), title, 16, 1L, (int) client.getId());
        Calendar day = Calendar.getInstance();
        day.setTime(booked.getStartDate());
        day.set(Calendar.HOUR_OF_DAY, 0);
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        ClientSession.Result found = new ClientSession.Result();
        controller.findEventsInPeriod(day, next, List.of(controller.getCurrentUser().getSchedulingCalendar()), false, false,
                SchedulingMainPanel.getSelectedLocation().getLocationId(), found);
        Set<?> events = (Set<?>) found.await();
        events.removeIf(e -> !title.equals(((EventInformation) e).getTitle()));
        String[] row = new String[2];
        SwingUtilities.invokeAndWait(() ->
        {
            BulkEventTransferDialog confirm = new BulkEventTransferDialog(GUIUtil.getOMSParentFrame(), null, false, events, new java.util.HashSet<>(),
                    TimeZone.getDefault(), OMSClient.loadLabels());
            JTable list = table(confirm);
            row[0] = ((JLabel) list.prepareRenderer(list.getCellRenderer(0, ConflictTableModel.COL_DATE), 0, ConflictTableModel.COL_DATE)).getText();
            row[1] = String.valueOf(list.getValueAt(0, ConflictTableModel.COL_CLIENT));
            confirm.dispose();
        });
        assertTrue("no date: " + row[0], row[0].contains(String.valueOf(day.get(Calendar.YEAR))));
        assertEquals(client.getName(), row[1]);
    }

    /** Books an hour tomorrow at the hour on the administrator's calendar, as the calendar's load shows it. */
    private static SchedulingActivity book(SchedulingController scheduling, String title, int hour) throws Exception
    {
        return book(scheduling, title, hour, 1L, null);
    }

    private static SchedulingActivity book(SchedulingController scheduling, String title, int hour, long calendarId, Integer clientId) throws Exception
    {
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        EventInformation event = new EventInformation();
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(calendarId);
        event.setEventTypeId(ClientSession.controller().getSchedulingMainPanel().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setLocationID(location.getLocationId());
        event.setStatus(2);
        event.setTitle(title);
        event.setClientId(clientId);
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        return load(scheduling, title, start.getTime());
    }

    private static SchedulingActivity load(SchedulingController scheduling, String title, java.util.Date date) throws Exception
    {
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() ->
        {
            SchedulingActivity shown;
            while ((shown = activity(title)) != null)
            {
                ActivityDepository.getInstance().removeBrokedActivity(shown);
            }
        });
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTime(date);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        scheduling.retrieveEvents(dayStart, dayEnd, location.getActiveCalendars(), false, true, true, location.getLocationId());
        for (int i = 0; i < 3; i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }
        SchedulingActivity loaded = activity(title);
        assertNotNull("not in the calendar's load", loaded);
        return loaded;
    }

    private static SchedulingActivity activity(String title)
    {
        for (Object activity : ActivityDepository.getInstance().getBrokedActivities())
        {
            if (activity instanceof SchedulingActivity && title.equals(((SchedulingActivity) activity).getSummary()))
            {
                return (SchedulingActivity) activity;
            }
        }
        return null;
    }

    private static JTable table(Container container)
    {
        for (Component c : container.getComponents())
        {
            JTable found = c instanceof JTable ? (JTable) c : c instanceof Container ? table((Container) c) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDatePickedInTheTransfersPeriodPromptIsThatDay() throws Exception
    {
        ClientSession.controller();
        com.norvaza.oms.gui.reporting.prompting.DateParameterEntryPanel prompt = new com.norvaza.oms.gui.reporting.prompting.DateParameterEntryPanel(
                "Start", "startPeriod", OMSClient.getGlobalSettings(), OMSClient.loadLabels());
        prompt.setValue("2026-12-17");
        assertEquals("2026-12-17", prompt.getValue());
    }
}
