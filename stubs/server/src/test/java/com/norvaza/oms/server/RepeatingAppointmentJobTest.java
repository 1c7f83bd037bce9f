package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.util.dates.ImmutableDateRange;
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
 * deletes it with "This And Future", the week's load lists only the first. SCH-3: one occurrence
 * dragged later with "This And Future" moves the later ones with it, not the earlier.
 */
public class RepeatingAppointmentJobTest
{
    @Test
    public void deletingThisAndFutureLeavesOnlyTheEarlierOccurrence() throws Exception
    {
        SchedulingController scheduling = ClientSession.controller().getSchedulingMainPanel().getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Hearing therapy " + System.nanoTime();
        Calendar monday = book(title, 15);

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

    @Test
    public void movingThisAndFutureMovesTheLaterOccurrencesToo() throws Exception
    {
        SchedulingController scheduling = ClientSession.controller().getSchedulingMainPanel().getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Hearing therapy " + System.nanoTime();
        Calendar monday = book(title, 17);
        List<SchedulingActivity> week = loadWeek(scheduling, location, monday, title);
        assertEquals("occurrences in the week's load", 3, week.size());

        // Tuesday's dragged two hours later, "This And Future" (SchedulingMainPanel's drag handler)
        SchedulingActivity tuesday = week.get(1);
        long later = 2 * 60 * 60 * 1000L;
        tuesday.setDateRangeAndDuration(new ImmutableDateRange(tuesday.getBaseDateRange().getStartMillis() + later,
                tuesday.getBaseDateRange().getEndMillis(true) + later, true, null, null), tuesday.getDurationMinutes());
        ClientSession.Result moved = new ClientSession.Result();
        scheduling.modifyEvent(tuesday, "THIS_AND_FUTURE", false, moved, false, null, 0, false, false, false, null);
        moved.await();

        week = loadWeek(scheduling, location, monday, title);
        assertEquals("occurrences in the week's load", 3, week.size());
        assertEquals(17, hour(week.get(0)));
        assertEquals(19, hour(week.get(1)));
        assertEquals(19, hour(week.get(2)));
    }

    /** Books, as CreateOrUpdateEventDialog books it, a weekday series of 3 from next Monday at the hour; gives that Monday. */
    private static Calendar book(String title, int hour) throws Exception
    {
        SchedulingMainPanel panel = ClientSession.controller().getSchedulingMainPanel();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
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
        panel.getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());

        return monday;
    }

    private static int hour(SchedulingActivity activity)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(activity.getStartDate());
        return c.get(Calendar.HOUR_OF_DAY);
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
