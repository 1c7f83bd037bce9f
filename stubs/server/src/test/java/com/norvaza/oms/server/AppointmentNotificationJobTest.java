package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.Relationship;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.notification.RecipientTableModel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * SCH-11 (and TEL-1's instructions, sent the same way) in the running client: a client with an
 * e-mail address, a mobile number and a guardian, saved as the client file saves it; the send
 * dialog's recipient list (RecipientTableModel) offers the client's e-mail address and mobile number
 * and the guardian's, with the client's e-mail chosen; the appointment booked with those recipients
 * and "e-mail" as the notification (as CreateOrUpdateEventDialog books it) is then noted as sent to
 * that address in the client's journal (the journal tab's load); moving it in the calendar offers the notification again.
 */
public class AppointmentNotificationJobTest
{
    @Test
    public void theChosenRecipientsOfABookedAppointmentAreNotified() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = new Client();
        client.setSurname("Note" + System.nanoTime());
        client.setGivenName("Nina");
        client.setStatus(1);
        client.setLanguage(1);
        client.setSalutation(1);
        client.setEmailAddress("nina@example.org");
        List<TelephoneDetails> telephones = new ArrayList<>();
        telephones.add(new TelephoneDetails("4165550199", null, "mobile", true, true));
        client.setTelephones(telephones);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        AlternateContact guardian = new AlternateContact(0, client.getSurname(), "Gus", 0, null, "gus@example.org", null,
                "4165550177", null, (int) ((Relationship) OMSClient.getGlobalSettings().getActiveRelationships().get(0)).getItemId());
        client.setAlternateContact(guardian);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        RecipientTableModel recipients = new RecipientTableModel(OMSUtil.getGuiLabels(), client);
        assertEquals("client and guardian, e-mail and mobile each", 4, recipients.getRowCount());
        assertEquals("4165550199", ((Person) recipients.getRows().get(1).getValue()).getMobileTelephoneNo());
        List<Person> chosen = recipients.getEmailRecipients();
        assertEquals(1, chosen.size());
        assertEquals("nina@example.org", chosen.get(0).getEmailAddress());

        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        // an hour no other test books, whatever the weekday
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setStatus(2);
        event.setTitle(client.getDisplayName());
        event.setClientId((int) client.getId());
        // the client as the booking dialog names it: "<branch>_<client>"
        event.setExternalEntityId(client.getBranchId() + "_" + client.getId());
        event.setPersonsToSendNotificationsTo(new ArrayList<Object>(chosen));
        ClientSession.Result booked = new ClientSession.Result();
        SchedulingMainPanel.getInstance().getSchedulingController().createEvent(event, booked, false, null, false, null, 1, null, null);
        assertNull(booked.await());

        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
        boolean noted = false;
        for (Object item : (List<?>) journal.await())
        {
            noted |= item instanceof ClientJournalEntry && ((ClientJournalEntry) item).getEntryText().contains("nina@example.org")
                    && ((ClientJournalEntry) item).getUserID() != null;
        }
        assertTrue("the journal does not note the e-mail sent", noted);

        // the calendar's move of the appointment (SchedulingMainPanel.modifyEvent) offers the notification again
        Calendar dayStart = (Calendar) start.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        SchedulingMainPanel.getInstance().getSchedulingController().retrieveEvents(dayStart, dayEnd, location.getActiveCalendars(), false, true, true,
                location.getLocationId());
        long until = System.currentTimeMillis() + 5000;
        while (SchedulingJobTest.activity(client.getDisplayName()) == null && System.currentTimeMillis() < until)
        {
            SwingUtilities.invokeAndWait(() -> { });
        }
        com.norvaza.scheduling.client.activity.SchedulingActivity moved = SchedulingJobTest.activity(client.getDisplayName());
        assertNotNull(moved);
        int[] type = { -1 };
        Thread move = new Thread(() -> type[0] = SchedulingMainPanel.getInstance().getAppointmentNotificationType(moved, true, false, true));
        move.start();
        java.awt.Window offered = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.common.notification.SendNotificationDialog);
        assertNotNull("moving the client's appointment offers no notification", offered);
        String proceed = OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON");
        SwingUtilities.invokeAndWait(() -> ((javax.swing.AbstractButton) CampaignMailingJobTest.find(offered, javax.swing.AbstractButton.class,
                b -> proceed.equals(((javax.swing.AbstractButton) b).getText()))).doClick());
        move.join(10000);
        assertEquals(0, type[0]);
    }
    /** A client saved with a mobile number and no e-mail address has the mobile number chosen in the send dialog's recipient list. */
    @Test
    public void aClientWithNoEmailHasItsMobileNumberChosen() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = new Client();
        client.setSurname("Mob" + System.nanoTime());
        client.setGivenName("Mona");
        client.setStatus(1);
        client.setLanguage(1);
        client.setSalutation(1);
        List<TelephoneDetails> telephones = new ArrayList<>();
        telephones.add(new TelephoneDetails("4165550166", null, "mobile", true, true));
        client.setTelephones(telephones);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        RecipientTableModel recipients = new RecipientTableModel(OMSUtil.getGuiLabels(), client);
        assertEquals("the mobile number alone", 1, recipients.getRowCount());
        List<Person> chosen = recipients.getMobileRecipients();
        assertEquals("the mobile number is not chosen", 1, chosen.size());
        assertEquals("4165550166", chosen.get(0).getMobileTelephoneNo());
    }
}
