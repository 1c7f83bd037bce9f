package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.AudiogramShape;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.ClientTypeGroupingClient;
import com.norvaza.oms.common.client.HearingLossType;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientListTableModel;
import com.norvaza.oms.gui.client.ClientSearchResultsDialog;
import com.norvaza.oms.gui.client.HearingLossDefaultsDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Client-file jobs in the running client: CLI-9 (the MergeClientsDialog wizard's Finish,
 * GUIController.showTargetedClientList, then the browser's search), CLI-12 (the Audiology tab's
 * ClientTypeGroupingDialog, GUIController.showClientTypeGroupingClients, then the client and its
 * journal loaded again), JRN-3 (the client summary's appointment menu: Link Journal Notes,
 * GUIController.linkJournalEntries, then View Journal Notes, GUIController.fetchJournalEntries) and
 * AUD-4 (Main > Noah Import Settings: HearingLossDefaultsDialog's save,
 * GUIController.showHearingLossType, then the dialog opened again) and AUD-3 (a client exported to Noah).
 */
public class ClientFileMoreJobsTest
{
    @Test
    public void mergedDuplicatesLeaveOneClientWithTheKeptFields() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String surname = "Mrg" + System.nanoTime();
        Client kept = newClient(controller, surname, "Anna", "555-0111");
        Client duplicate = ClientSession.newClient();
        duplicate.setSurname(surname);
        duplicate.setGivenName("Anna");
        duplicate.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("555-0122", null, "home", true, true));
        duplicate.setReferenceNo("R-77");
        duplicate.setStatus(1);
        duplicate.setTripId(kept.getTripId());
        // DuplicateClientDialog's "create anyway" saves without the duplicate check.
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(duplicate, saved, false, false, true, null, false);
        duplicate = (Client) saved.await();

        ClientSession.Result candidates = new ClientSession.Result();
        controller.retrieveMergeCandidates(kept, candidates);
        assertTrue(ids((List<?>) candidates.await()).contains(duplicate.getId()));

        Client merged = new Client(duplicate);
        merged.setPhoneNumber(kept.getPhoneNumber());
        merged.setInsurancePolicies(new ArrayList<>());
        controller.showTargetedClientList(kept, merged, new ArrayList<>(Arrays.asList(
                kept.getSurname() + ", " + kept.getGivenName(), duplicate.getSurname() + ", " + duplicate.getGivenName())));
        closeDialog(OMSClient.loadLabels().getString("MERGE_CLIENTS_DIALOG_TITLE"));

        List<TargetedClientInformation> found = searchBrowser(controller, surname);
        assertEquals(1, found.size());
        assertEquals(kept.getId(), found.get(0).getId());
        assertEquals("555-0111", found.get(0).getPhoneNumber());
        assertEquals("R-77", found.get(0).getReferenceNo());
        // the wizard's possible duplicates no longer offer the merged one
        ClientSession.Result after = new ClientSession.Result();
        controller.retrieveMergeCandidates(kept, after);
        assertFalse(ids((List<?>) after.await()).contains(duplicate.getId()));
    }

    /** CLI-9: the kept client takes the merged duplicate's place among a campaign's members. */
    @Test
    public void theKeptClientTakesTheMergedDuplicatesPlaceInItsCampaign() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client kept = DocumentJobsTest.newClient(controller, "Mrc");
        Client duplicate = DocumentJobsTest.newClient(controller, "Mrc");
        com.norvaza.oms.common.marketing.MarketingCampaign campaign = CampaignMailingJobTest.campaignWith(controller, duplicate);
        List<Window> before = CareCreditJobTest.showing();
        controller.showTargetedClientList(kept, new Client(duplicate), new ArrayList<>());
        CareCreditJobTest.answerMessage(before);
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(campaign.getItemId(), campaign.getCampaignType(), false, members);
        assertEquals(List.of(kept.getId()), ids((List<?>) members.await()));
    }

    /**
     * CLI-9 refused: a duplicate merged, then deleted for good (LUC's Delete Duplicate Merged Client),
     * merged again from a stale list: the failure's support link names the clinic and the user.
     */
    @Test
    public void aRefusedMergesSupportLinkNamesTheClinicAndTheUser() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client kept = DocumentJobsTest.newClient(controller, "Mrs");
        Client duplicate = DocumentJobsTest.newClient(controller, "Mrs");
        List<Window> before = CareCreditJobTest.showing();
        controller.showTargetedClientList(kept, new Client(duplicate), new ArrayList<>());
        CareCreditJobTest.answerMessage(before);
        ((com.norvaza.oms.service.luc.LUCService) controller.omsService).deleteDuplicateMergedClient(duplicate.getId());
        controller.showTargetedClientList(kept, new Client(duplicate), new ArrayList<>());
        Window refused = CampaignMailingJobTest.await(w -> w instanceof java.awt.Dialog
                && OMSClient.loadLabels().getString("UNABLE_TO_MERGE_CLIENTS_TITLE").equals(((java.awt.Dialog) w).getTitle()));
        assertNotNull("the refused merge shows no failure", refused);
        String link = ((javax.swing.JEditorPane) CampaignMailingJobTest.find((java.awt.Container) refused, javax.swing.JEditorPane.class, c -> true)).getText();
        javax.swing.SwingUtilities.invokeAndWait(refused::dispose);
        assertTrue(link, link.contains("clinic-name=" + controller.getCurrentBranch().getCompanyName().replace(' ', '+'))
                && link.contains("your-name=" + controller.getCurrentUser().getFirstname() + "+" + controller.getCurrentUser().getLastname()));
    }

    /**
     * CLI-9 through the merge wizard (as Main > Merge Clients opens it): the duplicate picked in
     * its list of possible duplicates, Use Client 1 on the contact page, Finish and Yes: the merged
     * client keeps the first client's health card and home phone, takes the work number only the
     * first client has, and no longer has the second client's mobile.
     */
    @Test
    public void theMergeWizardKeepsTheChosenHealthCardAndPhone() throws Exception
    {
        GUIController controller = ClientSession.controller();
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        String surname = "Mrw" + System.nanoTime();
        Client kept = wizardClient(controller, ClientSession.newClient(), surname, "9876543210", "4165550111",
                new com.norvaza.oms.common.client.TelephoneDetails("4165550444", null, "work", false, false));
        wizardClient(controller, ClientSession.newClient(), surname, "1234567890", "4165550122",
                new com.norvaza.oms.common.client.TelephoneDetails("4165550333", null, "mobile", false, false));
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.client.MergeClientsDialog(OMSClient.mainFrame, true, kept, true,
                new ArrayList<>(), controller, false, null).setVisible(true));
        press(null, labels.getString("SELECT_CLIENT_LABEL"));
        for (long until = System.currentTimeMillis() + 20000; shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class) == null
                && System.currentTimeMillis() < until; Thread.sleep(100));
        Window candidates = shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class);
        SwingUtilities.invokeAndWait(() -> ((JTable) all(candidates).stream().filter(JTable.class::isInstance).findFirst().get()).setRowSelectionInterval(0, 0));
        press(candidates, labels.getString("OK_BUTTON"));
        press(null, labels.getString("NEXT_BUTTON"));
        press(null, labels.getString("USE_CLIENT_1_LABEL"));
        List<Window> before = CareCreditJobTest.showing();
        press(null, labels.getString("FINISH_BUTTON"));
        CareCreditJobTest.answerMessage(before);
        CareCreditJobTest.answerMessage(CareCreditJobTest.showing());

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(kept.getId(), true, reloaded);
        Client merged = (Client) reloaded.await();
        assertEquals("9876543210", merged.getHealthCardNo());
        assertEquals("4165550111", merged.getPhoneNumber());
        assertEquals("4165550444", merged.getWorkTelephoneNo());
        assertEquals(null, merged.getMobileTelephoneNo());
        assertEquals(List.of("home", "work"), merged.getTelephones().stream().map(com.norvaza.oms.common.client.TelephoneDetails::getTelephoneType).toList());
    }

    /** The merge wizard's contact page: a field's Client 2 cell clicked, then Tab; the client still answers. */
    @Test
    public void tabOnTheMergeWizardsContactPageLeavesTheClientAnswering() throws Exception
    {
        GUIController controller = ClientSession.controller();
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        String surname = "Mtb" + System.nanoTime();
        Client kept = wizardClient(controller, ClientSession.newClient(), surname, "9876543211", "4165550161");
        wizardClient(controller, ClientSession.newClient(), surname, "1234567891", "4165550162");
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.client.MergeClientsDialog(OMSClient.mainFrame, true, kept, true,
                new ArrayList<>(), controller, false, null).setVisible(true));
        press(null, labels.getString("SELECT_CLIENT_LABEL"));
        for (long until = System.currentTimeMillis() + 20000; shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class) == null
                && System.currentTimeMillis() < until; Thread.sleep(100));
        Window candidates = shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class);
        SwingUtilities.invokeAndWait(() -> ((JTable) all(candidates).stream().filter(JTable.class::isInstance).findFirst().get()).setRowSelectionInterval(0, 0));
        press(candidates, labels.getString("OK_BUTTON"));
        press(null, labels.getString("NEXT_BUTTON"));
        Window wizard = shownWindow(com.norvaza.oms.gui.client.MergeClientsDialog.class);
        JTable fields = (JTable) all(wizard).stream().filter(c -> c instanceof com.norvaza.oms.gui.client.ClientDetailsTable && c.isShowing()).findFirst().get();
        java.awt.Rectangle client2 = fields.getCellRect(0, 2, true);
        ClientSession.click(fields, new java.awt.Point(client2.x + client2.width / 2, client2.y + client2.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        java.awt.Robot robot = new java.awt.Robot();
        robot.keyPress(java.awt.event.KeyEvent.VK_TAB);
        robot.keyRelease(java.awt.event.KeyEvent.VK_TAB);
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        SwingUtilities.invokeLater(answered::countDown);
        assertTrue("the client no longer answers after Tab", answered.await(20, java.util.concurrent.TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(wizard::dispose);
    }

    /**
     * CLI-9 through the merge wizard: a duplicate with no family physician nor practitioner merged
     * into a client that has them (the wizard lists no row for either) leaves the kept client with
     * its physician and practitioner.
     */
    @Test
    public void theMergeWizardKeepsThePhysicianAndPractitionerTheDuplicateLacks() throws Exception
    {
        GUIController controller = ClientSession.controller();
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        String surname = "Mrf" + System.nanoTime();
        long physicianId = OMSClient.getGlobalSettings().getPhysicians().get(0).getItemId();
        Client withPhysician = ClientSession.newClient();
        withPhysician.setClientPhysicianInformation(new ArrayList<>(List.of(new com.norvaza.oms.common.client.ClientPhysicianInformation(physicianId))));
        withPhysician.setPractitionerId(controller.getCurrentUser().getUserId());
        Client kept = wizardClient(controller, withPhysician, surname, "9876543210", "4165550111");
        wizardClient(controller, ClientSession.newClient(), surname, "1234567890", "4165550122");
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.client.MergeClientsDialog(OMSClient.mainFrame, true, kept, true,
                new ArrayList<>(), controller, false, null).setVisible(true));
        press(null, labels.getString("SELECT_CLIENT_LABEL"));
        for (long until = System.currentTimeMillis() + 20000; shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class) == null
                && System.currentTimeMillis() < until; Thread.sleep(100));
        Window candidates = shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class);
        SwingUtilities.invokeAndWait(() -> ((JTable) all(candidates).stream().filter(JTable.class::isInstance).findFirst().get()).setRowSelectionInterval(0, 0));
        press(candidates, labels.getString("OK_BUTTON"));
        press(null, labels.getString("NEXT_BUTTON"));
        press(null, labels.getString("USE_CLIENT_1_LABEL"));
        List<Window> before = CareCreditJobTest.showing();
        press(null, labels.getString("FINISH_BUTTON"));
        CareCreditJobTest.answerMessage(before);
        CareCreditJobTest.answerMessage(CareCreditJobTest.showing());

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(kept.getId(), true, reloaded);
        Client merged = (Client) reloaded.await();
        assertEquals(Long.valueOf(controller.getCurrentUser().getUserId()), merged.getPractitionerId());
        assertEquals(List.of(physicianId), merged.getClientPhysicianInformation().stream()
                .map(com.norvaza.oms.common.client.ClientPhysicianInformation::getPhysicianId).toList());
    }

    /** CLI-9: in the merge wizard, a duplicate picked by OK stays picked when the list is opened again, another row selected, and closed by its X. */
    @Test
    public void theMergeWizardsDuplicateListClosedByItsXKeepsThePick() throws Exception
    {
        GUIController controller = ClientSession.controller();
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        String surname = "Mrx" + System.nanoTime();
        Client kept = wizardClient(controller, ClientSession.newClient(), surname, "9876543210", "4165550111");
        Client picked = wizardClient(controller, ClientSession.newClient(), surname, "1234567890", "4165550122");
        Client other = wizardClient(controller, ClientSession.newClient(), surname, "1122334455", "4165550133");
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.client.MergeClientsDialog(OMSClient.mainFrame, true, kept, true,
                new ArrayList<>(), controller, false, null).setVisible(true));
        for (Client row : new Client[] { picked, other })
        {
            press(null, labels.getString("SELECT_CLIENT_LABEL"));
            for (long until = System.currentTimeMillis() + 20000; shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class) == null
                    && System.currentTimeMillis() < until; Thread.sleep(100));
            Window candidates = shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class);
            SwingUtilities.invokeAndWait(() ->
            {
                JTable table = (JTable) all(candidates).stream().filter(JTable.class::isInstance).findFirst().get();
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    if (((ClientListTableModel) table.getModel()).getClient(table.convertRowIndexToModel(i)).getId() == row.getId())
                    {
                        table.setRowSelectionInterval(i, i);
                    }
                }
            });
            if (row == picked)
            {
                press(candidates, labels.getString("OK_BUTTON"));
            } else
            {
                SwingUtilities.invokeAndWait(() -> candidates.dispatchEvent(new java.awt.event.WindowEvent(candidates, java.awt.event.WindowEvent.WINDOW_CLOSING)));
                Thread.sleep(1000);
            }
        }
        Window wizard = shownWindow(com.norvaza.oms.gui.client.MergeClientsDialog.class);
        List<String> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            all(wizard).stream().filter(javax.swing.JTextField.class::isInstance).forEach(c -> shown.add(((javax.swing.JTextField) c).getText()));
            wizard.dispose();
        });
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains("(" + picked.getId() + ")"))
                && shown.stream().noneMatch(text -> text.contains("(" + other.getId() + ")")));
    }

    /** CLI-9: the merge wizard's duplicate list keeps a duplicate whose surname is typed in its Quick Find in lower case, accents and all. */
    @Test
    public void theDuplicateListFindsASurnameTypedWithItsAccents() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String surname = "Bélanger" + System.nanoTime();
        Client kept = wizardClient(controller, ClientSession.newClient(), surname, "9876543210", "4165550111");
        wizardClient(controller, ClientSession.newClient(), surname, "1234567890", "4165550122");
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.client.MergeClientsDialog(OMSClient.mainFrame, true, kept, true,
                new ArrayList<>(), controller, false, null).setVisible(true));
        press(null, OMSClient.loadLabels().getString("SELECT_CLIENT_LABEL"));
        for (long until = System.currentTimeMillis() + 20000; shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class) == null
                && System.currentTimeMillis() < until; Thread.sleep(100));
        Window candidates = shownWindow(com.norvaza.oms.gui.client.ClientMergeDialog.class);
        int[] rows = new int[1];
        SwingUtilities.invokeAndWait(() ->
        {
            ((javax.swing.JTextField) all(candidates).stream().filter(com.norvaza.oms.gui.common.TableSearchFilter.class::isInstance).findFirst().get()).setText(surname.toLowerCase());
            rows[0] = ((JTable) all(candidates).stream().filter(JTable.class::isInstance).findFirst().get()).getRowCount();
            candidates.dispose();
            shownWindow(com.norvaza.oms.gui.client.MergeClientsDialog.class).dispose();
        });
        assertTrue("the duplicate typed in lower case is filtered out", rows[0] > 0);
    }

    /** The client with the health card, home phone and more numbers (on its telephone list, as the create screen gives it), saved without the duplicate check. */
    private static Client wizardClient(GUIController controller, Client client, String surname, String healthCard, String phone,
            com.norvaza.oms.common.client.TelephoneDetails... more) throws Exception
    {
        client.setSurname(surname);
        client.setGivenName("Anna");
        client.setHealthCardNo(healthCard);
        client.setPhoneNumber(phone);
        client.setTelephones(new ArrayList<>(List.of(new com.norvaza.oms.common.client.TelephoneDetails(phone, null, "home", true, false))));
        client.getTelephones().addAll(List.of(more));
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, false, false, true, null, false);
        return (Client) saved.await();
    }

    /** Presses the shown, enabled button with the text (in the window, when one is given) as soon as there is one. */
    static void press(Window in, String text) throws Exception
    {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window window : in != null ? new Window[] { in } : Window.getWindows())
            {
                for (Component c : window.isShowing() ? all(window) : List.<Component>of())
                {
                    if (c instanceof javax.swing.AbstractButton button && button.isShowing() && button.isEnabled() && text.equals(button.getText()))
                    {
                        SwingUtilities.invokeLater(button::doClick);
                        Thread.sleep(1000);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static Window shownWindow(Class<?> type)
    {
        for (Window window : Window.getWindows())
        {
            if (type.isInstance(window) && window.isShowing())
            {
                return window;
            }
        }
        return null;
    }

    @Test
    public void aChosenClientTypeIsSavedAndJournalled() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller, "Typ" + System.nanoTime(), "Tom", null);
        ClientTypeGrouping type = (ClientTypeGrouping) settings.getClientTypeGroupings().get(1);

        Set<ClientTypeGroupingClient> chosen = new HashSet<>();
        chosen.add(new ClientTypeGroupingClient(type.getItemId(), null));
        String note = "<br><br>" + OMSClient.loadLabels().getString("ADDED_CLIENT_TYPES_JOURNAL_ENTRY_LABEL")
                + ": " + type.getDescription() + "<br><br>";
        ClientSession.Result saved = new ClientSession.Result();
        controller.showClientTypeGroupingClients(new ClientID(client.getBranchId(), client.getId()), chosen, saved, true, note);
        saved.await();
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(client.getId(), true, reloaded);
        Set<ClientTypeGroupingClient> types = ((Client) reloaded.await()).getClientTypeGroups();
        assertEquals(1, types.size());
        assertEquals(type.getItemId(), types.iterator().next().getTypeGroupingId());

        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
        boolean journalled = false;
        for (Object item : (List<?>) journal.await())
        {
            journalled |= item instanceof ClientJournalEntry
                    && ((ClientJournalEntry) item).getEntryText().contains(type.getDescription());
        }
        assertTrue("no journal entry names the type", journalled);
    }

    @Test
    public void preferencesSavedFromTheMarketingTabAfterAGroupIsAdded() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Grp" + System.nanoTime(), "Gail", null);
        long groupId = OMSClient.getGlobalSettings().getClientGroups().iterator().next().getItemId();

        // the grouping panel's Add: the client's groups saved, the panel's client given the new set
        Set<ClientGroupingClient> groups = new HashSet<>();
        groups.add(new ClientGroupingClient(groupId, null));
        ClientSession.Result grouped = new ClientSession.Result();
        controller.saveClientGroupings(new ClientID(client.getBranchId(), client.getId()), groups, false, "", grouped);
        client.setClientGroupingClients((Set<ClientGroupingClient>) grouped.await());
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));

        // the marketing tab's Update: a copy of that client with the preference changed
        Client copy = client.cloneClient();
        copy.setDoNotSendCommercialMessages(Boolean.TRUE);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(copy, saved, false, false, true, null, false);
        saved.await();

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(client.getId(), true, reloaded);
        Client shown = (Client) reloaded.await();
        assertTrue(shown.isDoNotSendCommercialMessages());
        assertEquals(groupId, ((ClientGroupingClient) shown.getClientGroupingClients().iterator().next()).getGroupId());
    }

    /**
     * CLI-12/CLI-13: a client's open file carries the client's groups and types (its summary), so
     * the Details tab's Update (GUIController.updateClient with a copy of the file's client) keeps them.
     */
    @Test
    public void aDetailsSaveKeepsTheClientsGroupsAndTypes() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Grq" + System.nanoTime(), "Gus", null);
        ClientID id = new ClientID(client.getBranchId(), client.getId());
        long groupId = OMSClient.getGlobalSettings().getClientGroups().iterator().next().getItemId();
        long typeId = ((ClientTypeGrouping) OMSClient.getGlobalSettings().getClientTypeGroupings().get(1)).getItemId();
        ClientSession.Result grouped = new ClientSession.Result();
        controller.saveClientGroupings(id, new HashSet<>(Set.of(new ClientGroupingClient(groupId, null))), false, "", grouped);
        grouped.await();
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
        ClientSession.Result typed = new ClientSession.Result();
        controller.showClientTypeGroupingClients(id, new HashSet<>(Set.of(new ClientTypeGroupingClient(typeId, null))), typed, true, "");
        typed.await();
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));

        Client file = openFile(controller, client);
        assertEquals(typeId, file.getClientTypeGroups().iterator().next().getTypeGroupingId());
        Client shown = updatedEmail(controller, file.cloneClient(), "gus@clinic.example");
        assertEquals(groupId, ((ClientGroupingClient) shown.getClientGroupingClients().iterator().next()).getGroupId());
        assertEquals(typeId, shown.getClientTypeGroups().iterator().next().getTypeGroupingId());
    }

    /**
     * CLI-13: the open file's client made a new group's member (Marketing > Client Groups > View
     * Members > Add Clients Manually > Apply): the file's Details Update is saved, and the client stays in the group.
     */
    @Test
    public void aDetailsSaveAfterAGroupsMembersChangeIsSaved() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Grm" + System.nanoTime(), "Gil", null);
        Client copy = openFile(controller, client).cloneClient();
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(new com.norvaza.oms.common.marketing.ClientGroup(0, "Open " + System.nanoTime(), 0), created, new ArrayList<>());
        com.norvaza.oms.common.marketing.ClientGroup group = (com.norvaza.oms.common.marketing.ClientGroup) created.await();
        ClientSession.Result added = new ClientSession.Result();
        controller.showGenericListItemSet(group, Collections.singleton(client), added);
        added.await();
        Client shown = updatedEmail(controller, copy, "gil@clinic.example");
        assertEquals(group.getItemId(), ((ClientGroupingClient) shown.getClientGroupingClients().iterator().next()).getGroupId());
    }

    /** The open file's Details Update of its client's copy with the e-mail changed: the client loaded again has it. */
    private static Client updatedEmail(GUIController controller, Client copy, String email) throws Exception
    {
        copy.setEmailAddress(email);
        ClientSession.Result saved = new ClientSession.Result();
        controller.updateClient(copy, saved, false, false, false, "", false);
        saved.await();
        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(copy.getId(), true, reloaded);
        Client shown = (Client) reloaded.await();
        assertEquals(email, shown.getEmailAddress());
        return shown;
    }

    /**
     * CLI-4 after CLI-5: the open file's alternate contact updated (its Update sends a copy of the
     * file's client carrying the contact), the file's Details Update is saved, not refused as stale.
     */
    @Test
    public void aDetailsSaveAfterTheAlternateContactsUpdateIsSaved() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Alt" + System.nanoTime(), "Ada", null);
        Client file = openFile(controller, client);
        com.norvaza.oms.common.client.AlternateContact contact = new com.norvaza.oms.common.client.AlternateContact();
        contact.setGivenName("Eve");
        contact.setSurname(client.getSurname());
        Client withContact = file.cloneClient();
        withContact.setAlternateContact(contact);
        ClientSession.Result contactSaved = new ClientSession.Result();
        controller.saveAlternateContact(withContact, contact, false, new com.norvaza.oms.gui.common.ResultPanel()
        {
            @Override
            public void handleSuccess(Object result)
            {
                contactSaved.handleSuccess(result);
            }
        });
        contactSaved.await();

        Client copy = openFile(controller, client).cloneClient();
        copy.setEmailAddress("ada@clinic.example");
        ClientSession.Result saved = new ClientSession.Result();
        controller.updateClient(copy, saved, false, false, false, "", true);
        saved.await();
        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(client.getId(), true, reloaded);
        Client shown = (Client) reloaded.await();
        assertEquals("ada@clinic.example", shown.getEmailAddress());
        assertEquals("Eve", shown.getAlternateContact().getGivenName());
    }

    /**
     * CLI-5: an e-mail changed and the mobile cleared on the open file's Details tab and Update
     * pressed: the file's summary shows the e-mail without its Refresh, Main > Merge Clients hands the
     * saved client to its wizard, and the cleared mobile no longer finds the client.
     */
    @Test
    public void aDetailsSaveShowsInTheSummaryAndTheMergeWizard() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Sum" + System.nanoTime());
        client.setGivenName("Sue");
        client.setEmailAddress("sue@old.example");
        client.setStatus(1);
        client.setBirthdate(new hirondelle.date4j.DateTime("1950-03-15"));
        String mobile = String.valueOf(6130000000L + System.nanoTime() % 9999999L);
        client.setTelephones(new ArrayList<>(List.of(new com.norvaza.oms.common.client.TelephoneDetails("4165550143", null, "home", true, true),
                new com.norvaza.oms.common.client.TelephoneDetails(mobile, null, "mobile", false, true))));
        client.setGender(2);
        client.setHealthCardNo(String.valueOf(1000000000L + System.nanoTime() % 8999999999L));
        client.setStreetNo("3");
        client.setStreet("Main St");
        client.setCity("Toronto");
        client.setPostalCode("M5V 2T6");
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result created = new ClientSession.Result();
        controller.saveClient(client, created, true, false, true, null, false);
        openFile(controller, (Client) created.await());
        Container file = OMSClient.mainFrame.findClientNavigatorPanel(client.getSurname() + ", Sue");
        final List<Component> email = new ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; email.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (Component c : all(file))
                {
                    if (c instanceof com.norvaza.oms.gui.navigation.NavigationPanel && c.isShowing())
                    {
                        Component details = ((com.norvaza.oms.gui.navigation.NavigationPanel) c).buttons[1];
                        details.dispatchEvent(new java.awt.event.MouseEvent(details, java.awt.event.MouseEvent.MOUSE_PRESSED,
                                System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
                    }
                }
                all(file).stream().filter(c -> c instanceof javax.swing.text.JTextComponent && c.isShowing()
                        && "sue@old.example".equals(((javax.swing.text.JTextComponent) c).getText())).forEach(email::add);
            });
        }
        SwingUtilities.invokeAndWait(() ->
        {
            ((javax.swing.text.JTextComponent) email.get(0)).setText("sue@new.example");
            all(file).stream().filter(c -> c instanceof javax.swing.text.JTextComponent && c.isShowing()
                    && mobile.equals(com.norvaza.oms.common.OMSUtil.digitsOnly(((javax.swing.text.JTextComponent) c).getText())))
                    .forEach(c -> ((javax.swing.text.JTextComponent) c).setText(""));
        });
        press(null, OMSClient.loadLabels().getString("UPDATE_BUTTON"));
        closeDialog(OMSClient.loadLabels().getString("CLIENT_DIALOG_TITLE"));
        final List<String> shown = new ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; shown.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() -> all(file).stream().filter(com.norvaza.oms.gui.client.ClientSummaryPanel.class::isInstance)
                    .flatMap(summary -> all((Container) summary).stream()).filter(javax.swing.JLabel.class::isInstance)
                    .map(c -> ((javax.swing.JLabel) c).getText()).filter("sue@new.example"::equals).forEach(shown::add));
        }
        assertEquals(List.of("sue@new.example"), shown);
        assertEquals("sue@new.example", controller.getTargetedClient().getEmailAddress());
        assertEquals(null, controller.getTargetedClient().getMobileTelephoneNo());
        assertTrue(searchBrowser(controller, "findClientByTelephoneNumber", mobile).isEmpty());
    }

    /** The client's file opened as the browser's Open opens it: the file's client once loaded. */
    private static Client openFile(GUIController controller, Client client) throws Exception
    {
        String title = client.getSurname() + ", " + client.getGivenName();
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null));
        final Client[] loaded = new Client[1];
        for (long until = System.currentTimeMillis() + 20000; loaded[0] == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                com.norvaza.oms.gui.client.ClientNavigatorPanel navigator = OMSClient.mainFrame.findClientNavigatorPanel(title);
                loaded[0] = navigator == null ? null : navigator.getClient();
            });
        }
        assertNotNull("the file did not load", loaded[0]);
        return loaded[0];
    }

    @Test
    public void aNoteLinkedToAnAppointmentIsListedUnderIt() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller, "Jrn" + System.nanoTime(), "Joe", null);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());

        SchedulingLocation location = SchedulingMainPanel.getSelectedLocation();
        String title = "Review " + System.nanoTime();
        EventInformation booking = new EventInformation();
        Calendar start = Calendar.getInstance();
        // an hour no other test books, whatever the weekday
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 5);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        booking.setStartDate(start);
        booking.setEndDate(end);
        booking.setCalendarId(location.getActiveCalendars().iterator().next().getCalendarId());
        booking.setLocationID(location.getLocationId());
        booking.setStatus(2);
        booking.setTitle(title);
        booking.setClientId((int) client.getId());
        booking.setEventTypeId(((SchedulingEventType) ((Collection<?>) settings.getSchedulingEventTypes()).iterator().next()).getItemId());
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(booking, booked, false, null, false, null, 0, null, null);
        booked.await();

        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
        EventInformation appointment = null;
        for (Object event : ((ClientSummaryInformation) summary.await()).getSchedulingEvents())
        {
            if (title.equals(((EventInformation) event).getTitle()))
            {
                appointment = (EventInformation) event;
            }
        }
        assertNotNull("the appointment is not in the summary", appointment);

        ClientJournalEntry note = new ClientJournalEntry();
        note.setClientJournalEntryID(0L);
        note.setEntryTime(new Date());
        note.setClientID(clientId);
        note.setEntryType((int) linkableType(settings).getItemId());
        note.setUserID(new UserID(controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId()));
        note.setEntryText("Discussed the fitting");
        ClientSession.Result written = new ClientSession.Result();
        controller.saveJournalEntry(note, written);
        written.await();
        ClientSession.Result candidates = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, candidates);
        Long noteId = null;
        for (Object item : (List<?>) candidates.await())
        {
            if (item instanceof ClientJournalEntry && "Discussed the fitting".equals(((ClientJournalEntry) item).getEntryText()))
            {
                noteId = ((ClientJournalEntry) item).getClientJournalEntryID();
            }
        }
        assertNotNull("the note is not in the journal", noteId);

        ClientSession.Result linked = new ClientSession.Result();
        controller.linkJournalEntries(client, appointment, new ArrayList<>(Collections.singletonList(noteId)),
                new ArrayList<>(), null, linked);
        linked.await();

        ClientSession.Result viewed = new ClientSession.Result();
        controller.fetchJournalEntries(appointment.getEventId(), appointment.getRecurrenceId(), appointment.isDeleted(), viewed);
        List<?> listed = (List<?>) viewed.await();
        assertEquals(1, listed.size());
        assertEquals(noteId.longValue(), ((ClientJournalEntry) listed.get(0)).getClientJournalEntryID());
    }

    @Test
    public void noahImportDefaultsAreShownAgainOnReopen() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // a type other than the current default, which then no longer shows
        HearingLossType loss = null;
        for (Object t : settings.getHearingLossTypes())
        {
            if (loss == null && !((HearingLossType) t).isNoahDefault() && ((HearingLossType) t).isActive())
            {
                loss = (HearingLossType) t;
            }
        }
        AudiogramShape shape = null;
        for (Object s : settings.getAudiogramShapes())
        {
            if ("Rising".equals(((AudiogramShape) s).getDescription()))
            {
                shape = (AudiogramShape) s;
            }
        }
        User provider = null;
        for (User u : settings.getBranchUsers())
        {
            if (u.getUserId() == controller.getCurrentUser().getUserId())
            {
                provider = u;
            }
        }
        loss.setNoahDefault(true);
        shape.setNoahDefault(true);
        provider.setNoahDefault(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showHearingLossType(loss, shape, provider, saved);
        saved.await();

        final AtomicReference<List<Object>> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            HearingLossDefaultsDialog dialog = new HearingLossDefaultsDialog(OMSClient.mainFrame, false,
                    OMSClient.loadLabels().getString("NOAH_IMPORT_SETTINGS_DIALOG_TITLE"), controller, null);
            List<Object> selected = new ArrayList<>();
            for (Component c : all(dialog))
            {
                if (c instanceof JComboBox)
                {
                    selected.add(((JComboBox<?>) c).getSelectedItem());
                }
            }
            dialog.dispose();
            shown.set(selected);
        });
        assertEquals(loss.getItemId(), ((HearingLossType) shown.get().get(0)).getItemId());
        assertEquals("Rising", ((AudiogramShape) shown.get().get(1)).getDescription());
        assertEquals(provider.getUserId(), ((User) shown.get().get(2)).getUserId());
    }

    /** CLI-3: the create-client screens take the client's date of birth and health card. */
    @Test
    public void theCreateClientScreensShowTheBirthDateAndHealthCard() throws Exception
    {
        GUIController controller = ClientSession.controller();
        final List<Boolean> shown = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (Object panel : new Object[] { new com.norvaza.oms.gui.client.CreateClientPanel(controller),
                    new com.norvaza.oms.gui.client.CreateClientProcessPanel(controller, new Client()) })
            {
                try
                {
                    java.lang.reflect.Field dob = com.norvaza.oms.gui.client.ClientDetailsPanel.class.getDeclaredField("dobHealthCardPanel");
                    dob.setAccessible(true);
                    Object fields = dob.get(panel);
                    for (String name : new String[] { "birthDateField", "healthCardField" })
                    {
                        java.lang.reflect.Field field = com.norvaza.oms.gui.client.DOBHealthCardPanel.class.getDeclaredField(name);
                        field.setAccessible(true);
                        shown.add(((Component) field.get(fields)).isVisible());
                    }
                } catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals(List.of(true, true, true, true), shown);
        // the edit screen opens on a client with a health card and shows its number
        Client carded = new Client();
        carded.setHealthCardNo("1234567890");
        final List<String> number = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> number.add(new com.norvaza.oms.gui.client.DOBHealthCardPanel(controller, carded).getHealthCardNumber()));
        assertEquals(List.of("1234567890"), number);
    }

    /** CLI-4: the change the edit screen describes (ClientSaveTask's message) is in the client's journal. */
    @Test
    public void aClientsEditIsNotedInItsJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Edt" + System.nanoTime(), "Eva", "555-0177");
        client.setGivenName("Evelyn");
        String message = "Given name changed from Eva to Evelyn";
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, false, true, true, message, false);
        saved.await();
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, journal);
        assertTrue(((List<?>) journal.await()).stream().anyMatch(e -> e instanceof ClientJournalEntry && message.equals(((ClientJournalEntry) e).getEntryText())));
    }

    /**
     * CLI-12: a group picked on the Marketing tab's grouping panel and deleted with its Delete button
     * is gone when the client is loaded again; the other group stays.
     */
    @Test
    public void aGroupDeletedOnTheMarketingTabIsGoneOnReload() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Dgr" + System.nanoTime(), "Dora", null);
        Set<ClientGroupingClient> groups = new HashSet<>();
        for (com.norvaza.oms.common.marketing.ClientGroup group : OMSClient.getGlobalSettings().getClientGroups())
        {
            groups.add(new ClientGroupingClient(group.getItemId(), null));
        }
        assertTrue(groups.size() >= 2);
        ClientSession.Result grouped = new ClientSession.Result();
        controller.saveClientGroupings(new ClientID(client.getBranchId(), client.getId()), groups, false, "", grouped);
        grouped.await();
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
        ClientSession.Result loaded = new ClientSession.Result();
        controller.retrieveClient(client.getId(), true, loaded);
        Client file = (Client) loaded.await();

        final long[] deleted = new long[1];
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.client.ClientGroupingPanel panel = new com.norvaza.oms.gui.client.ClientGroupingPanel(file, true);
            panel.setContext(controller);
            for (Component c : all(panel))
            {
                if (c instanceof JTable)
                {
                    ((JTable) c).setRowSelectionInterval(0, 0);
                    deleted[0] = ((com.norvaza.oms.gui.client.ClientGroupingTableModel) ((JTable) c).getModel()).getGroupingClientAt(0).getGroupId();
                }
            }
            for (Component c : all(panel))
            {
                if (c instanceof javax.swing.JButton && OMSClient.loadLabels().getString("DELETE_BUTTON").equals(((javax.swing.JButton) c).getText()))
                {
                    ((javax.swing.JButton) c).doClick();
                }
            }
        });
        closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
        ClientSession.Result reloaded = new ClientSession.Result();
        controller.retrieveClient(client.getId(), true, reloaded);
        Set<Long> left = new HashSet<>();
        for (Object g : ((Client) reloaded.await()).getClientGroupingClients())
        {
            left.add(((ClientGroupingClient) g).getGroupId());
        }
        assertEquals(groups.size() - 1, left.size());
        assertTrue(!left.contains(deleted[0]));
    }

    /** CLI-1: the browser's health card search, with the text as its masked field gives it, finds the client. */
    @Test
    public void aClientIsFoundByTheHealthCardTypedInTheMask() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String card = String.valueOf(1000000000L + System.nanoTime() % 8999999999L);
        Client client = ClientSession.newClient();
        client.setSurname("Hcd" + System.nanoTime());
        client.setGivenName("Hana");
        client.setStatus(1);
        client.setHealthCardNo(card);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        Client created = (Client) saved.await();
        String masked = card.substring(0, 4) + "-" + card.substring(4, 7) + "-" + card.substring(7);
        assertEquals(List.of(created.getId()), ids(searchBrowser(controller, "findClientByHealthCard", masked)));
    }

    /** CLI-1: the smart search's text with one hyphen, a hyphenated surname, is searched whole (its first part was). */
    @Test
    public void aHyphenatedSurnameIsSearchedWholeBySmartSearch() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String surname = "Hyp" + System.nanoTime();
        long whole = 0;
        for (String name : List.of(surname, surname + "-Jones"))
        {
            Client client = ClientSession.newClient();
            client.setSurname(name);
            client.setGivenName("Ann");
            client.setStatus(1);
            client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                    controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
            ClientSession.Result saved = new ClientSession.Result();
            controller.saveClient(client, saved, true, false, true, null, false);
            whole = ((Client) saved.await()).getId();
        }
        com.norvaza.oms.gui.browser.CustomerBrowserPanel browser = (com.norvaza.oms.gui.browser.CustomerBrowserPanel) CampaignMailingJobTest.find(
                OMSClient.mainFrame.getContentPane(), com.norvaza.oms.gui.browser.CustomerBrowserPanel.class, c -> true);
        javax.swing.JFrame[] frame = new javax.swing.JFrame[1];
        javax.swing.JFormattedTextField[] field = new javax.swing.JFormattedTextField[1];
        SwingUtilities.invokeAndWait(() ->
        {
            frame[0] = new javax.swing.JFrame();
            frame[0].add(new com.norvaza.oms.gui.browser.SmartSearchPanel(browser));
            frame[0].pack();
            frame[0].setVisible(true);
            field[0] = SetupJobsTest.find(frame[0].getContentPane(), javax.swing.JFormattedTextField.class, null);
        });
        ClientSession.click(field[0], new java.awt.Point(5, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        SwingUtilities.invokeLater(() ->
        {
            field[0].setText(surname + "-Jones");
            field[0].postActionEvent();
        });
        List<TargetedClientInformation> found = searchResults();
        SwingUtilities.invokeAndWait(frame[0]::dispose);
        assertEquals(List.of(whole), ids(found));
    }

    /**
     * CLI-4: the file's Details tab, its birth date typed anew and Update pressed: the journal names
     * the old and new dates as shown, and no telephone, which did not change. CLI-8: a photo set
     * afterwards from a document saves without a stale copy of the client.
     */
    @Test
    public void anEditedBirthDateIsTheOnlyChangeInTheJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Bday" + System.nanoTime());
        client.setGivenName("Bea");
        client.setStatus(1);
        client.setBirthdate(new hirondelle.date4j.DateTime("1950-03-15"));
        client.setTelephones(new ArrayList<>(List.of(new com.norvaza.oms.common.client.TelephoneDetails("4165550143", null, "home", true, true))));
        client.setGender(2);
        client.setHealthCardNo(String.valueOf(1000000000L + System.nanoTime() % 8999999999L));
        client.setStreetNo("3");
        client.setStreet("Main St");
        client.setCity("Toronto");
        client.setPostalCode("M5V 2T6");
        client.setDoNotMail(false);
        client.setDoNotSendCommercialMessages(false);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        Client created = (Client) saved.await();
        String title = created.getSurname() + ", Bea";
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(created.getBranchId(), created.getId()), null));

        final List<com.norvaza.oms.gui.client.UpdateClientPanel> details = new ArrayList<>();
        long until = System.currentTimeMillis() + 20000;
        while (details.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
                for (Component c : all((Container) tabs.getComponentAt(tabs.indexOfTab(title))))
                {
                    if (c instanceof com.norvaza.oms.gui.navigation.NavigationPanel && c.isShowing())
                    {
                        Component button = ((com.norvaza.oms.gui.navigation.NavigationPanel) c).buttons[1];
                        button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED,
                                System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
                    }
                }
                for (Component c : all((Container) tabs.getComponentAt(tabs.indexOfTab(title))))
                {
                    if (c instanceof com.norvaza.oms.gui.client.UpdateClientPanel && c.isShowing())
                    {
                        details.add((com.norvaza.oms.gui.client.UpdateClientPanel) c);
                    }
                }
            });
        }
        assertEquals(1, details.size());
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                java.lang.reflect.Field dob = com.norvaza.oms.gui.client.ClientDetailsPanel.class.getDeclaredField("dobHealthCardPanel");
                dob.setAccessible(true);
                java.lang.reflect.Field field = com.norvaza.oms.gui.client.DOBHealthCardPanel.class.getDeclaredField("birthDateField");
                field.setAccessible(true);
                ((javax.swing.text.JTextComponent) field.get(dob.get(details.get(0)))).setText("04/20/1951");
            } catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        final List<String> pressed = new ArrayList<>();
        SwingUtilities.invokeLater(() ->
        {
            for (Component c : all(details.get(0)))
            {
                if (c instanceof javax.swing.JButton && OMSClient.loadLabels().getString("UPDATE_BUTTON").equals(((javax.swing.JButton) c).getText()))
                {
                    pressed.add(String.valueOf(c.isEnabled()));
                    ((javax.swing.JButton) c).doClick();
                }
            }
        });
        closeDialog(OMSClient.loadLabels().getString("CLIENT_DIALOG_TITLE"));
        assertEquals(List.of("true"), pressed);
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(created, false, false, false, journal);
        String trail = "";
        for (Object e : (List<?>) journal.await())
        {
            if (e instanceof ClientJournalEntry && ((ClientJournalEntry) e).getEntryText() != null)
            {
                trail += ((ClientJournalEntry) e).getEntryText();
            }
        }
        assertTrue(trail, trail.contains("03/15/1950") && trail.contains("04/20/1951"));
        assertTrue(trail, !trail.contains(OMSClient.loadLabels().getString("CHANGED_TELEPHONE_JOURNAL_LABEL")));

        // CLI-8: then a photo set from a document (the crop's Save, the Documents tab its callback): the tab saves its copy of the client, which is the edited one
        final List<com.norvaza.oms.gui.documents.ClientDocumentsPanel> documents = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
            for (Component c : all((Container) tabs.getComponentAt(tabs.indexOfTab(title))))
            {
                if (c instanceof com.norvaza.oms.gui.documents.ClientDocumentsPanel)
                {
                    documents.add((com.norvaza.oms.gui.documents.ClientDocumentsPanel) c);
                }
            }
        });
        ClientSession.Result before = new ClientSession.Result();
        controller.retrieveClient(created.getId(), true, before);
        long edits = ((Client) before.await()).getEditSequence();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        controller.saveUserPhoto(created.getId(), png.toByteArray(), documents.get(0));
        closeDialog(OMSClient.loadLabels().getString("CLIENT_DIALOG_TITLE"));
        Client after = null;
        for (long until2 = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until2 && (after == null || after.getEditSequence() == edits); Thread.sleep(200))
        {
            ClientSession.Result reloaded = new ClientSession.Result();
            controller.retrieveClient(created.getId(), true, reloaded);
            after = (Client) reloaded.await();
        }
        assertEquals(edits + 1, after.getEditSequence());
        assertEquals("04/20/1951", after.getBirthdate().format("MM/DD/YYYY"));
        assertTrue(java.util.Arrays.equals(png.toByteArray(), after.getPhoto()));
    }

    /** CLI-6: in a 1280-pixel-wide main window the Clients tab's New Quickadd button shows whole in its row. */
    @Test
    public void theBrowsersNewQuickaddButtonShowsInA1280PixelWindow() throws Exception
    {
        GUIController controller = ClientSession.controller();
        final List<String> outside = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            java.awt.Dimension size = OMSClient.mainFrame.getSize();
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(controller.browserPanel);
            OMSClient.mainFrame.setSize(1280, 1024);
            OMSClient.mainFrame.validate();
            for (Component c : all(controller.browserPanel))
            {
                if (c instanceof javax.swing.JButton && OMSClient.loadLabels().getString("NEW_QUICKADD_BUTTON").equals(((javax.swing.JButton) c).getText()))
                {
                    java.awt.Rectangle button = c.getBounds();
                    if (!new java.awt.Rectangle(c.getParent().getSize()).contains(button))
                    {
                        outside.add(button + " outside " + c.getParent().getSize());
                    }
                }
            }
            OMSClient.mainFrame.setSize(size);
            OMSClient.mainFrame.validate();
        });
        assertEquals(List.of(), outside);
    }

    /** CLI-6: a referral source names its own referrer type (Internet, not the physician type). */
    @Test
    public void aReferralSourceNamesItsOwnReferrerType() throws Exception
    {
        ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        for (com.norvaza.oms.common.marketing.ReferrerType type : (List<com.norvaza.oms.common.marketing.ReferrerType>) (List<?>) settings.getReferrerTypes())
        {
            for (Object source : type.getReferralSources())
            {
                long typeId = ((com.norvaza.oms.common.marketing.ReferralSource) source).getReferrerTypeId();
                assertEquals(type.getDescription(), settings.getReferrerType(typeId).getDescription());
            }
        }
    }

    /** INS-3: with CareCredit's quick screen on, a never-screened client's file still loads its summary. */
    @Test
    public void aClientFileLoadsWithTheQuickScreenOn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Qs" + System.nanoTime(), "Quinn", "555-0166");
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Beans.set(settings, "financingEnabled", true);
        Beans.set(settings, "careCreditQuickScreenEnabled", true);
        try
        {
            ClientSession.Result summary = new ClientSession.Result();
            controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
            assertEquals(client.getId(), ((ClientSummaryInformation) summary.await()).getClient().getId());
        } finally
        {
            Beans.set(settings, "financingEnabled", false);
            Beans.set(settings, "careCreditQuickScreenEnabled", false);
        }
    }

    /**
     * JRN-3 (an appointment's Create New Journal Note, HeidiHealthSessionDialog) lists the
     * user-creatable journal entry types; SES-8 the Main menu offers CounselEar among the selected
     * client's actions; AID-7 an aid's courier tracking address is a bean.
     */
    @Test
    public void theAppointmentsNoteDialogTheCounselEarItemAndTheTrackingAddressAreThere() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Hh" + System.nanoTime(), "Hal", "555-0155");
        final List<Object> items = new ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog dialog = new com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog(
                    OMSClient.mainFrame, false, new UserID(controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId()),
                    new ClientID(client.getBranchId(), client.getId()), null, 1L, null, false);
            for (Component c : all(dialog))
            {
                if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 0 && ((JComboBox<?>) c).getItemAt(0) instanceof ClientJournalEntryType)
                {
                    items.add(((JComboBox<?>) c).getItemAt(0));
                }
            }
            dialog.dispose();
            for (Component c : all(OMSClient.mainFrame.getJMenuBar()))
            {
                if (c instanceof javax.swing.JMenu)
                {
                    for (Component item : ((javax.swing.JMenu) c).getMenuComponents())
                    {
                        if (item instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) item).getAction() == controller.getCounselEarMenuAction())
                        {
                            items.add(item);
                        }
                    }
                }
            }
        });
        assertEquals(2, items.size());
        String tracking = ((java.util.Map<String, String>) OMSClient.getBeanOrNull("shipmentTrackingURLMap")).get("ICS");
        assertTrue(tracking, tracking.startsWith("http://localhost:"));
    }

    /** AUD-3: Main > Export Client to Noah (TripLocationAction) sends the selected client to the clinic's Noah topic. */
    @Test
    public void theSelectedClientIsExportedToNoah() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        String queue = "noah_" + System.nanoTime();
        com.norvaza.common.aws.AWSService.getInstance().subscribeQueueToTopic(settings.getAwsRegion(),
                com.norvaza.common.aws.AWSService.getInstance().getClinicToNoahTopicName(settings.getClinicName()), queue, 600);
        Client client = newClient(controller, "Noah" + System.nanoTime(), "Ada", "5550104");
        SwingUtilities.invokeAndWait(() -> controller.setTargetedClient(client));
        assertTrue("Export Client to Noah is disabled", controller.getTripLocationAction().isEnabled());
        SwingUtilities.invokeAndWait(() -> controller.getTripLocationAction().actionPerformed(null));

        List<software.amazon.awssdk.services.sqs.model.Message> sent = ChatJobTest.queued(queue);
        assertEquals("exports on the Noah topic", 1, sent.size());
        assertTrue(sent.get(0).body(), sent.get(0).body().contains(client.getSurname()));
    }

    private static Client newClient(GUIController controller, String surname, String givenName, String phone) throws Exception
    {
        Client client = ClientSession.newClient();
        client.setSurname(surname);
        client.setGivenName(givenName);
        if (phone != null)
        {
            client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails(phone, null, "home", true, true));
        }
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        return (Client) saved.await();
    }

    private static ClientJournalEntryType linkableType(GlobalSettings settings)
    {
        for (Object type : settings.getClientJournalEntryTypes())
        {
            if (((ClientJournalEntryType) type).isLinkableToEvent())
            {
                return (ClientJournalEntryType) type;
            }
        }
        throw new AssertionError("no journal entry type links to an appointment");
    }

    private static List<Long> ids(List<?> clients)
    {
        List<Long> ids = new ArrayList<>();
        for (Object c : clients)
        {
            ids.add(((TargetedClientInformation) c).getId());
        }
        return ids;
    }

    /** The browser's search by surname; its (modal) results dialog is read and closed. */
    private static List<TargetedClientInformation> searchBrowser(GUIController controller, String surname) throws Exception
    {
        return searchBrowser(controller, "findClientBySurname", surname);
    }

    /** The browser's search of that kind; its (modal) results dialog is read and closed. */
    private static List<TargetedClientInformation> searchBrowser(GUIController controller, String kind, String text) throws Exception
    {
        controller.searchClients(kind, text, new ClientSession.Result(), null);
        return searchResults();
    }

    /** The clients the (modal) search results dialog lists; it is closed. */
    private static List<TargetedClientInformation> searchResults() throws Exception
    {
        ClientSearchResultsDialog results = null;
        long until = System.currentTimeMillis() + 20000;
        while (results == null && System.currentTimeMillis() < until)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof ClientSearchResultsDialog && window.isShowing())
                {
                    results = (ClientSearchResultsDialog) window;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no search results", results);
        final ClientSearchResultsDialog dialog = results;
        final List<TargetedClientInformation> found = new ArrayList<>();
        try
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (Component c : all(dialog))
                {
                    if (c instanceof JTable && ((JTable) c).getModel() instanceof ClientListTableModel)
                    {
                        ClientListTableModel model = (ClientListTableModel) ((JTable) c).getModel();
                        for (int row = 0; row < model.getRowCount(); row++)
                        {
                            found.add(model.getClient(row));
                        }
                    }
                }
            });
        } finally
        {
            SwingUtilities.invokeAndWait(() ->
            {
                dialog.setVisible(false);
                dialog.dispose();
            });
        }
        return found;
    }

    /** Closes the message dialog with the title once it shows. */
    static void closeDialog(String title) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle()))
                {
                    SwingUtilities.invokeAndWait(() ->
                    {
                        window.setVisible(false);
                        window.dispose();
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static List<Component> all(Container container)
    {
        List<Component> result = new ArrayList<>();
        for (Component c : container.getComponents())
        {
            result.add(c);
            if (c instanceof Container)
            {
                result.addAll(all((Container) c));
            }
        }
        return result;
    }
}
