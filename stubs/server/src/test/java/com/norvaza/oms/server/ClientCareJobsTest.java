/*
 * Drives client-file work in the running client by calling the same GUIController methods its
 * screens call, or by building and pressing the Swing dialogs themselves, then checks the result
 * by loading the data again or by looking at what is on screen. Most tests pass a
 * ClientSession.Result as the callback and block on its await before the next step, so each save
 * has finished before the reload that checks it. Screen-driven tests find components with shown,
 * which searches the showing windows on the event thread every 100 ms for up to 20 seconds and
 * gives null when nothing matches. Buttons are pressed with invokeLater, so a modal dialog they
 * open does not block the test thread. Private fields of the dialogs are reached by reflection,
 * and settings a test changes (a provider's platform and link, Show Personal Only) are put back in
 * finally blocks.
 */
package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.JournalTableModel;
import com.norvaza.oms.gui.common.ResultPanel;

import hirondelle.date4j.DateTime;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Client-file jobs in the running client, through the controller calls their screens make and
 * checked by the screen's next load: AUD-1/AUD-2 (ClientAudiologyStatusDialog's save,
 * GUIController.showAudiologyStatus, then the Audiology tab's history), JRN-1 (the journal's
 * edit and delete), INS-1 (InsurancePolicyDialog's OK, GUIController.showInsurancePolicy, then the
 * Insurance tab's load) and CLI-7 (ClientNoteDialog's save, GUIController.showClientNoteDialog,
 * then the summary) and CLI-1's search by a payment's cheque number (the browser's advanced search,
 * GUIController.searchClients, whose results dialog lists the payer), REC-3 (the recall list's
 * Edit, RecallEditDialog2's Update, GUIController.updateRecalls, then the list's load) and ADM-19
 * (Setup > Recall Types: RecallTypeDialog's Create, GUIController.createRecallType, then the
 * page's load) and CLI-10 (the Marketing tab's Edit Referral Source: the referrer dialog lists the
 * clients who may refer, GUIController.showReferralSourceHistory saves the choice, and the file
 * loaded again names the referring client) and CLI-8 (the photo panel's crop dialog saves the
 * client's photo, PhotoCropPanel's save mode 0, GUIController.saveUserPhoto, and the summary shows it)
 * and CLI-6 (CreateQuickAddDialog's Create, GUIController.saveClient, then the Details tab's Convert
 * To Client, GUIController.convertClient, and the summary loads a client no longer a quick-add, with
 * no change journalled; the quick add's Family Physicians Edit opens the physician dialog).
 */
@SuppressWarnings("unchecked")
public class ClientCareJobsTest
{
    /** AID-3: the ALD dialog's Add waits for a warranty date that exists; 13/45/2027 is not rolled over into 2028. */
    @Test
    public void anAldsImpossibleWarrantyDateIsRefused() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Ald");
        final List<Boolean> addable = new java.util.ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                com.norvaza.oms.gui.client.ClientAldDialog dialog = new com.norvaza.oms.gui.client.ClientAldDialog(null, false, controller,
                        new ClientID(client.getBranchId(), client.getId()), new com.norvaza.oms.common.client.ClientALD(), null);
                java.lang.reflect.Field serial = dialog.getClass().getDeclaredField("serialNumberField");
                java.lang.reflect.Field warranty = dialog.getClass().getDeclaredField("warrantyDateField");
                java.lang.reflect.Field ok = dialog.getClass().getDeclaredField("okButton");
                serial.setAccessible(true);
                warranty.setAccessible(true);
                ok.setAccessible(true);
                ((javax.swing.JTextField) serial.get(dialog)).setText("SN-ALD-1");
                for (String date : new String[] { "13452027", "12312027" })
                {
                    ((com.norvaza.oms.gui.common.MaskedTextField) warranty.get(dialog)).setFormattedText(date);
                    dialog.validateInput();
                    addable.add(((javax.swing.JButton) ok.get(dialog)).isEnabled());
                }
                dialog.dispose();
            } catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(List.of(false, true), addable);
    }

    /** AID-3: of two ALDs added, the one deleted on the ALDs tab (state 3) leaves the summary's Current Alds. */
    @Test
    public void aDeletedAldLeavesTheSummarysCurrentAlds() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Ald");
        ClientID id = new ClientID(client.getBranchId(), client.getId());
        for (String serial : new String[] { "ALD-KEPT", "ALD-GONE" })
        {
            com.norvaza.oms.common.client.ClientALD ald = new com.norvaza.oms.common.client.ClientALD();
            ald.setAccessoryId(controller.getAccessories().get(0).getItemId());
            ald.setSerialNumber(serial);
            ClientSession.Result added = new ClientSession.Result();
            controller.showClientALD(id, ald, added);
            added.await();
        }
        for (Object ald : currentAlds(controller, client))
        {
            if ("ALD-GONE".equals(((com.norvaza.oms.common.client.ClientALD) ald).getSerialNumber()))
            {
                ClientSession.Result deleted = new ClientSession.Result();
                controller.updateAldState((com.norvaza.oms.common.client.ClientALD) ald, 3, deleted);
                deleted.await();
            }
        }
        List<Object> current = currentAlds(controller, client);
        assertEquals(1, current.size());
        assertEquals("ALD-KEPT", ((com.norvaza.oms.common.client.ClientALD) current.get(0)).getSerialNumber());
    }

    private static List<Object> currentAlds(GUIController controller, Client client) throws Exception
    {
        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
        return ((ClientSummaryInformation) summary.await()).getClientALDs();
    }

    @Test
    public void anAudiologyTestIsListedInTheHistoryWithTheDateEntered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller, "Aud");
        ClientAudiologyStatus status = new ClientAudiologyStatus();
        status.setEntryId(0L);
        status.setClientID(client);
        // entered for a test done ten days ago
        Timestamp entered = new Timestamp(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
        status.setEntryTime(entered);
        long severity = ((GenericListItem) settings.getHearingLossSeverities().get(1)).getItemId();
        status.setHearingLossSeverityLeft(severity);
        status.setHearingLossSeverityRight(severity);
        status.setHearingLossTypeLeft(((GenericListItem) settings.getHearingLossTypes().get(0)).getItemId());
        status.setHearingLossTypeRight(((GenericListItem) settings.getHearingLossTypes().get(0)).getItemId());
        status.setAudiogramShapeLeft(((GenericListItem) settings.getAudiogramShapes().get(0)).getItemId());
        status.setAudiogramShapeRight(((GenericListItem) settings.getAudiogramShapes().get(0)).getItemId());
        status.setUserId(controller.getCurrentUser().getUserId());
        ClientSession.Result saved = new ClientSession.Result();
        java.util.List<java.awt.Window> before = CareCreditJobTest.showing();
        controller.showAudiologyStatus(status, true, saved);
        saved.await();
        // the user closes the message saying the history was updated
        CareCreditJobTest.answerMessage(before);

        ClientSession.Result history = new ClientSession.Result();
        controller.retrieveAudiologyHistory(client, history);
        ClientAudiologyStatus listed = null;
        for (Object item : (List<?>) history.await())
        {
            if (item instanceof ClientAudiologyStatus)
            {
                listed = (ClientAudiologyStatus) item;
            }
        }
        assertNotNull("the test is not in the history", listed);
        assertEquals(entered.getTime(), listed.getEntryTime().getTime());
        assertEquals(severity, listed.getHearingLossSeverityRight());
    }

    /**
     * AUD-2: a client document saved with Display In Audiology ticked (DocumentEditDialog's save,
     * GUIController.updateDocument) is listed in the client's audiology history.
     */
    @Test
    public void aDocumentShownInAudiologyIsListedInTheHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Adoc");
        GenericPatientDocument document = shownInAudiology(controller, client);
        ClientSession.Result history = new ClientSession.Result();
        controller.retrieveAudiologyHistory(client, history);
        boolean listed = false;
        for (Object item : (List<?>) history.await())
        {
            listed |= item instanceof GenericPatientDocument && document.getRepositoryID().equals(((GenericPatientDocument) item).getRepositoryID());
        }
        assertTrue("the document is not in the audiology history", listed);
    }

    /**
     * AUD-2: on the Audiology tab, the history's document selected and Preview Document pressed:
     * the document shows in the history's preview area (no viewer tab of its own).
     */
    @Test
    public void aDocumentInTheAudiologyHistoryIsPreviewedThere() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Apv");
        GenericPatientDocument document = shownInAudiology(controller, client);
        openClientTab(controller, client, 3);
        javax.swing.JTree history = shown(javax.swing.JTree.class, tree -> row(tree, document) >= 0);
        assertNotNull("the document is not in the audiology history", history);
        javax.swing.SwingUtilities.invokeAndWait(() -> history.setSelectionRow(row(history, document)));
        click(shown(javax.swing.JButton.class, b -> OMSClient.loadLabels().getString("PREVIEW_DOCUMENT_BUTTON").equals(b.getText())));
        assertNotNull("the preview is not shown in the history", shown(org.faceless.pdf2.viewer2.PDFViewer.class,
                viewer -> javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.client.audiology.ClientAudiologyPanel.class, viewer) != null));
    }

    /** The row of the history tree listing the document; -1 when none does. */
    private static int row(javax.swing.JTree tree, GenericPatientDocument document)
    {
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            Object item = ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent()).getUserObject();
            if (item instanceof GenericPatientDocument && document.getRepositoryID().equals(((GenericPatientDocument) item).getRepositoryID()))
            {
                return i;
            }
        }
        return -1;
    }

    /** A document of the client saved with Display In Audiology ticked (DocumentEditDialog's save). */
    private static GenericPatientDocument shownInAudiology(GUIController controller, Client client) throws Exception
    {
        GenericPatientDocument document = DocumentJobsTest.upload(controller, client);
        document.setClientAudiologyStatusEntryId(0L);
        ClientSession.Result saved = new ClientSession.Result();
        controller.updateDocument(document, saved);
        saved.await();
        return document;
    }

    /** Opens the client's file and presses its navigation button of the index (3 Audiology, 4 Journal). */
    private static void openClientTab(GUIController controller, Client client, int index) throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.openClientFile(client.getSurname() + ", Anna",
                new ClientID(client.getBranchId(), client.getId()), null));
        javax.swing.JButton button = shown(com.norvaza.oms.gui.navigation.NavigationPanel.class, bar -> true).buttons[index];
        javax.swing.SwingUtilities.invokeAndWait(() -> button.dispatchEvent(new java.awt.event.MouseEvent(button,
                java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
    }

    @Test
    public void aJournalEntryIsEditedThenDeleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Jre");
        ClientJournalEntry note = new ClientJournalEntry();
        note.setClientJournalEntryID(0L);
        note.setEntryTime(new Date());
        note.setClientID(new ClientID(client.getBranchId(), client.getId()));
        note.setEntryType(1);
        note.setUserID(new UserID(controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId()));
        note.setEntryText("First draft");
        ClientSession.Result written = new ClientSession.Result();
        controller.saveJournalEntry(note, written);
        written.await();
        ClientJournalEntry stored = entry(controller, client, "First draft");
        assertNotNull("the entry is not in the journal", stored);

        stored.setEntryText("Fitting booked");
        ClientSession.Result edited = new ClientSession.Result();
        controller.saveJournalEntry(stored, edited);
        edited.await();
        assertNotNull("the edit is not in the journal", entry(controller, client, "Fitting booked"));
        assertEquals(null, entry(controller, client, "First draft"));

        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteJournalEntry(stored.getClientJournalEntryID(), controller.getCurrentUser().getUserId(), panel(deleted));
        deleted.await();
        assertEquals(null, entry(controller, client, "Fitting booked"));
    }

    @Test
    public void aJournalOfThreeEntriesListsThemNewestFirst() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Jrn");
        long day = 24L * 3600 * 1000, start = System.currentTimeMillis() - 10 * day;
        for (int offset : new int[] { 1, 3, 2 })
        {
            ClientJournalEntry note = new ClientJournalEntry();
            note.setEntryTime(new Date(start + offset * day));
            note.setClientID(new ClientID(client.getBranchId(), client.getId()));
            note.setEntryType(1);
            note.setUserID(new UserID(controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId()));
            note.setEntryText("Day " + offset);
            ClientSession.Result written = new ClientSession.Result();
            controller.saveJournalEntry(note, written);
            written.await();
        }
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, journal);
        JournalTableModel model = new JournalTableModel(OMSClient.loadLabels(), null);
        model.setEntries((List<?>) journal.await());
        StringBuilder order = new StringBuilder();
        for (int row = 0; row < model.getRowCount(); row++)
        {
            Object item = model.getRow(row);
            if (item instanceof ClientJournalEntry && ((ClientJournalEntry) item).getEntryText().startsWith("Day "))
            {
                order.append(((ClientJournalEntry) item).getEntryText()).append(';');
            }
        }
        assertEquals("Day 3;Day 2;Day 1;", order.toString());
    }

    /**
     * JRN-1: on the client file's Journal tab, New Journal Entry, a text snippet created in the open
     * entry (the snippet panel's add button, Create), then Save: the journal lists the new entry at
     * once, without Refresh.
     */
    @Test
    public void anEntrySavedAfterCreatingASnippetInItIsListedAtOnce() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Jsn");
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        String auto = "ear" + System.nanoTime() % 100000;
        openClientTab(controller, client, 4);
        assertNotNull("the journal is not shown", shown(com.norvaza.oms.gui.client.ClientJournalPanel.class, null));
        click(shown(javax.swing.JButton.class, b -> labels.getString("NEW_JOURNAL_ENTRY_BUTTON").equals(b.getText())));
        click(shown(javax.swing.JButton.class, b -> labels.getString("ADD_TEXT_SNIPPET_LABEL").equals(b.getToolTipText())));
        java.util.function.Predicate<java.awt.Component> inSnippetDialog = c -> javax.swing.SwingUtilities.getWindowAncestor(c) instanceof com.norvaza.oms.gui.common.textsnippet.TextSnippetDialog;
        java.util.function.Predicate<java.awt.Component> inEntryDialog = c -> javax.swing.SwingUtilities.getWindowAncestor(c) instanceof com.norvaza.oms.gui.common.journal.JournalEntryDialog;
        javax.swing.JTextArea snippetText = shown(javax.swing.JTextArea.class, inSnippetDialog::test);
        javax.swing.JTextField autoText = shown(com.norvaza.oms.gui.common.FilteredTextField.class, inSnippetDialog::test);
        javax.swing.JComboBox<?> category = shown(javax.swing.JComboBox.class, inSnippetDialog::test);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            snippetText.setText("Both ears checked, " + auto + ".");
            autoText.setText(auto);
            category.setSelectedIndex(1);
        });
        click(shown(javax.swing.JButton.class, b -> inSnippetDialog.test(b) && labels.getString("CREATE_BUTTON").equals(b.getText())));
        com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel snippets = shown(com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel.class,
                panel -> panel.getAutoTextSnippets().stream().anyMatch(snippet -> auto.equals(snippet.getAutoText())));
        javax.swing.JTextPane entry = shown(javax.swing.JTextPane.class, inEntryDialog::test);
        javax.swing.SwingUtilities.invokeAndWait(() -> entry.replaceSelection("Wax check"));
        click(shown(javax.swing.JButton.class, b -> inEntryDialog.test(b) && labels.getString("SAVE_BUTTON").equals(b.getText())));
        assertNotNull("the snippet is not offered", snippets);
        assertNotNull("the saved entry is not listed", shown(javax.swing.JTable.class, table -> table.getModel() instanceof JournalTableModel
                && table.getRowCount() > 0 && "Wax check".equals(OMSUtil.stripHTMLTags(((ClientJournalEntry) ((JournalTableModel) table.getModel()).getRow(0)).getEntryText()).trim())));
    }

    /**
     * TEL-1: on the client file's Journal tab, an appointment's right-click Initiate Videoconference,
     * the clinic's platform picked for the client's e-mail (ticked), then Start: the appointment handed to the
     * browser carries the session, and the journal is loaded again.
     */
    @Test
    public void aVideoconferenceStartedFromTheJournalReachesTheBrowserAndReloadsIt() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Visio " + System.nanoTime();
        savePlatform(controller, name, "https://meet.clinic.example/visio");
        Client client = clientWithEmail(controller);
        bookAppointment(controller, client, 22);

        openClientTab(controller, client, 4);
        javax.swing.JTable journal = shown(javax.swing.JTable.class, table -> table.getModel() instanceof JournalTableModel && table.getRowCount() > 0);
        JournalTableModel rows = (JournalTableModel) journal.getModel();
        Object[] appointment = new Object[1];
        javax.swing.JComboBox<?> platforms = initiateVideoconference(journal, appointment);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < platforms.getItemCount(); i++)
            {
                if (name.equals(String.valueOf(platforms.getItemAt(i))))
                {
                    platforms.setSelectedIndex(i);
                }
            }
        });
        startVideoconference();
        assertNotNull("the appointment handed to the browser has no session", ((com.norvaza.scheduling.common.EventInformation) appointment[0]).getVideoConferenceSession());
        assertEquals("https://meet.clinic.example/visio", ((com.norvaza.scheduling.common.EventInformation) appointment[0]).getVideoConferenceSession().getVideoConferenceUrl());
        assertNotNull("the journal is not loaded again", shown(javax.swing.JTable.class, table -> table == journal && rows.getEntries().stream().noneMatch(row -> row == appointment[0])));
    }

    /**
     * TEL-1: the provider's own platform and meeting link set, Initiate Videoconference from the journal and Start
     * with the platform it offers: the appointment handed to the browser carries the provider's own link.
     */
    @Test
    public void aVideoconferenceStartedOnTheProvidersOwnPlatformCarriesTheProvidersOwnLink() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Own visio " + System.nanoTime();
        savePlatform(controller, name, "https://meet.clinic.example/room");
        Client client = clientWithEmail(controller);
        com.norvaza.scheduling.common.EventInformation event = bookAppointment(controller, client, 20);
        // the provider owning the calendar has the platform as their own, with their own meeting link
        com.norvaza.oms.common.user.User provider = OMSClient.getGlobalSettings().getUser(new UserID(controller.getCurrentUser().getBranchId(),
                OMSClient.getGlobalSettings().getSchedulingCalendar(event.getCalendarId()).getUserId()));
        Long platformId = provider.getVideoConferencePlatformId();
        String url = provider.getVideoConferenceUrl();
        for (Object active : OMSClient.getGlobalSettings().getActiveVideoConferencePlatforms())
        {
            if (name.equals(String.valueOf(active)))
            {
                provider.setVideoConferencePlatformId(((com.norvaza.oms.common.telehealth.VideoConferencePlatform) active).getPlatformId());
            }
        }
        provider.setVideoConferenceUrl("https://meet.clinic.example/dr-own");
        try
        {
            openClientTab(controller, client, 4);
            javax.swing.JTable journal = shown(javax.swing.JTable.class, table -> table.getModel() instanceof JournalTableModel && table.getRowCount() > 0);
            Object[] appointment = new Object[1];
            javax.swing.JComboBox<?> platforms = initiateVideoconference(journal, appointment);
            assertEquals("the provider's own platform is not offered", name, String.valueOf(platforms.getSelectedItem()));
            startVideoconference();
            assertNotNull("the appointment handed to the browser has no session", ((com.norvaza.scheduling.common.EventInformation) appointment[0]).getVideoConferenceSession());
            assertEquals("https://meet.clinic.example/dr-own", ((com.norvaza.scheduling.common.EventInformation) appointment[0]).getVideoConferenceSession().getVideoConferenceUrl());
        } finally
        {
            provider.setVideoConferencePlatformId(platformId);
            provider.setVideoConferenceUrl(url);
        }
    }

    /**
     * TEL-1: a telehealth appointment's platform made inactive in setup, the journal's right-click Send
     * Videoconference Instructions still opens the dialog, showing the appointment's own link.
     */
    @Test
    public void aVideoconferenceOnAPlatformNoLongerActiveStillOpensItsInstructions() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String name = "Old visio " + System.nanoTime();
        savePlatform(controller, name, "https://meet.clinic.example/old");
        com.norvaza.oms.common.telehealth.VideoConferencePlatform platform = null;
        for (Object active : OMSClient.getGlobalSettings().getActiveVideoConferencePlatforms())
        {
            if (name.equals(String.valueOf(active)))
            {
                platform = (com.norvaza.oms.common.telehealth.VideoConferencePlatform) active;
            }
        }
        Client client = clientWithEmail(controller);
        com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event("Video " + System.nanoTime(), 17, 2);
        event.setClientId((int) client.getId());
        event.setTelehealth(true);
        event.setVideoConferenceSession(new com.norvaza.scheduling.common.VideoConferenceSession(platform.getPlatformId(), "https://meet.clinic.example/old-room", null, null));
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        booked.await();
        // the platform is made inactive in setup
        platform.setActive(false);
        ClientSession.Result saved = new ClientSession.Result();
        controller.save(platform, saved);
        saved.await();

        openClientTab(controller, client, 4);
        javax.swing.JTable journal = shown(javax.swing.JTable.class, table -> table.getModel() instanceof JournalTableModel && table.getRowCount() > 0);
        videoconferenceMenu(journal, new Object[1], "SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM");
        javax.swing.JTextField link = shown(javax.swing.JTextField.class, field -> inVideoconferenceDialog(field) && "https://meet.clinic.example/old-room".equals(field.getText()));
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        javax.swing.JButton cancel = shown(javax.swing.JButton.class, b -> inVideoconferenceDialog(b) && labels.getString("CANCEL_BUTTON").equals(b.getText()));
        if (cancel != null)
        {
            click(cancel);
        }
        assertNotNull("the videoconference dialog does not open with the appointment's link", link);
    }

    /**
     * TEL-1: a client who asked not to be e-mailed, the journal's right-click Send Videoconference Instructions
     * on the telehealth appointment, the client's e-mail ticked and Send pressed, the warning answered No and the
     * dialog cancelled: no notification is sent.
     */
    @Test
    public void videoconferenceInstructionsDeclinedFromTheJournalAreNotSent() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = doNotEmailTelehealthClient(controller, 18);
        openClientTab(controller, client, 4);
        javax.swing.JTable journal = shown(javax.swing.JTable.class, table -> table.getModel() instanceof JournalTableModel && table.getRowCount() > 0);
        videoconferenceMenu(journal, new Object[1], "SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM");
        declineAndCancelInstructions();
        assertFalse("the declined instructions are sent", notified(controller, client));
    }

    /**
     * TEL-1: as above, from the right-click Send Videoconference Instructions of the appointment on the client
     * file's Summary: no notification is sent.
     */
    @Test
    public void videoconferenceInstructionsDeclinedFromTheSummaryAreNotSent() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = doNotEmailTelehealthClient(controller, 21);
        openClientTab(controller, client, 0);
        javax.swing.JTable appointments = shown(javax.swing.JTable.class, table -> table.getModel() instanceof com.norvaza.oms.gui.client.AppointmentTableModel
                && table.getRowCount() > 0);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            java.awt.Rectangle at = appointments.getCellRect(0, 0, true);
            appointments.setRowSelectionInterval(0, 0);
            appointments.dispatchEvent(new java.awt.event.MouseEvent(appointments, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, at.x + 5, at.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        javax.swing.JMenuItem send = shown(javax.swing.JMenuItem.class, item -> labels.getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM").equals(item.getText()));
        assertNotNull("the appointment's menu offers no Send Videoconference Instructions", send);
        javax.swing.SwingUtilities.invokeLater(send::doClick);
        declineAndCancelInstructions();
        assertFalse("the declined instructions are sent", notified(controller, client));
    }

    /** A client with an e-mail address who asked not to be e-mailed, and a telehealth appointment of theirs at the hour of the next working day. */
    private static Client doNotEmailTelehealthClient(GUIController controller, int hour) throws Exception
    {
        String name = "Kept visio " + System.nanoTime();
        savePlatform(controller, name, "https://meet.clinic.example/kept");
        com.norvaza.oms.common.telehealth.VideoConferencePlatform platform = null;
        for (Object active : OMSClient.getGlobalSettings().getActiveVideoConferencePlatforms())
        {
            if (name.equals(String.valueOf(active)))
            {
                platform = (com.norvaza.oms.common.telehealth.VideoConferencePlatform) active;
            }
        }
        Client client = ClientSession.newClient();
        client.setSurname("Tel" + System.nanoTime());
        client.setGivenName("Anna");
        client.setStatus(1);
        client.setEmailAddress("anna@clinic.example");
        client.setDoNotEmail(true);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();
        com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event("Video " + System.nanoTime(), hour, 2);
        event.setClientId((int) client.getId());
        event.setTelehealth(true);
        event.setVideoConferenceSession(new com.norvaza.scheduling.common.VideoConferenceSession(platform.getPlatformId(), "https://meet.clinic.example/kept", null, null));
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        booked.await();
        return client;
    }

    /**
     * In the open instructions dialog: the client's mobile (ticked, though they have none) unticked and their
     * e-mail (left unticked, the client asking not to be e-mailed) ticked, Send pressed, its warning answered No,
     * then Cancel pressed.
     */
    private static void declineAndCancelInstructions() throws Exception
    {
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        javax.swing.JTable recipients = shown(javax.swing.JTable.class, table -> inVideoconferenceDialog(table) && table.getRowCount() > 0);
        assertNotNull("the instructions dialog lists no recipients", recipients);
        // the client's mobile, which they have none of, unticked and their e-mail ticked
        for (int row : new int[] { 1, 0 })
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                java.awt.Rectangle at = recipients.getCellRect(row, 0, true);
                recipients.setRowSelectionInterval(row, row);
                recipients.dispatchEvent(new java.awt.event.MouseEvent(recipients, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                        0, at.x + 5, at.y + 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
            });
        }
        click(shown(javax.swing.JButton.class, b -> inVideoconferenceDialog(b) && labels.getString("SEND_BUTTON").equals(b.getText()) && b.isEnabled()));
        javax.swing.JOptionPane warning = shown(javax.swing.JOptionPane.class,
                pane -> OMSUtil.getGuiLabels().getString("DO_NOT_EMAIL_CONFIRM_OPERATION_MESSAGE").equals(pane.getMessage()));
        assertNotNull("Send gives no warning that the client asked not to be e-mailed", warning);
        javax.swing.SwingUtilities.invokeAndWait(() -> warning.setValue(javax.swing.JOptionPane.NO_OPTION));
        click(shown(javax.swing.JButton.class, b -> inVideoconferenceDialog(b) && labels.getString("CANCEL_BUTTON").equals(b.getText())));
        boolean open = true;
        for (long until = System.currentTimeMillis() + 20000; open && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            open = false;
            for (java.awt.Window window : java.awt.Window.getWindows())
            {
                open |= window.isShowing() && window instanceof com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
            }
        }
        assertFalse("the instructions dialog stays open", open);
    }

    /** Whether the client's journal notes an appointment notification sent, within 5 seconds. */
    private static boolean notified(GUIController controller, Client client) throws Exception
    {
        boolean noted = false;
        for (long until = System.currentTimeMillis() + 5000; !noted && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            ClientSession.Result journal = new ClientSession.Result();
            controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
            for (Object item : (List<?>) journal.await())
            {
                noted |= item instanceof ClientJournalEntry && ((ClientJournalEntry) item).getEntryText().contains("appointment notification sent");
            }
        }
        return noted;
    }

    /** Saves an active videoconference platform of the name whose meeting link (required) is the url. */
    private static void savePlatform(GUIController controller, String name, String url) throws Exception
    {
        com.norvaza.oms.common.telehealth.VideoConferencePlatform platform = new com.norvaza.oms.common.telehealth.VideoConferencePlatform();
        platform.setPlatformName(name);
        platform.setVideoConferenceUrl(url);
        platform.setUrlRequired(true);
        platform.setActive(true);
        ClientSession.Result created = new ClientSession.Result();
        controller.save(platform, created);
        created.await();
    }

    /** A client with an e-mail address, saved. */
    private static Client clientWithEmail(GUIController controller) throws Exception
    {
        Client client = ClientSession.newClient();
        client.setSurname("Tel" + System.nanoTime());
        client.setGivenName("Anna");
        client.setStatus(1);
        client.setEmailAddress("anna@clinic.example");
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        return (Client) saved.await();
    }

    /** The client's appointment booked at the hour of the next working day. */
    private static com.norvaza.scheduling.common.EventInformation bookAppointment(GUIController controller, Client client, int hour) throws Exception
    {
        com.norvaza.scheduling.common.EventInformation event = SchedulingJobTest.event("Video " + System.nanoTime(), hour, 2);
        event.setClientId((int) client.getId());
        ClientSession.Result booked = new ClientSession.Result();
        controller.getSchedulingMainPanel().getSchedulingController().createEvent(event, booked, false, null, false, null, 0, null, null);
        booked.await();
        return event;
    }

    /**
     * Right-clicks the journal's appointment (put in the holder) and presses Initiate Videoconference in its menu:
     * the platform list of the videoconference dialog it opens.
     */
    private static javax.swing.JComboBox<?> initiateVideoconference(javax.swing.JTable journal, Object[] appointment) throws Exception
    {
        videoconferenceMenu(journal, appointment, "INITIATE_VIDEOCONFERENCE_MENU_ITEM");
        return shown(javax.swing.JComboBox.class, ClientCareJobsTest::inVideoconferenceDialog);
    }

    /** Right-clicks the journal's appointment (put in the holder) and presses the menu item of the label key. */
    private static void videoconferenceMenu(javax.swing.JTable journal, Object[] appointment, String key) throws Exception
    {
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        JournalTableModel rows = (JournalTableModel) journal.getModel();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int row = 0; row < journal.getRowCount(); row++)
            {
                if (rows.getRow(journal.convertRowIndexToModel(row)) instanceof com.norvaza.scheduling.common.EventInformation)
                {
                    appointment[0] = rows.getRow(journal.convertRowIndexToModel(row));
                    java.awt.Rectangle at = journal.getCellRect(row, 0, true);
                    journal.setRowSelectionInterval(row, row);
                    journal.dispatchEvent(new java.awt.event.MouseEvent(journal, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                            0, at.x + 5, at.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                }
            }
        });
        javax.swing.JMenuItem initiate = shown(javax.swing.JMenuItem.class, item -> labels.getString(key).equals(item.getText()));
        assertNotNull("the appointment's menu offers no " + labels.getString(key), initiate);
        javax.swing.SwingUtilities.invokeLater(initiate::doClick);
    }

    /** Presses Start in the videoconference dialog and closes the telehealth notice the save brings. */
    private static void startVideoconference() throws Exception
    {
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        click(shown(javax.swing.JButton.class, b -> inVideoconferenceDialog(b) && labels.getString("START_LABEL").equals(b.getText())));
        // the telehealth notice the save brings is closed
        javax.swing.JOptionPane notice = shown(javax.swing.JOptionPane.class,
                pane -> labels.getString("TELEHEALTH_EMAIL_OR_SMS_NOTIFICATION_MESSAGE").equals(pane.getMessage()));
        if (notice != null)
        {
            javax.swing.SwingUtilities.invokeAndWait(() -> notice.setValue(javax.swing.JOptionPane.OK_OPTION));
        }
    }

    /** Whether the component stands in the videoconference dialog (SendVideoConferenceDialog). */
    private static boolean inVideoconferenceDialog(java.awt.Component component)
    {
        return javax.swing.SwingUtilities.getWindowAncestor(component) instanceof com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
    }

    /** The first showing component of the type that passes the test (any, when null), within 20 seconds; null when none. */
    private static <T> T shown(Class<T> type, java.util.function.Predicate<T> test) throws Exception
    {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; found.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            Runnable look = () ->
            {
                for (java.awt.Window window : java.awt.Window.getWindows())
                {
                    collect(window, type, test, found);
                }
            };
            javax.swing.SwingUtilities.invokeAndWait(look);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> void collect(java.awt.Component component, Class<T> type, java.util.function.Predicate<T> test, java.util.List<T> found)
    {
        if (component.isShowing() && type.isInstance(component) && (test == null || test.test(type.cast(component))))
        {
            found.add(type.cast(component));
        }
        if (component instanceof java.awt.Container)
        {
            for (java.awt.Component child : ((java.awt.Container) component).getComponents())
            {
                collect(child, type, test, found);
            }
        }
    }

    /** Presses the button as the user does; a modal dialog it opens does not hold the test. */
    private static void click(javax.swing.JButton button)
    {
        assertNotNull("no such button", button);
        javax.swing.SwingUtilities.invokeLater(button::doClick);
    }

    @Test
    public void anInsurancePolicyIsListedOnTheInsuranceTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Ins");
        // the dialog offers the public and private insurers
        List<Insurer> insurers = new java.util.ArrayList<>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        Insurer insurer = insurers.get(0);
        InsurancePolicy policy = new InsurancePolicy(insurer, "P-1234", "G-9", true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurancePolicy(client, client.getEditSequence(), policy, true, panel(saved));
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadInsurancePolicies(client.getId(), loaded);
        List<?> policies = (List<?>) loaded.await();
        assertEquals(1, policies.size());
        InsurancePolicy listed = (InsurancePolicy) policies.get(0);
        assertEquals(insurer.getItemId(), listed.getInsurerID().getItemId());
        assertEquals("P-1234", listed.getPolicyNumber());
    }

    @Test
    public void aPinnedNoteShowsInTheSummary() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Not");
        controller.showClientNoteDialog(new ClientID(client.getBranchId(), client.getId()), "Prefers afternoons", 2L, null);
        String note = null;
        long until = System.currentTimeMillis() + 20000;
        while (!"Prefers afternoons".equals(note) && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            ClientSession.Result summary = new ClientSession.Result();
            controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
            note = ((ClientSummaryInformation) summary.await()).getClient().getNote();
        }
        assertEquals("Prefers afternoons", note);
    }

    @Test
    public void aClientIsFoundByTheChequeNumberOfHisPayment() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Chq");
        String cheque = "C" + System.nanoTime();
        com.norvaza.oms.common.il.accounting.ClientPayment_IL payment = new com.norvaza.oms.common.il.accounting.ClientPayment_IL();
        payment.setPaymentAmount(new java.math.BigDecimal("50"));
        payment.setPaymentMethodId(1);
        payment.setTripId(client.getTripId());
        payment.setChequeNumber(cheque);
        ClientSession.Result recorded = new ClientSession.Result();
        controller.recordPayment(client, null, payment, null, recorded);
        recorded.await();

        controller.searchClients("findClientByChequeNumber", cheque, new ClientSession.Result(), null);
        com.norvaza.oms.gui.client.ClientSearchResultsDialog results = null;
        long until = System.currentTimeMillis() + 20000;
        while (results == null && System.currentTimeMillis() < until)
        {
            for (java.awt.Window window : java.awt.Window.getWindows())
            {
                if (window instanceof com.norvaza.oms.gui.client.ClientSearchResultsDialog && window.isShowing())
                {
                    results = (com.norvaza.oms.gui.client.ClientSearchResultsDialog) window;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull("no search results", results);
        final com.norvaza.oms.gui.client.ClientSearchResultsDialog dialog = results;
        final List<Long> found = new java.util.ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            found.addAll(ids(dialog));
            dialog.setVisible(false);
            dialog.dispose();
        });
        assertEquals(java.util.Collections.singletonList(client.getId()), found);
    }

    @Test
    public void anEditedRecallIsListedWithItsNewStatus() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller, "Rcu");
        addRecall(controller, client);
        ClientRecallInformation listed = recalls(controller, client).get(0);

        long called = settings.getRecallStatuses().get(1).getItemId();
        listed.setRecallStatusId(called);
        listed.setNotes("Left a message");
        ClientSession.Result updated = new ClientSession.Result();
        controller.updateRecalls(new java.util.ArrayList<>(java.util.Collections.singletonList(listed)), updated);
        updated.await();

        List<ClientRecallInformation> reloaded = recalls(controller, client);
        assertEquals(1, reloaded.size());
        assertEquals(Long.valueOf(called), reloaded.get(0).getRecallStatusId());
        assertEquals("Left a message", reloaded.get(0).getNotes());
        // the list replaces the edited row by the recall it loads again
        assertEquals(listed, reloaded.get(0));
    }

    @Test
    public void aNewRecallTypeIsOnTheRecallTypesPage() throws Exception
    {
        GUIController controller = ClientSession.controller();
        RecallType type = new RecallType();
        type.setDescription("Tinnitus review " + System.nanoTime());
        type.setActive(true);
        ClientSession.Result created = new ClientSession.Result();
        controller.createRecallType(type, created);
        created.await();

        ClientSession.Result page = new ClientSession.Result();
        controller.showRecallTypePage(page);
        boolean listed = false;
        for (Object t : (java.util.Collection<?>) page.await())
        {
            listed |= type.getDescription().equals(((RecallType) t).getDescription());
        }
        assertTrue("the new recall type is not listed", listed);
    }

    @Test
    public void aClientChosenAsReferrerIsTheClientsReferralSource() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client referrer = newClient(controller, "Rfr");
        Client client = newClient(controller, "Rfd");
        ClientSession.Result tab = new ClientSession.Result();
        controller.showClientPanel(client, false, panel(tab));
        List<?> history = (List<?>) ((java.util.Map<?, ?>) tab.await()).get(com.norvaza.common.client.ClientReferralSourceHistory.class);
        com.norvaza.common.client.ClientReferralSourceHistory current =
                (com.norvaza.common.client.ClientReferralSourceHistory) history.get(history.size() - 1);

        // the dialog the panel opens offers the clients (referrer type 7) among the sources
        final List<com.norvaza.oms.common.marketing.GenericReferralSource> offered = new java.util.ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.client.ReferrerDialog dialog = OMSClient.createReferrerDialog(OMSClient.mainFrame, false,
                    "Update Referrer", null, null, controller, true, new java.util.ArrayList<>());
            offered.addAll(sources(dialog));
            dialog.dispose();
        });
        com.norvaza.oms.common.marketing.GenericReferralSource chosen = null;
        for (com.norvaza.oms.common.marketing.GenericReferralSource source : offered)
        {
            if (source.getGenericReferrerTypeId() == 7L && source.getGenericReferralSourceId() == referrer.getId())
            {
                chosen = source;
            }
        }
        assertNotNull("the referring client is not offered", chosen);

        current.setReferrerTypeId(chosen.getGenericReferrerTypeId());
        current.setReferralSourceId(chosen.getGenericReferralSourceId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showReferralSourceHistory(current, saved);
        saved.await();

        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
        Client loaded = ((ClientSummaryInformation) summary.await()).getClient();
        assertEquals(Long.valueOf(7L), loaded.getReferrerTypeId());
        assertEquals(Long.valueOf(referrer.getId()), loaded.getReferralSourceId());
    }

    /**
     * CLI-6 through the Create Client wizard (as Main > Copy Client opens it, filled in): Marketing
     * Details' Existing Client offers the branch's clients; the client created with one names them
     * in its Marketing tab's Referrer box.
     */
    @Test
    public void aClientCreatedWithAnExistingClientAsReferrerNamesThem() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client referrer = newClient(controller, "Rfx");
        Client client = ClientSession.newClient();
        client.setSurname("Rfy" + System.nanoTime());
        client.setGivenName("Anna");
        client.setStreetNo("7");
        client.setStreet("Queen St");
        client.setCity("Toronto");
        client.setPostalCode("M5V1A2");
        client.setGender(1);
        client.setBirthdate(new DateTime("1950-03-14"));
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("4165550177", null, "home", true, true));
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.copyClient(client));
        java.awt.Component wizard = controller.getTabbedPane().getSelectedComponent();
        List<java.awt.Window> before = CareCreditJobTest.showing();
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("NEXT_BUTTON").equals(b.getText()) && b.isEnabled()));
        // the client has no health card: Next warns of it, and Yes goes on
        assertEquals(controller.labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), CareCreditJobTest.answerMessage(before, javax.swing.JOptionPane.YES_OPTION));
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("NEXT_BUTTON").equals(b.getText())
                && javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.client.AlternateContactDetailsProcessPanel.class, b) != null));
        javax.swing.JComboBox<?> types = shown(javax.swing.JComboBox.class, c -> javax.swing.SwingUtilities.isDescendingFrom(c, wizard)
                && c.getItemAt(c.getItemCount() - 1) instanceof com.norvaza.oms.common.marketing.ReferrerType);
        javax.swing.SwingUtilities.invokeAndWait(() -> types.setSelectedItem(OMSClient.getGlobalSettings().getReferrerType(7L)));
        javax.swing.JComboBox<?> sources = shown(javax.swing.JComboBox.class, c -> c != types && javax.swing.SwingUtilities.isDescendingFrom(c, wizard));
        Object offered = null;
        for (int i = 0; i < sources.getItemCount(); i++)
        {
            offered = sources.getItemAt(i) instanceof ClientID && ((ClientID) sources.getItemAt(i)).getId() == referrer.getId() ? sources.getItemAt(i) : offered;
        }
        assertNotNull("the referring client is not offered", offered);
        final Object chosen = offered;
        javax.swing.SwingUtilities.invokeAndWait(() -> sources.setSelectedItem(chosen));
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("CREATE_CLIENT_BUTTON").equals(b.getText())));

        // the client's file opens on its summary; its Marketing tab's Referrer box names the referrer
        assertNotNull(shown(javax.swing.JTabbedPane.class, t -> t == controller.getTabbedPane() && t.getTitleAt(t.getSelectedIndex()).startsWith(client.getSurname())));
        // the file's pages are all built once it has loaded; then its Marketing button is pressed
        java.awt.Container file = (java.awt.Container) controller.getTabbedPane().getSelectedComponent();
        for (long until = System.currentTimeMillis() + 20000; CampaignMailingJobTest.find(file, com.norvaza.oms.gui.client.ReferrerPanel.class, c -> true) == null
                && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        // its Summary's referral names the referring client too
        assertNotNull("the Summary does not name the referring client", shown(com.norvaza.oms.gui.client.ClientSummaryAddressPanel.class,
                p -> javax.swing.SwingUtilities.isDescendingFrom(p, file) && String.valueOf(p.getOriginalReferralSource()).endsWith(referrer.getSurname() + ", Anna")));
        javax.swing.JButton marketing = ((com.norvaza.oms.gui.navigation.NavigationPanel) CampaignMailingJobTest.find(file,
                com.norvaza.oms.gui.navigation.NavigationPanel.class, c -> true)).buttons[7];
        javax.swing.SwingUtilities.invokeAndWait(() -> marketing.dispatchEvent(new java.awt.event.MouseEvent(marketing,
                java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        javax.swing.JTable box = shown(javax.swing.JTable.class, t -> t.getRowCount() > 0
                && javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.client.ReferrerPanel.class, t) != null);
        assertNotNull("the Marketing tab shows no referrer", box);
        StringBuilder named = new StringBuilder();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (java.awt.Component c : ClientSession.all((java.awt.Container) box.prepareRenderer(box.getCellRenderer(0, 1), 0, 1)))
            {
                named.append(c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() + "|" : "");
            }
        });
        assertTrue(named.toString(), named.toString().contains(referrer.getSurname()));
    }

    /**
     * CLI-6 through the Create Client wizard: Marketing Details' Marketing Campaign offers a sent
     * campaign; the client created with it names the campaign in its Summary.
     */
    @Test
    public void aClientCreatedWithACampaignAsReferrerNamesIt() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.marketing.MarketingCampaign campaign = CampaignMailingJobTest.campaignWith(controller, newClient(controller, "Rfm"));
        // the campaign list's Send Mailing marks it sent to its member
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(campaign.getItemId(), campaign.getCampaignType(), false, members);
        com.norvaza.oms.common.marketing.MarketingCampaign sent = (com.norvaza.oms.common.marketing.MarketingCampaign) campaign.cloneListItem();
        sent.setSent(true);
        ClientSession.Result marked = new ClientSession.Result();
        controller.sendCampaignsToRecipients(new java.util.ArrayList<Object>(List.of(sent)), new java.util.ArrayList<Object>((List<?>) members.await()), marked);
        marked.await();
        Client client = ClientSession.newClient();
        client.setSurname("Rfn" + System.nanoTime());
        client.setGivenName("Anna");
        client.setStreetNo("7");
        client.setStreet("Queen St");
        client.setCity("Toronto");
        client.setPostalCode("M5V1A2");
        client.setGender(1);
        client.setBirthdate(new DateTime("1950-03-14"));
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("4165550178", null, "home", true, true));
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.copyClient(client));
        java.awt.Component wizard = controller.getTabbedPane().getSelectedComponent();
        List<java.awt.Window> before = CareCreditJobTest.showing();
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("NEXT_BUTTON").equals(b.getText()) && b.isEnabled()));
        CareCreditJobTest.answerMessage(before, javax.swing.JOptionPane.YES_OPTION);
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("NEXT_BUTTON").equals(b.getText())
                && javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.client.AlternateContactDetailsProcessPanel.class, b) != null));
        javax.swing.JComboBox<?> types = shown(javax.swing.JComboBox.class, c -> javax.swing.SwingUtilities.isDescendingFrom(c, wizard)
                && c.getItemAt(c.getItemCount() - 1) instanceof com.norvaza.oms.common.marketing.ReferrerType);
        javax.swing.SwingUtilities.invokeAndWait(() -> types.setSelectedItem(OMSClient.getGlobalSettings().getReferrerType(10L)));
        javax.swing.JComboBox<?> sources = shown(javax.swing.JComboBox.class, c -> c != types && javax.swing.SwingUtilities.isDescendingFrom(c, wizard));
        Object offered = null;
        for (int i = 0; i < sources.getItemCount(); i++)
        {
            offered = sources.getItemAt(i) instanceof GenericListItem && ((GenericListItem) sources.getItemAt(i)).getItemId() == campaign.getItemId() ? sources.getItemAt(i) : offered;
        }
        assertNotNull("the sent campaign is not offered", offered);
        final Object chosen = offered;
        javax.swing.SwingUtilities.invokeAndWait(() -> sources.setSelectedItem(chosen));
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("CREATE_CLIENT_BUTTON").equals(b.getText()) && b.isEnabled()));

        // the client's file opens on its summary, whose referral names the campaign
        assertNotNull(shown(javax.swing.JTabbedPane.class, t -> t == controller.getTabbedPane() && t.getTitleAt(t.getSelectedIndex()).startsWith(client.getSurname())));
        java.awt.Container file = (java.awt.Container) controller.getTabbedPane().getSelectedComponent();
        assertNotNull("the Summary does not name the campaign", shown(com.norvaza.oms.gui.client.ClientSummaryAddressPanel.class,
                p -> javax.swing.SwingUtilities.isDescendingFrom(p, file) && String.valueOf(p.getOriginalReferralSource()).endsWith(campaign.getDescription())));
    }

    /** CLI-6: the client browser's New Quickadd names the referring client picked among its referrer dialog's Clients. */
    @Test
    public void aQuickAddsReferringClientIsNamed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client referrer = newClient(controller, "Rfq");
        // once the client browser lists it
        for (long until = System.currentTimeMillis() + 10000; controller.getTargetedClients().stream().noneMatch(c -> c.getId() == referrer.getId())
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        javax.swing.SwingUtilities.invokeLater(() -> controller.showStringOnly(null));
        com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel details = shown(com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel.class, null);
        java.lang.reflect.Field referrerField = com.norvaza.oms.gui.common.quickadd.QuickAddDetailsPanel.class.getDeclaredField("referrerField");
        referrerField.setAccessible(true);
        javax.swing.JTextField field = (javax.swing.JTextField) referrerField.get(details);
        javax.swing.SwingUtilities.invokeLater(() -> field.dispatchEvent(new java.awt.event.MouseEvent(field, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        java.awt.Window referrers = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.ReferrerDialog && w.isShowing());
        javax.swing.JToggleButton clients = (javax.swing.JToggleButton) CampaignMailingJobTest.find(referrers, javax.swing.JToggleButton.class,
                b -> controller.labels.getString("CLIENTS_BUTTON").equals(((javax.swing.JToggleButton) b).getText()));
        javax.swing.JTable table = (javax.swing.JTable) CampaignMailingJobTest.find(referrers, javax.swing.JTable.class, c -> true);
        javax.swing.JButton ok = (javax.swing.JButton) CampaignMailingJobTest.find(referrers, javax.swing.JButton.class,
                b -> controller.labels.getString("OK_BUTTON").equals(((javax.swing.JButton) b).getText()));
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            clients.doClick();
            for (int row = 0; row < table.getRowCount(); row++)
            {
                Object source = table.getValueAt(row, 0);
                if (source instanceof com.norvaza.oms.common.marketing.GenericReferralSource
                        && ((com.norvaza.oms.common.marketing.GenericReferralSource) source).getGenericReferrerTypeId() == 7L
                        && ((com.norvaza.oms.common.marketing.GenericReferralSource) source).getGenericReferralSourceId() == referrer.getId())
                {
                    table.setRowSelectionInterval(row, row);
                }
            }
            ok.doClick();
        });
        assertTrue("the referring client is not offered", com.norvaza.oms.gui.client.ReferrerDialog.getSelectedItem() != null);
        for (long until = System.currentTimeMillis() + 10000; field.getText().equals(controller.labels.getString("CLICK_TO_SELECT_LABEL"))
                && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        String shown = field.getText();
        javax.swing.SwingUtilities.invokeAndWait(() -> javax.swing.SwingUtilities.getWindowAncestor(details).dispose());
        assertTrue(shown, shown.contains(referrer.getSurname()));
    }

    /** CLI-6: the Create Client wizard's Cancel (as New Client opens it) closes its tab. */
    @Test
    public void theCreateClientWizardsCancelClosesItsTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.SwingUtilities.invokeAndWait(controller::openNewClient);
        java.awt.Component wizard = controller.getTabbedPane().getSelectedComponent();
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("CANCEL_BUTTON").equals(b.getText())
                && javax.swing.SwingUtilities.isDescendingFrom(b, wizard)));
        for (long until = System.currentTimeMillis() + 10000; wizard.getParent() != null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
        }
        assertEquals(-1, controller.getTabbedPane().indexOfComponent(wizard));
    }

    @Test
    public void aCroppedPhotoIsTheClientsPhotoInTheSummary() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Pho");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveUserPhoto(client.getId(), png.toByteArray(), saved);
        saved.await();

        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
        assertTrue(java.util.Arrays.equals(png.toByteArray(), ((ClientSummaryInformation) summary.await()).getClient().getPhoto()));
    }

    /**
     * CLI-8: a photo saved from one client's file (its header's photo panel as the crop's callback)
     * lands on that client alone, not on the client saved last; the file's copy, saved again as the
     * documents and Details tabs save theirs, is no stale copy and keeps the photo.
     */
    @Test
    public void aPhotoSavedInOneFileLandsOnThatClientAlone() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client a = newClient(controller, "PhA");
        Client b = newClient(controller, "PhB");
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.finishClientSave(b.getSurname(), b, null));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        final com.norvaza.oms.gui.common.photo.PhotoPanel[] header = new com.norvaza.oms.gui.common.photo.PhotoPanel[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            header[0] = new com.norvaza.oms.gui.common.photo.PhotoPanel(0, true, true);
            header[0].loadClientPhoto(a);
        });
        ClientSession.Result stored = new ClientSession.Result();
        controller.saveUserPhoto(a.getId(), png.toByteArray(), new com.norvaza.oms.gui.common.ResultCallback()
        {
            public void handleSuccess(Object result)
            {
                header[0].handleSuccess(result);
                stored.handleSuccess(result);
            }

            public void handleError()
            {
                stored.handleError();
            }
        });
        stored.await();
        ClientSession.Result resaved = new ClientSession.Result();
        controller.saveClient(a, resaved, false, false, true, null, false);
        resaved.await();

        ClientSession.Result summaryA = new ClientSession.Result();
        controller.showLongBooleanPanel(a.getId(), true, summaryA, controller.getCurrentUser());
        assertTrue(java.util.Arrays.equals(png.toByteArray(), ((ClientSummaryInformation) summaryA.await()).getClient().getPhoto()));
        Thread.sleep(500);
        ClientSession.Result summaryB = new ClientSession.Result();
        controller.showLongBooleanPanel(b.getId(), true, summaryB, controller.getCurrentUser());
        assertEquals(null, ((ClientSummaryInformation) summaryB.await()).getClient().getPhoto());
    }

    /** CLI-11: a physician added on a saved client's Details (Family Physicians Edit, Save) is kept with no Update. */
    @Test
    public void aPhysicianSavedInTheDialogIsKeptWithoutAnUpdate() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Phy");
        com.norvaza.oms.common.client.Physician physician = OMSClient.getGlobalSettings().getPhysicians().get(0);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            // the Details tab's panel opens the dialog on its client; Create New hands the dialog its physician
            com.norvaza.oms.gui.us.client.ClientPhysicianDialog dialog = new com.norvaza.oms.gui.us.client.ClientPhysicianDialog(
                    com.norvaza.oms.gui.common.GUIUtil.getOMSParentFrame(), true, controller, new com.norvaza.oms.gui.client.DOBHealthCardPanel(controller, client), client);
            dialog.handleSuccess(physician);
            ClientSession.all(dialog.getContentPane()).stream().filter(c -> c instanceof javax.swing.JButton
                    && controller.labels.getString("SAVE_BUTTON").equals(((javax.swing.JButton) c).getText())).findFirst().map(c -> (javax.swing.JButton) c).get().doClick();
        });
        boolean kept = false;
        for (long until = System.currentTimeMillis() + 10000; !kept && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            ClientSession.Result summary = new ClientSession.Result();
            controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
            kept = ((ClientSummaryInformation) summary.await()).getClient().getClientPhysicianInformation().stream()
                    .anyMatch(i -> i.getPhysicianId() == physician.getItemId());
        }
        assertTrue("the physician is not kept", kept);
    }

    @Test
    public void aQuickAddIsCreatedThenConvertedToAClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        // as CreateQuickAddDialog's Create saves it: a new prospect with the blank title 28, a blank
        // street and city and the default country's province
        Client quickAdd = ClientSession.newClient();
        quickAdd.setSurname("Qck" + System.nanoTime());
        quickAdd.setGivenName("Anna");
        quickAdd.setStreet("");
        quickAdd.setCity("");
        quickAdd.setCountryId(OMSClient.getGlobalSettings().getDefaultCountry().getItemId());
        quickAdd.setProvinceId(OMSClient.getGlobalSettings().getDefaultCountry().getDefaultProvinceId());
        quickAdd.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("4165550199", null, "home", true, true));
        quickAdd.setQuickAdd(true);
        quickAdd.setSalutation(28);
        quickAdd.setStatus(1);
        quickAdd.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(quickAdd, saved, true, false, true, null, false);
        long id = ((Client) saved.await()).getId();

        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(id, true, summary, controller.getCurrentUser());
        Client loaded = ((ClientSummaryInformation) summary.await()).getClient();
        assertTrue(loaded.isQuickAdd());
        // the summary header names the client with its title
        assertNotNull(OMSClient.getGlobalSettings().getSalutation(loaded.getSalutation()));
        // the Details tab's Family Physicians Edit opens the physician dialog on the quick add's (empty) list
        new com.norvaza.oms.gui.us.client.ClientPhysicianDialog(null, false, controller, new ClientSession.Result(), loaded).dispose();

        // the Details tab's Convert To Client, nothing changed (CLI-6: and nothing journalled)
        openClientTab(controller, loaded, 1);
        click(shown(javax.swing.JButton.class, b -> controller.labels.getString("CONVERT_TO_CLIENT_LABEL").equals(b.getText())));
        long until = System.currentTimeMillis() + 20000;
        while (loaded.isQuickAdd() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            summary = new ClientSession.Result();
            controller.showLongBooleanPanel(id, true, summary, controller.getCurrentUser());
            loaded = ((ClientSummaryInformation) summary.await()).getClient();
        }
        assertFalse(loaded.isQuickAdd());
        assertEquals("Anna", loaded.getGivenName());
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(loaded, false, false, false, journal);
        assertEquals(List.of(), journal.await());
    }

    /** CLI-6: on a quick add's Details tab, where no address is required, a street typed with no city leaves Save off. */
    @Test
    public void aQuickAddsStreetWithNoCityLeavesSaveOff() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client quickAdd = ClientSession.newClient();
        quickAdd.setSurname("Qst" + System.nanoTime());
        quickAdd.setGivenName("Anna");
        quickAdd.setStreet("");
        quickAdd.setCity("");
        quickAdd.setCountryId(OMSClient.getGlobalSettings().getDefaultCountry().getItemId());
        quickAdd.setProvinceId(OMSClient.getGlobalSettings().getDefaultCountry().getDefaultProvinceId());
        quickAdd.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("4165550198", null, "home", true, true));
        quickAdd.setQuickAdd(true);
        quickAdd.setStatus(1);
        quickAdd.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(quickAdd, saved, true, false, true, null, false);
        openClientTab(controller, (Client) saved.await(), 1);
        com.norvaza.oms.gui.client.ClientDetailsPanel details = shown(com.norvaza.oms.gui.client.ClientDetailsPanel.class, null);
        java.lang.reflect.Field save = com.norvaza.oms.gui.client.ClientDetailsPanel.class.getDeclaredField("saveButton");
        java.lang.reflect.Field street = com.norvaza.oms.gui.client.AddressPanel.class.getDeclaredField("streetField");
        save.setAccessible(true);
        street.setAccessible(true);
        javax.swing.JButton saveButton = (javax.swing.JButton) save.get(details);
        assertTrue("Save is off before anything is typed", saveButton.isEnabled());
        javax.swing.text.JTextComponent streetField = (javax.swing.text.JTextComponent) street.get(
                shown(com.norvaza.oms.gui.client.AddressPanel.class, null));
        javax.swing.SwingUtilities.invokeAndWait(() -> streetField.setText("King Street"));
        assertFalse("an address with a street and no city can be saved", saveButton.isEnabled());
    }

    /** The referral sources a selection dialog's table lists. */
    private static List<com.norvaza.oms.common.marketing.GenericReferralSource> sources(java.awt.Container container)
    {
        List<com.norvaza.oms.common.marketing.GenericReferralSource> sources = new java.util.ArrayList<>();
        for (java.awt.Component c : container.getComponents())
        {
            if (c instanceof javax.swing.JTable)
            {
                javax.swing.table.TableModel model = ((javax.swing.JTable) c).getModel();
                for (int row = 0; row < model.getRowCount(); row++)
                {
                    if (model.getValueAt(row, 0) instanceof com.norvaza.oms.common.marketing.GenericReferralSource)
                    {
                        sources.add((com.norvaza.oms.common.marketing.GenericReferralSource) model.getValueAt(row, 0));
                    }
                }
            } else if (c instanceof java.awt.Container)
            {
                sources.addAll(sources((java.awt.Container) c));
            }
        }
        return sources;
    }

    /** A recall due in a week added for the client, as its Marketing tab's Add Recall saves it (showRecallInformation). */
    static void addRecall(GUIController controller, Client client) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        ClientRecallInformation recall = new ClientRecallInformation();
        recall.setManual(true);
        recall.setClientID(client);
        recall.setTripId(client.getTripId());
        recall.setRecallTypeId(settings.getRecallTypes().get(0).getItemId());
        recall.setRecallType(settings.getRecallTypes().get(0).getDescription());
        recall.setRecallDate(OMSUtil.convertMillisToDateTime(System.currentTimeMillis() + 7L * 24 * 3600 * 1000).truncate(DateTime.Unit.DAY));
        recall.setRecallStatusId(settings.getRecallStatuses().get(0).getItemId());
        recall.setSurname(client.getSurname());
        recall.setGivenName(client.getGivenName());
        ClientSession.Result created = new ClientSession.Result();
        controller.showRecallInformation(recall, created);
        created.await();
    }

    private static List<ClientRecallInformation> recalls(GUIController controller, Client client) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showRecallFilter(loaded, 0, OMSClient.getClientRecallsPagingLimit(), 0L, 0L, 0L, 0L, null,
                client.getSurname().toUpperCase(), false);
        return (List<ClientRecallInformation>) ((java.util.Map<?, ?>) loaded.await()).get(ClientRecallInformation.class);
    }

    /** The ids of the clients a results dialog lists. */
    private static List<Long> ids(java.awt.Container container)
    {
        List<Long> ids = new java.util.ArrayList<>();
        for (java.awt.Component c : container.getComponents())
        {
            if (c instanceof javax.swing.JTable && ((javax.swing.JTable) c).getModel() instanceof com.norvaza.oms.gui.client.ClientListTableModel)
            {
                com.norvaza.oms.gui.client.ClientListTableModel model = (com.norvaza.oms.gui.client.ClientListTableModel) ((javax.swing.JTable) c).getModel();
                for (int row = 0; row < model.getRowCount(); row++)
                {
                    ids.add(model.getClient(row).getId());
                }
            } else if (c instanceof java.awt.Container)
            {
                ids.addAll(ids((java.awt.Container) c));
            }
        }
        return ids;
    }

    /** The screen's panel standing for the test's callback. */
    static ResultPanel panel(final ClientSession.Result result)
    {
        return new ResultPanel()
        {
            @Override
            public void handleSuccess(Object value)
            {
                result.handleSuccess(value);
            }

            @Override
            public void handleError()
            {
                result.handleError();
            }
        };
    }

    private static ClientJournalEntry entry(GUIController controller, Client client, String text) throws Exception
    {
        ClientSession.Result journal = new ClientSession.Result();
        controller.loadClientJournalEntries(client, false, false, false, journal);
        ClientJournalEntry found = null;
        for (Object item : (List<?>) journal.await())
        {
            if (item instanceof ClientJournalEntry && text.equals(((ClientJournalEntry) item).getEntryText()))
            {
                found = (ClientJournalEntry) item;
            }
        }
        return found;
    }

    private static Client newClient(GUIController controller, String prefix) throws Exception
    {
        Client client = ClientSession.newClient();
        client.setSurname(prefix + System.nanoTime());
        client.setGivenName("Anna");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        Client created = (Client) saved.await();
        assertFalse(created.getId() == 0);
        assertTrue(created.getSurname().startsWith(prefix));
        return created;
    }

    /**
     * AUD-1: a threshold typed into the audiogram table's first (red, right-ear) row is drawn in the
     * grapher's right-ear series (red circles), as the printed report calls it Right.
     */
    @Test
    public void aThresholdOfTheRightEarRowIsDrawnAsTheRightEar() throws Exception
    {
        ClientSession.controller();
        final ClientAudiologyStatus status = new ClientAudiologyStatus();
        final List<Object> drawn = new java.util.ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.client.audiology.TonePointTableModel airConduction = new com.norvaza.oms.gui.client.audiology.TonePointTableModel(OMSClient.loadLabels(), 0);
            airConduction.setValueAt(40, 0, 4);
            java.util.Set<com.norvaza.oms.common.client.TonePoint> points = new java.util.HashSet<>();
            for (com.norvaza.oms.common.client.TonePoint[] row : airConduction.getTonePoints())
            {
                for (com.norvaza.oms.common.client.TonePoint point : row)
                {
                    if (point != null)
                    {
                        points.add(point);
                    }
                }
            }
            status.setTonePoints(points);
            org.jfree.chart.plot.XYPlot plot = new com.norvaza.oms.gui.common.AudiogramGrapher(status, 3, null).renderPuretoneAudiometryChart().getXYPlot();
            for (int d = 0; d < plot.getDatasetCount(); d++)
            {
                for (int i = 0; plot.getDataset(d) != null && i < plot.getDataset(d).getSeriesCount(); i++)
                {
                    drawn.add(plot.getDataset(d).getSeriesKey(i));
                }
            }
        });
        assertEquals(List.of("acRight"), drawn);
    }

    /**
     * AUD-1: the audiogram entry dialog's impedance tab (as ClientAudiologyStatusDialog builds it)
     * takes the tympanometry: the test type is picked and shown by its name, and a negative
     * pressure typed into its cell is kept negative.
     */
    @Test
    public void theImpedanceTabTakesTheTympanometry() throws Exception
    {
        ClientSession.controller();
        final com.norvaza.oms.common.client.ClientAudiologyStatus status = new com.norvaza.oms.common.client.ClientAudiologyStatus();
        final Object[] shown = new Object[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.client.audiology.ClientAudiologyStatusImpedancePanel right = new com.norvaza.oms.gui.client.audiology.ClientAudiologyStatusImpedancePanel(status, 1, false, true, false);
            javax.swing.JTable table = right.getTympanometryTable();
            org.junit.Assert.assertTrue(table.isCellEditable(0, 1));
            table.setValueAt(2, 0, 1);
            shown[0] = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
            table.editCellAt(0, 2);
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).replaceSelection("-150");
            table.getCellEditor().stopCellEditing();
        });
        assertEquals(Integer.valueOf(1), status.getTympanogramTestTypeRight());
        assertEquals(Integer.valueOf(-150), status.getTympanogramTestPressureRight());
        assertEquals("As", ((javax.swing.JLabel) shown[0]).getText());
    }

    /**
     * JRN-6: typing a text snippet's auto text into the journal entry dialog's editor offers the
     * snippet above that dialog (TextSnippetAutoComplete, as JournalEntryDialog builds it), and
     * Enter puts the snippet's text in its place.
     */
    @Test
    public void aSnippetsAutoTextIsOfferedAndReplaced() throws Exception
    {
        ClientSession.controller();
        final String[] text = new String[1];
        final Object[] owner = new Object[2];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JDialog dialog = new javax.swing.JDialog(OMSClient.mainFrame, false);
            javax.swing.JTextPane pane = new javax.swing.JTextPane();
            pane.setContentType("text/html");
            dialog.add(pane);
            dialog.setSize(300, 200);
            dialog.setVisible(true);
            com.norvaza.oms.common.document.medicalreporting.TextSnippet snippet = new com.norvaza.oms.common.document.medicalreporting.TextSnippet();
            snippet.setAutoText("tinn");
            snippet.setDescription("Client reports ringing in both ears.");
            com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete offer = new com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete(
                    pane, OMSClient.mainFrame, dialog, OMSClient.loadLabels(), new java.util.ArrayList<>(List.of(snippet)), 15, 62);
            pane.setText("Patient says tinn");
            pane.setCaretPosition(pane.getDocument().getLength());
            pane.dispatchEvent(new java.awt.event.KeyEvent(pane, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_N, 'n'));
            owner[0] = offer.getPopup().isVisible();
            owner[1] = offer.getPopup().getOwner() == dialog;
            pane.dispatchEvent(new java.awt.event.KeyEvent(pane, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
            text[0] = com.norvaza.oms.common.OMSUtil.stripHTMLTags(pane.getText()).trim();
            offer.getPopup().dispose();
            dialog.dispose();
        });
        assertEquals(true, owner[0]);
        assertEquals(true, owner[1]);
        assertEquals("Patient says Client reports ringing in both ears.", text[0]);
    }
    /**
     * JRN-6: in the journal entry dialog (as the audiology tab opens it, its snippet requests going
     * to the controller), a snippet's auto text typed on the entry's second line is offered, and so
     * is the auto text of a snippet created while the entry is open (the snippet panel's Create).
     */
    @Test
    public void snippetsAreOfferedOnAnyLineAndOnceCreatedInTheOpenEntry() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Snp");
        ClientSession.Result categories = new ClientSession.Result();
        controller.retrieveTextSnippetCategories(true, categories);
        // the clinic's case history category, holding the snippet "tinn"
        GenericListItem category = (GenericListItem) ((List<?>) categories.await()).get(0);

        final com.norvaza.oms.gui.common.journal.JournalEntryDialog[] dialog = { openEntry(controller, client) };
        try
        {
            assertTrue("not offered on the second line", offered(dialog[0], "Seen today.", "Patient says tinn"));
            com.norvaza.oms.common.document.medicalreporting.TextSnippet wax = new com.norvaza.oms.common.document.medicalreporting.TextSnippet();
            wax.setCategoryId(category.getItemId());
            wax.setAutoText("wax");
            wax.setDescription("Wax removed from both ears.");
            wax.setActive(true);
            java.lang.reflect.Field panel = dialog[0].getClass().getDeclaredField("snippetPanel");
            panel.setAccessible(true);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                try
                {
                    dialog[0].propertyChange(new java.beans.PropertyChangeEvent(panel.get(dialog[0]), "textSnippetPanel", null, wax));
                } catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            });
            assertTrue("a snippet created in the open entry not offered", offered(dialog[0], "Seen today.", "Today wax"));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
        }
    }

    /**
     * JRN-1: a note pasted into the journal entry (Ctrl+V, through the snippet panel's transfer
     * handler) is kept as it was copied, its "<" and what follows it too.
     */
    @Test
    public void aNotePastedIntoAnEntryIsKeptWhole() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.gui.common.journal.JournalEntryDialog dialog = openEntry(controller, newClient(controller, "Pst"));
        try
        {
            java.lang.reflect.Field pane = dialog.getClass().getDeclaredField("textPane");
            pane.setAccessible(true);
            javax.swing.JTextPane text = (javax.swing.JTextPane) pane.get(dialog);
            for (long until = System.currentTimeMillis() + 20000; !(text.getTransferHandler() instanceof com.norvaza.oms.gui.common.TextTransferHandler)
                    && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
            String note = "Loss L<R at 4 kHz";
            java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(note), null);
            String[] kept = new String[1];
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                text.paste();
                try
                {
                    kept[0] = text.getDocument().getText(0, text.getDocument().getLength());
                } catch (javax.swing.text.BadLocationException e)
                {
                    throw new IllegalStateException(e);
                }
            });
            assertTrue("the pasted note is cut to [" + kept[0].trim() + "]", kept[0].contains(note));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /**
     * JRN-6: a snippet whose text holds a "<", created in the open entry, put in place of its auto
     * text by Enter, is kept whole in the entry.
     */
    @Test
    public void aSnippetsTextWithALessThanSignIsKeptWhole() throws Exception
    {
        GUIController controller = ClientSession.controller();
        ClientSession.Result categories = new ClientSession.Result();
        controller.retrieveTextSnippetCategories(true, categories);
        GenericListItem category = (GenericListItem) ((List<?>) categories.await()).get(0);
        com.norvaza.oms.gui.common.journal.JournalEntryDialog dialog = openEntry(controller, newClient(controller, "Lts"));
        try
        {
            java.lang.reflect.Field panel = dialog.getClass().getDeclaredField("snippetPanel");
            java.lang.reflect.Field pane = dialog.getClass().getDeclaredField("textPane");
            panel.setAccessible(true);
            pane.setAccessible(true);
            for (long until = System.currentTimeMillis() + 20000; panel.get(dialog) == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
            com.norvaza.oms.common.document.medicalreporting.TextSnippet loss = new com.norvaza.oms.common.document.medicalreporting.TextSnippet();
            loss.setCategoryId(category.getItemId());
            loss.setAutoText("lossr");
            loss.setDescription("Loss L<R at 4 kHz.");
            loss.setActive(true);
            Object snippets = panel.get(dialog);
            javax.swing.SwingUtilities.invokeAndWait(() -> dialog.propertyChange(new java.beans.PropertyChangeEvent(snippets, "textSnippetPanel", null, loss)));
            assertTrue("the snippet not offered", offered(dialog, "Seen lossr"));
            javax.swing.JTextPane text = (javax.swing.JTextPane) pane.get(dialog);
            String[] kept = new String[1];
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                text.setText("");
                text.replaceSelection("Seen lossr");
                text.dispatchEvent(new java.awt.event.KeyEvent(text, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_R, 'r'));
                text.dispatchEvent(new java.awt.event.KeyEvent(text, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
                try
                {
                    kept[0] = text.getDocument().getText(0, text.getDocument().getLength());
                } catch (javax.swing.text.BadLocationException e)
                {
                    throw new IllegalStateException(e);
                }
            });
            assertTrue("the snippet's text is cut to [" + kept[0].trim() + "]", kept[0].contains("Seen Loss L<R at 4 kHz."));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /**
     * JRN-6: with Show Personal Only ticked in the journal entry's snippet panel, a personal snippet
     * created in the open entry is offered, and the clinic's shared snippet still is not.
     */
    @Test
    public void aSnippetCreatedWithShowPersonalOnlyLeavesTheSharedOnesOut() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Snq");
        ClientSession.Result categories = new ClientSession.Result();
        controller.retrieveTextSnippetCategories(true, categories);
        GenericListItem category = (GenericListItem) ((List<?>) categories.await()).get(0);
        final com.norvaza.oms.gui.common.journal.JournalEntryDialog[] dialog = { openEntry(controller, client) };
        try
        {
            assertTrue("the shared snippet not offered", offered(dialog[0], "Patient says tinn"));
            java.lang.reflect.Field panel = dialog[0].getClass().getDeclaredField("snippetPanel");
            panel.setAccessible(true);
            com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel snippets = (com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel) panel.get(dialog[0]);
            javax.swing.SwingUtilities.invokeAndWait(() -> personalOnly(dialog[0]).doClick());
            com.norvaza.oms.common.document.medicalreporting.TextSnippet mine = new com.norvaza.oms.common.document.medicalreporting.TextSnippet();
            mine.setCategoryId(category.getItemId());
            mine.setAutoText("mine");
            mine.setDescription("Seen by me.");
            mine.setActive(true);
            mine.setUserId(controller.getCurrentUser().getUserId());
            javax.swing.SwingUtilities.invokeAndWait(() -> dialog[0].propertyChange(new java.beans.PropertyChangeEvent(snippets, "textSnippetPanel", null, mine)));
            assertTrue("the personal snippet not offered", offered(dialog[0], "Today mine"));
            assertFalse("the shared snippet offered", offered(dialog[0], "Patient says tinn"));
        } finally
        {
            // unticked again: the choice is kept for the user's next entries
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                ClientSession.all(dialog[0]).stream().filter(c -> c instanceof javax.swing.JCheckBox box && box.isSelected()
                        && javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel.class, c) != null)
                        .forEach(c -> ((javax.swing.JCheckBox) c).doClick());
                dialog[0].dispose();
            });
        }
    }

    /**
     * JRN-6: "Show Personal Only" ticked in one entry is the choice the next entry, and the order notes' editor
     * (NotesEditorDialog, as the order screen opens it), open with, ticked: their auto text leaves the shared snippets out.
     */
    @Test
    public void dialogsOpenedWithShowPersonalOnlyTickedLeaveTheSharedSnippetsOut() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Snr");
        com.norvaza.oms.gui.common.journal.JournalEntryDialog first = openEntry(controller, client);
        assertTrue("the shared snippet not offered", offered(first, "Patient says tinn"));
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            personalOnly(first).doClick();
            first.dispose();
        });
        com.norvaza.oms.common.order.ClientOrder order = new com.norvaza.oms.common.order.ClientOrder();
        List<java.util.concurrent.Callable<javax.swing.JDialog>> openers = List.of(() -> openEntry(controller, client), () ->
        {
            com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog[] notes = new com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog[1];
            javax.swing.SwingUtilities.invokeAndWait(() -> notes[0] = new com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog(OMSClient.mainFrame, true, null, order, controller));
            javax.swing.SwingUtilities.invokeLater(() -> notes[0].setVisible(true));
            return notes[0];
        });
        try
        {
            for (java.util.concurrent.Callable<javax.swing.JDialog> opener : openers)
            {
                javax.swing.JDialog dialog = opener.call();
                try
                {
                    assertFalse("the shared snippet offered", offered(dialog, "Patient says tinn"));
                    assertTrue(personalOnly(dialog).isSelected());
                } finally
                {
                    javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
                }
            }
        } finally
        {
            // the user's next entries show every snippet again
            controller.getCurrentUser().getConfiguration().remove("textSnippetShowPersonalOnly");
        }
    }

    /**
     * JRN-1: a misspelled word of a journal entry, added by its right click's Add to Dictionary, is no
     * longer underlined and reaches the clinic's dictionary.
     */
    @Test
    public void aWordAddedToTheDictionaryIsNoLongerUnderlinedAndReachesTheClinic() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.gui.common.journal.JournalEntryDialog dialog = openEntry(controller, newClient(controller, "Dict"));
        StringBuilder word = new StringBuilder("Zq");
        for (char digit : Long.toString(System.nanoTime(), 26).toCharArray())
        {
            word.append((char) ('a' + Character.digit(digit, 26)));
        }
        java.lang.reflect.Field pane = dialog.getClass().getDeclaredField("textPane");
        pane.setAccessible(true);
        javax.swing.JTextPane text = (javax.swing.JTextPane) pane.get(dialog);
        try
        {
            for (long until = System.currentTimeMillis() + 10000; !text.isShowing() && System.currentTimeMillis() < until; Thread.sleep(100))
            {
            }
            javax.swing.SwingUtilities.invokeAndWait(() -> text.setText(word.toString()));
            for (long until = System.currentTimeMillis() + 5000; text.getHighlighter().getHighlights().length == 0 && System.currentTimeMillis() < until; Thread.sleep(100))
            {
            }
            assertEquals("the word is not underlined", 1, text.getHighlighter().getHighlights().length);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                try
                {
                    java.awt.Rectangle at = text.modelToView2D(1).getBounds();
                    text.dispatchEvent(new java.awt.event.MouseEvent(text, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                            java.awt.event.InputEvent.BUTTON3_DOWN_MASK, at.x, at.y + at.height / 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                } catch (javax.swing.text.BadLocationException e)
                {
                    throw new IllegalStateException(e);
                }
                for (java.awt.Component item : ((java.awt.Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
                {
                    if (item instanceof javax.swing.JMenuItem && "Add to Dictionary".equals(((javax.swing.JMenuItem) item).getText()))
                    {
                        ((javax.swing.JMenuItem) item).doClick();
                    }
                }
            });
            assertEquals("the added word is still underlined", 0, text.getHighlighter().getHighlights().length);
            boolean kept = false;
            for (long until = System.currentTimeMillis() + 10000; !kept && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                kept = controller.omsService.retrieveClinicDictionary().contains(word.toString());
            }
            assertTrue("not in the clinic's dictionary", kept);
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /** A journal entry dialog for the client, as the audiology tab opens it (its snippet requests going to the controller), shown. */
    private static com.norvaza.oms.gui.common.journal.JournalEntryDialog openEntry(GUIController controller, Client client) throws Exception
    {
        final com.norvaza.oms.gui.common.journal.JournalEntryDialog[] dialog = new com.norvaza.oms.gui.common.journal.JournalEntryDialog[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            dialog[0] = new com.norvaza.oms.gui.common.journal.JournalEntryDialog(OMSClient.mainFrame, false, new ClientID(client.getBranchId(), client.getId()),
                    null, controller.getCurrentUser(), OMSClient.getClientLocale(), false, false, null, null);
            dialog[0].addPropertyChangeListener(evt ->
            {
                if ("retrieveTextSnippetCategories".equals(evt.getPropertyName()))
                {
                    controller.retrieveTextSnippetCategories(true, dialog[0]);
                } else if (com.norvaza.oms.gui.common.journal.JournalEntryDialog.ADD_SPELL_CHECKER.equals(evt.getPropertyName()))
                {
                    controller.addSpellChecker((javax.swing.JTextPane) evt.getNewValue());
                } else if ("createOrUpdateTextSnippet".equals(evt.getPropertyName()))
                {
                    controller.showTextSnippet((com.norvaza.oms.common.document.medicalreporting.TextSnippet) evt.getNewValue(), dialog[0]);
                }
            });
            dialog[0].initTextFeatures();
        });
        javax.swing.SwingUtilities.invokeLater(() -> dialog[0].setVisible(true)); // the entry dialog is modal
        return dialog[0];
    }

    /** The snippet panel's "Show Personal Only" checkbox in the dialog. */
    private static javax.swing.JCheckBox personalOnly(javax.swing.JDialog dialog)
    {
        return (javax.swing.JCheckBox) ClientSession.all(dialog).stream().filter(c -> c instanceof javax.swing.JCheckBox
                && javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.common.reporting.viewer.TextSnippetPanel.class, c) != null).findFirst().get();
    }

    /** Types the lines into the entry (Enter between them) until the auto-complete offers a snippet for the last word. */
    private static boolean offered(javax.swing.JDialog dialog, String... lines) throws Exception
    {
        java.lang.reflect.Field viewer = dialog.getClass().getDeclaredField(dialog instanceof com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog ? "snippetSuggestions" : "snippetViewer");
        java.lang.reflect.Field pane = dialog.getClass().getDeclaredField("textPane");
        viewer.setAccessible(true);
        pane.setAccessible(true);
        final boolean[] shown = new boolean[1];
        for (long until = System.currentTimeMillis() + 20000; !shown[0] && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                try
                {
                    com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete offer = (com.norvaza.oms.gui.common.reporting.viewer.TextSnippetAutoComplete) viewer.get(dialog);
                    javax.swing.JTextPane text = (javax.swing.JTextPane) pane.get(dialog);
                    if (offer == null)
                    {
                        return;
                    }
                    text.setText("");
                    for (int i = 0; i < lines.length; i++)
                    {
                        text.replaceSelection((i > 0 ? "\n" : "") + lines[i]);
                    }
                    text.dispatchEvent(new java.awt.event.KeyEvent(text, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_X, 'x'));
                    shown[0] = offer.getPopup().isVisible();
                    offer.getPopup().setVisible(false);
                } catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            });
        }
        return shown[0];
    }
}
