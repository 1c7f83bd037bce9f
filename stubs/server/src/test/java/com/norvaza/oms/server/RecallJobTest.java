package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import hirondelle.date4j.DateTime;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * REC-1 (with REC-2's add) in the running client: the Recalls tab's Add, a client picked and the
 * recall created the way RecallEditDialog saves a new one (GUIController.showRecallInformation),
 * then the tab's load filtered by the client's name (GUIController.showRecallFilter, as
 * ClientRecallPanel.requestRecalls asks) lists it with its date, type and status. The recall handed
 * back to the list at once carries the client's number to call, here a mobile one (the dialog copies
 * only the home number).
 */
public class RecallJobTest
{
    @Test
    public void anAddedRecallIsListedWithItsDateTypeAndStatus() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientSession.newClient();
        client.setSurname("Rec" + System.nanoTime());
        client.setGivenName("Cara");
        client.setStatus(1);
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("6475550188", null, "mobile", true, true));
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        RecallType type = settings.getRecallTypes().get(1);
        RecallStatus status = settings.getRecallStatuses().get(2);
        DateTime date = inDays(30);
        assertEquals("6475550188", recall(controller, client, date, status).getHomeTelephoneNo());

        ClientSession.Result loaded = new ClientSession.Result();
        controller.showRecallFilter(loaded, 0, OMSClient.getClientRecallsPagingLimit(), 0L, 0L, 0L, 0L, null,
                client.getSurname().toUpperCase(), false);
        List<?> recalls = (List<?>) ((Map<?, ?>) loaded.await()).get(ClientRecallInformation.class);
        assertEquals(1, recalls.size());
        ClientRecallInformation listed = (ClientRecallInformation) recalls.get(0);
        assertEquals(client.getId(), listed.getClientID().getId());
        assertEquals(date, listed.getRecallDate());
        assertEquals(type.getDescription(), listed.getRecallType());
        assertEquals(Long.valueOf(status.getItemId()), listed.getRecallStatusId());
    }

    /**
     * Two clients' recalls searched on the Recalls tab, one not contacted due in ten days, one to
     * call back in six months: Recall Status "Call back", the period "1 Month" and, once the first
     * client is booked, Hide Booked Clients each leave the other one listed alone.
     */
    @Test
    public void theStatusPeriodAndHideBookedChoicesNarrowTheList() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String prefix = "Rcf" + System.nanoTime();
        Client soon = DocumentJobsTest.newClient(controller, prefix);
        Client later = DocumentJobsTest.newClient(controller, prefix);
        List<RecallStatus> statuses = OMSClient.getGlobalSettings().getRecallStatuses();
        RecallStatus callBack = statuses.stream().filter(s -> "Call back".equals(s.getDescription())).findFirst().get();
        recall(controller, soon, inDays(10), statuses.stream().filter(s -> "Not contacted".equals(s.getDescription())).findFirst().get());
        recall(controller, later, inDays(182), callBack);
        java.awt.Container panel = openRecalls(controller, prefix);
        javax.swing.JComboBox<?> status = (javax.swing.JComboBox<?>) SetupJobsTest.field(panel, "statusCombo");
        javax.swing.JComboBox<?> period = (javax.swing.JComboBox<?>) SetupJobsTest.field(panel, "periodCombo");
        assertListed(panel, soon, later);
        javax.swing.SwingUtilities.invokeAndWait(() -> status.setSelectedItem(callBack));
        assertListed(panel, later);
        javax.swing.SwingUtilities.invokeAndWait(() -> status.setSelectedIndex(0));
        assertListed(panel, soon, later);
        javax.swing.SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(1));
        assertListed(panel, soon);
        javax.swing.SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(0));
        assertListed(panel, soon, later);

        com.norvaza.scheduling.common.EventInformation event = new com.norvaza.scheduling.common.EventInformation();
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DAY_OF_MONTH, 5);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.MINUTE, 30);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setCalendarId(1L);
        event.setEventTypeId(controller.getSchedulingMainPanel().getActiveEventTypes().iterator().next().getEventTypeId());
        event.setLocationID(com.norvaza.scheduling.client.ui.main.SchedulingMainPanel.getSelectedLocation().getLocationId());
        event.setStatus(2);
        event.setClientId((int) soon.getId());
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        booked.await();
        javax.swing.SwingUtilities.invokeAndWait(((javax.swing.JCheckBox) SetupJobsTest.field(panel, "hideBookedCheckBox"))::doClick);
        assertListed(panel, later);
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(panel));
    }

    /**
     * Two clients' recalls on the open Recalls tab, one row selected: the toolbar's Recalls badge
     * (counting as the log-on's poll sets it) pressed loads the list for its period and keeps both.
     */
    @Test
    public void theRecallsBadgePressedOnTheOpenListKeepsTheSelectedRecall() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String prefix = "Rbg" + System.nanoTime();
        Client first = DocumentJobsTest.newClient(controller, prefix);
        Client second = DocumentJobsTest.newClient(controller, prefix);
        recall(controller, first, inDays(10), OMSClient.getGlobalSettings().getRecallStatuses().get(2));
        recall(controller, second, inDays(20), OMSClient.getGlobalSettings().getRecallStatuses().get(2));
        controller.showRecallNotification(controller.omsService.retrieveToolbarNotificationRecalls(controller.getCurrentUser().getUserId(), 0L));
        java.awt.Container panel = openRecalls(controller, prefix);
        javax.swing.JTable table = (javax.swing.JTable) SetupJobsTest.field(panel, "recallTable");
        assertListed(panel, first, second);
        java.awt.Component badge = CampaignMailingJobTest.find((java.awt.Container) CampaignMailingJobTest.find(OMSClient.mainFrame,
                com.norvaza.oms.gui.toolbar.RecallNotificationToolbarButtonPanel.class, b -> true), com.norvaza.oms.gui.navigation.BorderedGradientLabel.class, b -> true);
        assertTrue("the badge is not shown", badge.isShowing());
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            table.setRowSelectionInterval(0, 0);
            badge.dispatchEvent(new java.awt.event.MouseEvent(badge, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                    java.awt.event.MouseEvent.BUTTON1));
        });
        // the list's answer clears the selection
        for (long until = System.currentTimeMillis() + 20000; table.getSelectedRowCount() > 0 && System.currentTimeMillis() < until;)
        {
            Thread.sleep(200);
        }
        assertListed(panel, first, second);
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(panel));
    }

    /** A client booked for an appointment: the client's recall on the Recalls tab shows the appointment's date as its Next Appointment. */
    @Test
    public void aBookedClientsRecallShowsItsNextAppointment() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String prefix = "Rna" + System.nanoTime();
        Client client = DocumentJobsTest.newClient(controller, prefix);
        recall(controller, client, inDays(20), OMSClient.getGlobalSettings().getRecallStatuses().get(2));
        com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event("Next " + prefix, 23, 2);
        event.setClientId((int) client.getId());
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        booked.await();
        java.awt.Container panel = openRecalls(controller, prefix);
        javax.swing.JTable table = (javax.swing.JTable) SetupJobsTest.field(panel, "recallTable");
        assertListed(panel, client);
        Object[] next = new Object[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            next[0] = ((ClientRecallInformation) table.getValueAt(0, 1)).getNextAppointmentDate();
            OMSClient.mainFrame.getTabbedPane().remove(panel);
        });
        assertEquals(event.getStartDate().getTime(), next[0]);
    }

    /** Opens the Recalls tab, and once its first load is listed types the search. */
    private static java.awt.Container openRecalls(GUIController controller, String search) throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(controller::showRecalls);
        java.awt.Container panel = (java.awt.Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        for (long until = System.currentTimeMillis() + 20000; ((javax.swing.JTable) SetupJobsTest.field(panel, "recallTable")).getRowCount() == 0
                && System.currentTimeMillis() < until;)
        {
            Thread.sleep(200);
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> ((javax.swing.JTextField) SetupJobsTest.field(panel, "searchField")).setText(search));
        return panel;
    }

    /** Waits up to 20 seconds for the Recalls tab's table to list the clients' recalls, in that order, and checks that it does. */
    private static void assertListed(java.awt.Container panel, Client... clients) throws Exception
    {
        javax.swing.JTable table = (javax.swing.JTable) SetupJobsTest.field(panel, "recallTable");
        List<String> expected = new java.util.ArrayList<>();
        for (Client client : clients)
        {
            expected.add(client.getSurname());
        }
        List<String> listed = new java.util.ArrayList<>();
        long until = System.currentTimeMillis() + 20000;
        do
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                listed.clear();
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    listed.add(((ClientRecallInformation) table.getValueAt(row, 2)).getSurname());
                }
            });
        } while (!listed.equals(expected) && System.currentTimeMillis() < until);
        assertEquals(expected, listed);
    }

    private static DateTime inDays(int days)
    {
        return OMSUtil.convertMillisToDateTime(System.currentTimeMillis() + days * 24L * 3600 * 1000).truncate(DateTime.Unit.DAY);
    }

    /** A recall of the second recall type saved for the client as RecallEditDialog saves a new one (GUIController.showRecallInformation). */
    private static ClientRecallInformation recall(GUIController controller, Client client, DateTime date, RecallStatus status) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        RecallType type = settings.getRecallTypes().get(1);
        ClientRecallInformation recall = new ClientRecallInformation();
        recall.setManual(true);
        recall.setClientID(client);
        recall.setClientQuickAdd(client.isQuickAdd());
        recall.setTripId(client.getTripId());
        recall.setRecallTypeId(type.getItemId());
        recall.setRecallType(type.getDescription());
        recall.setNotes("Yearly check");
        recall.setRecallDate(date);
        recall.setUrgent(false);
        recall.setRecallStatusId(status.getItemId());
        recall.setSurname(client.getSurname());
        recall.setGivenName(client.getGivenName());
        recall.setHomeTelephoneNo(client.getPhoneNumber());
        recall.setLocation(settings.getTrip(client.getTripId()).getDescription());
        recall.setCancelAllowed(true);
        ClientSession.Result created = new ClientSession.Result();
        controller.showRecallInformation(recall, created);
        return (ClientRecallInformation) created.await();
    }

    /** SES-7: a recall added on a client's file while the Recalls tab is open is listed once the toolbar's Recalls is pressed again. */
    @Test
    public void recallsPressedAgainListRecallsAddedSince() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        javax.swing.AbstractButton button = SetupJobsTest.toolbarButton(controller, "RECALLS_TOOLBAR_BUTTON");
        javax.swing.SwingUtilities.invokeAndWait(button::doClick);
        java.awt.Container recalls = (java.awt.Container) tabs.getSelectedComponent();
        Client client = DocumentJobsTest.newClient(controller, "Rcs");
        ClientCareJobsTest.addRecall(controller, client);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            tabs.setSelectedIndex(0);
            button.doClick();
        });
        com.norvaza.oms.gui.client.ClientRecallTableModel model = (com.norvaza.oms.gui.client.ClientRecallTableModel) SetupJobsTest.find(recalls,
                com.norvaza.oms.gui.common.DataGridTable.class, null).getModel();
        boolean[] listed = { false };
        long until = System.currentTimeMillis() + 20000;
        while (!listed[0] && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() -> listed[0] = ((java.util.Collection<?>) model.getRecalls()).stream()
                    .anyMatch(r -> ((ClientRecallInformation) r).getClientID().getId() == client.getId()));
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(recalls));
        assertTrue("the recall added is not listed", listed[0]);
    }

    /** Two clients made and merged while the Recalls tab shows: its Add Recall offers the kept client, not the duplicate. */
    @Test
    public void addRecallNoLongerOffersAMergedDuplicate() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.SwingUtilities.invokeAndWait(controller::showRecalls);
        java.awt.Container recalls = (java.awt.Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        Client kept = DocumentJobsTest.newClient(controller, "Rcm");
        Client duplicate = DocumentJobsTest.newClient(controller, "Rcm");
        // the browser's reloads of the saved clients land first, as they do before a user merges them
        Thread.sleep(1500);
        java.util.List<java.awt.Window> before = CareCreditJobTest.showing();
        controller.showTargetedClientList(kept, new Client(duplicate), new java.util.ArrayList<>());
        CareCreditJobTest.answerMessage(before);
        javax.swing.SwingUtilities.invokeLater(SetupJobsTest.find(recalls, javax.swing.JButton.class, controller.labels.getString("ADD_RECALL_BUTTON_TITLE"))::doClick);
        java.awt.Window picker = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.common.SelectionDialog2);
        java.util.List<Long> offered = new java.util.ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (Object c : ((com.norvaza.oms.gui.common.MixedItemTableModel) SetupJobsTest.find(picker, javax.swing.JTable.class, null).getModel()).getItems())
            {
                offered.add(((com.norvaza.oms.common.client.TargetedClientInformation) c).getId());
            }
            SetupJobsTest.find(picker, javax.swing.JButton.class, controller.labels.getString("CANCEL_BUTTON")).doClick();
            OMSClient.mainFrame.getTabbedPane().remove(recalls);
        });
        assertEquals(java.util.List.of(true, false), java.util.List.of(offered.contains(kept.getId()), offered.contains(duplicate.getId())));
    }
}
