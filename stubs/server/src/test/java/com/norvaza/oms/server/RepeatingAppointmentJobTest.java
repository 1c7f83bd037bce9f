package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miginfocom.calendar.activity.ActivityDepository;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.sun.comclient.calendar.RecurrencePattern;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * SCH-2, SCH-5 and SCH-1 in the running client: a repeating appointment booked as
 * CreateOrUpdateEventDialog books it (Repeat: every weekday, 3 events), the week's load in
 * SchedulingMainPanel lists its three occurrences; the middle one deleted as SchedulingMainPanel
 * deletes it with "This And Future", the week's load lists only the first.
 */
public class RepeatingAppointmentJobTest
{
    @Test
    public void deletingThisAndFutureLeavesOnlyTheEarlierOccurrence() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        SchedulingController scheduling = panel.getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();

        String title = "Hearing therapy " + System.nanoTime();
        Calendar monday = book(scheduling, panel, location, title, 15);

        List<SchedulingActivity> week = loadWeek(scheduling, location, monday, title);
        assertEquals("occurrences in the week's load", 3, week.size());
        assertEquals(Calendar.TUESDAY, day(week.get(1)));

        ClientSession.Result deleted = new ClientSession.Result();
        scheduling.deleteEvent(week.get(1), "THIS_AND_FUTURE", null, 0, false, deleted);
        assertEquals(Boolean.FALSE, deleted.await());

        week = loadWeek(scheduling, location, monday, title);
        assertEquals("occurrences left in the week's load", 1, week.size());
        assertEquals(Calendar.MONDAY, day(week.get(0)));
    }

    /**
     * SCH-3: the series' Tuesday edited as CreateOrUpdateEventDialog updates it (a new title, an hour
     * later, 11:00) for "This And Future": the week's load shows Tuesday and Wednesday changed, Monday not.
     * SCH-5: Wednesday deleted alone, then restored as the client journal's Restore does
     * (GUIController.showEventInformation), is back in the week's load.
     */
    @Test
    public void anEditForThisAndFutureMovesTheLaterOccurrencesAndADeletedOneIsRestored() throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        SchedulingController scheduling = panel.getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Tinnitus therapy " + System.nanoTime();
        Calendar monday = book(scheduling, panel, location, title, 10);
        SchedulingActivity tuesday = loadWeek(scheduling, location, monday, title).get(1);

        Calendar start = Calendar.getInstance();
        start.setTime(tuesday.getStartDate());
        start.add(Calendar.HOUR_OF_DAY, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        EventInformation edited = SchedulingMainPanel.convertActivity(tuesday, start, end, title + " moved", tuesday.getNotes(),
                tuesday.getStatus(), 0, tuesday.getRecurrencePattern(), tuesday.isBusy(), false, false, false, null);
        ClientSession.Result modified = new ClientSession.Result();
        scheduling.modifyEvent(edited, "THIS_AND_FUTURE", false, false, null, 0, false, null, null, modified);
        assertEquals(Boolean.FALSE, modified.await());
        List<SchedulingActivity> week = loadWeek(scheduling, location, monday, title);
        assertEquals("unchanged occurrences", 1, week.size());
        assertEquals(Calendar.MONDAY, day(week.get(0)));
        week = loadWeek(scheduling, location, monday, title + " moved");
        assertEquals("changed occurrences", 2, week.size());
        for (SchedulingActivity moved : week)
        {
            Calendar at = Calendar.getInstance();
            at.setTime(moved.getStartDate());
            assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        }

        ClientSession.Result deleted = new ClientSession.Result();
        scheduling.deleteEvent(week.get(1), "THIS_INSTANCE", null, 0, false, deleted);
        deleted.await();
        assertEquals(1, loadWeek(scheduling, location, monday, title + " moved").size());
        EventInformation wednesday = new EventInformation();
        wednesday.setEventId(week.get(1).getInstanceId());
        ClientSession.Result restored = new ClientSession.Result();
        ClientSession.controller().showEventInformation(wednesday, restored);
        restored.await();
        assertEquals("occurrences after the restore", 2, loadWeek(scheduling, location, monday, title + " moved").size());
    }

    /** Books the repeating appointment (every weekday, 3 events from next Monday at the hour); answers that Monday. */
    private static Calendar book(SchedulingController scheduling, SchedulingMainPanel panel, SchedulingLocation location, String title,
            int hour) throws Exception
    {
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        do
        {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        Calendar start = (Calendar) monday.clone();
        start.set(Calendar.HOUR_OF_DAY, hour);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        EventInformation event = new EventInformation();
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(panel.getActiveEventTypes().iterator().next().getEventTypeId());
        event.setStatus(2);
        event.setTitle(title);
        event.setRecurrencePattern(new RecurrencePattern("RRULE:FREQ=DAILY;COUNT=3;BYDAY=MO,TU,WE,TH,FR"));
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        return monday;
    }

    private static List<SchedulingActivity> loadWeek(SchedulingController scheduling, SchedulingLocation location,
            Calendar monday, String title) throws Exception
    {
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() ->
        {
            for (SchedulingActivity shown : activities(title))
            {
                ActivityDepository.getInstance().removeBrokedActivity(shown);
            }
        });
        Calendar weekEnd = (Calendar) monday.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        scheduling.retrieveEvents(monday, weekEnd, location.getActiveCalendars(), false, true, true, location.getLocationId());
        for (int i = 0; i < 3; i++)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }
        List<SchedulingActivity> week = activities(title);
        week.sort(Comparator.comparing(SchedulingActivity::getStartDate));
        return week;
    }

    private static int day(SchedulingActivity activity)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(activity.getStartDate());
        return c.get(Calendar.DAY_OF_WEEK);
    }

    private static List<SchedulingActivity> activities(String title)
    {
        List<SchedulingActivity> found = new ArrayList<>();
        for (Object activity : ActivityDepository.getInstance().getBrokedActivities())
        {
            if (activity instanceof SchedulingActivity && title.equals(((SchedulingActivity) activity).getSummary()))
            {
                found.add((SchedulingActivity) activity);
            }
        }
        return found;
    }
}
