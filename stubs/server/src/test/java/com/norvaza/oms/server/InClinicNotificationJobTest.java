package com.norvaza.oms.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.common.TextInputDialog;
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

    /**
     * The provider's Custom reply typed and sent reaches the sender; on the next arrival, Custom's
     * response dialog closed by its X sends nothing (the earlier reply is not sent again), and the
     * provider's notification stays open for the reply then pressed.
     */
    @Test
    public void aCustomReplyClosedByItsXSendsNothing() throws Exception
    {
        String typed = "With you in ten " + System.nanoTime();
        String custom = SchedulingMainPanel.getLabels().getString("CUSTOM_BUTTON_LABEL");
        String send = SchedulingMainPanel.getLabels().getString("SEND_BUTTON_LABEL");
        String rightUp = SchedulingMainPanel.getLabels().getString("BE_RIGHT_UP_BUTTON_LABEL");

        Window first = arrival("Custom " + System.nanoTime(), 40);
        SwingUtilities.invokeLater(() -> ((AbstractButton) CampaignMailingJobTest.find(first, AbstractButton.class,
                b -> custom.equals(((AbstractButton) b).getText()))).doClick());
        Window response = CampaignMailingJobTest.await(w -> w instanceof TextInputDialog);
        assertNotNull("Custom opens no response dialog", response);
        SwingUtilities.invokeAndWait(() ->
        {
            ((JTextArea) CampaignMailingJobTest.find(response, JTextArea.class, a -> true)).setText(typed);
            ((AbstractButton) CampaignMailingJobTest.find(response, AbstractButton.class, b -> send.equals(((AbstractButton) b).getText()))).doClick();
        });
        Window sent = CampaignMailingJobTest.await(w -> w instanceof NotificationDialog
                && CampaignMailingJobTest.find(w, JTextArea.class, a -> typed.equals(((JTextArea) a).getText())) != null);
        assertNotNull("the typed reply is not shown to the sender", sent);
        SwingUtilities.invokeAndWait(sent::dispose);

        Window next = arrival("Closed " + System.nanoTime(), 45);
        SwingUtilities.invokeLater(() -> ((AbstractButton) CampaignMailingJobTest.find(next, AbstractButton.class,
                b -> custom.equals(((AbstractButton) b).getText()))).doClick());
        Window closed = CampaignMailingJobTest.await(w -> w instanceof TextInputDialog);
        assertNotNull("Custom opens no response dialog", closed);
        SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) CampaignMailingJobTest.find(next, AbstractButton.class,
                b -> rightUp.equals(((AbstractButton) b).getText()))).doClick());

        // the sender's first reply after the X is the one pressed, not the earlier typed one again
        Window shown = CampaignMailingJobTest.await(w -> w instanceof NotificationDialog
                && CampaignMailingJobTest.find(w, JTextArea.class, a -> typed.equals(((JTextArea) a).getText())
                        || rightUp.equals(((JTextArea) a).getText())) != null);
        boolean[] resent = new boolean[1];
        SwingUtilities.invokeAndWait(() ->
        {
            for (Window w : Window.getWindows())
            {
                resent[0] |= w.isShowing() && w instanceof NotificationDialog
                        && CampaignMailingJobTest.find(w, JTextArea.class, a -> typed.equals(((JTextArea) a).getText())) != null;
                if (w instanceof NotificationDialog || w instanceof EventNotificationDialog)
                {
                    w.dispose();
                }
            }
        });
        assertNotNull("no reply reaches the sender", shown);
        assertFalse("the earlier typed reply is sent again by the X", resent[0]);
    }

    /**
     * An arrival booked on the location's calendar today at 23:minute (apart from the other cases'
     * appointments) and the provider's notification of it, shown.
     */
    private static Window arrival(String title, int minute) throws Exception
    {
        GUIController controller = ClientSession.controller();
        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        EventInformation event = new EventInformation();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 23);
        start.set(Calendar.MINUTE, minute);
        start.set(Calendar.SECOND, 0);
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
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        assertNull(booked.await());
        EventNotification notification = new EventNotification();
        Beans.set(notification, "events", new ArrayList<>(List.of(event)));
        Beans.set(notification, "senderId", controller.getCurrentUser().getUserId());
        notification.setProviderId(controller.getCurrentUser().getUserId());
        List<Window> before = List.of(Window.getWindows());
        SwingUtilities.invokeLater(() -> new EventNotificationDialog(OMSClient.mainFrame, true, notification).setVisible(true));
        Window asked = CampaignMailingJobTest.await(w -> w instanceof EventNotificationDialog && !before.contains(w));
        assertNotNull("the provider is not notified", asked);
        return asked;
    }
}
