package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norvaza.oms.gui.GUIController;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.Calendar;

import org.junit.Test;

/**
 * SCH-10 in the running client: a booking made on the clinic's online booking page waits on the
 * scheduling toolbar's list; Verify Booking (SchedulingMainPanel's updateOnlineBookingDetails with
 * "verified") takes it off the list and leaves it with its client on the provider's calendar.
 */
public class OnlineBookingVerifyJobTest
{
    @Test
    public void aVerifiedOnlineBookingLeavesTheToolbarList() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingMainPanel panel = controller.getSchedulingMainPanel();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Online " + System.nanoTime();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 11);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        EventInformation booking = new EventInformation();
        booking.setStartDate(start);
        booking.setEndDate(end);
        booking.setCalendarId(1L);
        booking.setLocationID(location.getLocationId());
        booking.setEventTypeId(panel.getActiveEventTypes().iterator().next().getEventTypeId());
        booking.setStatus(0);
        booking.setTitle(title);
        booking.setClientId(7);
        // as the clinic's booking page books it
        booking.setOnlineBooking(true);
        ClientSession.Result booked = new ClientSession.Result();
        panel.getSchedulingController().createEvent(booking, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());

        EventInformation waiting = waitForToolbar(controller, title, true);
        assertNotNull("the online booking is not on the toolbar", waiting);
        assertEquals("unverified", waiting.getBookingState());

        panel.updateOnlineBookingDetails(waiting.getEventId(), 0, location.getLocationId(), false, "verified", panel.getLoggedOnUserId(), 0,
                null, null, false);
        assertNull("the verified booking is still on the toolbar", waitForToolbar(controller, title, false));
        EventInformation verified = controller.omsService.retrieveEvent(waiting.getEventId(), 0);
        assertEquals("verified", verified.getBookingState());
        assertEquals(Integer.valueOf(7), verified.getClientId());
        assertEquals(Long.valueOf(1), verified.getCalendarId());
    }

    /** The toolbar's event with the title once it is there (or, when not wanted, once it is gone). */
    private static EventInformation waitForToolbar(GUIController controller, String title, boolean wanted) throws InterruptedException
    {
        long until = System.currentTimeMillis() + 10000;
        EventInformation found;
        do
        {
            Thread.sleep(200);
            found = null;
            for (EventInformation e : controller.getEventInformationList())
            {
                if (title.equals(e.getTitle()))
                {
                    found = e;
                }
            }
        }
        while ((found != null) != wanted && System.currentTimeMillis() < until);
        return found;
    }
}
