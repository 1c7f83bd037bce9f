package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.event.EventNotificationDialog;
import com.norvaza.scheduling.client.ui.event.NotificationDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.notification.EventNotification;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * SCH-12 in the running client: a client marked arrived is in the location's in-clinic list (the
 * scheduling controller's retrieveInClinicEvents, which the notification dialogs and the in-clinic
 * panel read as a list); the provider's notification dialog answers "Be right up"
 * (EventNotificationDialog.sendResponse, the server's sendNotificationResponse) and the reply pops
 * up on the sender's client (NotificationDialog, from the eventResponseNotification it receives), whose
 * typed Reply reaches the provider's chat conversation (the scheduling panel's chat controller).
 */
public class InClinicNotificationJobTest
{
    @Test
    public void anArrivalIsInClinicAndTheProvidersReplyIsShownToTheSender() throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingController scheduling = controller.getSchedulingMainPanel().getSchedulingController();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Arrival " + System.nanoTime();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 1);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        event.setLocationID(location.getLocationId());
        event.setEventTypeId(SchedulingMainPanel.getInstance().getEventTypes().iterator().next().getEventTypeId());
        event.setStatus(5);
        event.setArrivedTime(Calendar.getInstance());
        event.setTitle(title);
        ClientSession.Result booked = new ClientSession.Result();
        scheduling.createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());

        ClientSession.Result inClinic = new ClientSession.Result();
        scheduling.retrieveInClinicEvents(Calendar.getInstance(), location.getLocationId(), inClinic);
        assertTrue("the arrived client is not in clinic", ((List<?>) inClinic.await()).stream()
                .anyMatch(e -> title.equals(((EventInformation) e).getTitle())));

        // the notification the provider's client receives, as the server publishes it
        EventNotification notification = new EventNotification();
        Beans.set(notification, "events", new ArrayList<>(List.of(event)));
        Beans.set(notification, "senderId", controller.getCurrentUser().getUserId());
        notification.setProviderId(controller.getCurrentUser().getUserId());
        SwingUtilities.invokeLater(() -> new EventNotificationDialog(OMSClient.mainFrame, true, notification).setVisible(true));
        Window asked = CampaignMailingJobTest.await(w -> w instanceof EventNotificationDialog);
        assertNotNull("the provider is not notified", asked);
        String reply = SchedulingMainPanel.getLabels().getString("BE_RIGHT_UP_BUTTON_LABEL");
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) CampaignMailingJobTest.find(asked, AbstractButton.class,
                b -> reply.equals(((AbstractButton) b).getText()))).doClick());

        Window shown = CampaignMailingJobTest.await(w -> w instanceof NotificationDialog
                && CampaignMailingJobTest.find(w, JTextArea.class, a -> reply.equals(((JTextArea) a).getText())) != null);
        assertNotNull("the reply is not shown to the sender", shown);

        // the sender types an answer and replies: it goes to the provider through the staff chat
        String answer = "Thanks " + System.nanoTime();
        SwingUtilities.invokeAndWait(() ->
        {
            ((JTextArea) CampaignMailingJobTest.find(shown, JTextArea.class, a -> ((JTextArea) a).isEditable())).setText(answer);
            String replyLabel = SchedulingMainPanel.getLabels().getString("REPLY_BUTTON_LABEL");
            ((AbstractButton) CampaignMailingJobTest.find(shown, AbstractButton.class, b -> replyLabel.equals(((AbstractButton) b).getText()))).doClick();
        });
        long userId = controller.getCurrentUser().getUserId();
        assertTrue("the typed reply is not in the chat with the provider", SchedulingMainPanel.getInstance().getChatController()
                .retrieveConversationWithParticipant(userId, userId).getMessages().stream().anyMatch(m -> answer.equals(m.getMessage())));
        SwingUtilities.invokeAndWait(() ->
        {
            asked.dispose();
            shown.dispose();
        });
    }
}
