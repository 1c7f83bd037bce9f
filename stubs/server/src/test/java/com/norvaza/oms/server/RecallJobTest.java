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
        DateTime date = OMSUtil.convertMillisToDateTime(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
                .truncate(DateTime.Unit.DAY);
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
        assertEquals("6475550188", ((ClientRecallInformation) created.await()).getHomeTelephoneNo());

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
