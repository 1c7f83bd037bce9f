package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.common.GlobalConstants.ClinicDocumentFolder;
import com.norvaza.common.address.GenericFaxRecipient;
import com.norvaza.messaging.email.GenericEmailRecipient;
import com.norvaza.messaging.email.MergeVariable;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.document.GenericDocument;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.tika.Tika;
import org.faceless.pdf2.PDF;
import org.faceless.pdf2.PDFReader;
import org.junit.Test;

/**
 * Client documents in the running client: DOC-2 (the Documents tab's Upload, DocumentEditDialog's
 * save: GUIController.createDocument, in the upload's own category) with DOC-8 (the Delete menu item, GUIController.deleteClientDocuments,
 * the Deleted toggle's load, GUIController.loadClientDocuments, and Restore,
 * GUIController.printDocuments), DOC-4 (a Word letter attached as PDF, GUIController.prepareAttachment; EmailDialog's Send, GUIController.sendEmail, then the
 * client's journal) and DOC-5 (Fax Other, SelectFaxRecipientDialog's manual entry, FaxDialog's Send,
 * GUIController.showFaxDialog, then the fax list, GUIController.loadOutboundFaxes, and the journal) with DOC-6
 * (the fax list's Retry Transmission, GUIController.showOutboundFax, and its Archive, GUIController.archiveFaxes,
 * then its archived folder).
 */
public class DocumentJobsTest
{
    @Test
    public void anUploadedPdfIsListedAndADeletedOneIsListedAsDeletedUntilRestored() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Doc");
        GenericPatientDocument uploaded = upload(controller, client);

        GenericDocument listed = find(load(controller, client, false), uploaded.getRepositoryID());
        assertNotNull("the upload is not listed", listed);
        // DOC-1: the documents tab's Quick Find reads the listed documents as the client's BPDocuments
        assertTrue(listed instanceof com.norvaza.oms.common.document.BPDocument);
        // DOC-4: the e-mail attachment picker's date column draws a picked document
        com.norvaza.oms.gui.documents.DocumentTableModel picker = new com.norvaza.oms.gui.documents.DocumentTableModel(OMSClient.loadLabels(), true, false);
        picker.setDocuments(List.of(new com.norvaza.oms.gui.common.SelectableItem(listed)), false);
        final com.norvaza.oms.gui.common.DataGridTable table = new com.norvaza.oms.gui.common.DataGridTable();
        table.setModel(picker);
        final Object[] drawn = new Object[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> drawn[0] = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0));
        assertTrue(((javax.swing.JLabel) drawn[0]).getText().length() > 0);
        assertEquals(uploaded.getTitle(), listed.getTitle());
        assertEquals(uploaded.getDocumentCategoryId(), listed.getDocumentCategoryId());

        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteClientDocuments(new ArrayList<>(List.of(uploaded.getRepositoryID())), ClinicDocumentFolder.PatientDocuments, false, deleted);
        deleted.await();
        assertNull(find(load(controller, client, false), uploaded.getRepositoryID()));
        GenericDocument inDeletedView = find(load(controller, client, true), uploaded.getRepositoryID());
        assertNotNull("not in the Deleted view", inDeletedView);
        assertTrue(inDeletedView.isDeleted());
        assertNotNull(inDeletedView.getDateDeleted());
        assertEquals(controller.getCurrentUser().getUserId(), inDeletedView.getDeletedByUserId());

        // the deleted documents' Restore (RestoreDocumentsAction) hands the controller its panel; the panel's
        // own load of the deleted list answers there too (a List), the restore answers null
        final java.util.concurrent.CountDownLatch restored = new java.util.concurrent.CountDownLatch(1);
        final com.norvaza.oms.gui.documents.DeletedDocumentsPanel[] deletedPanel = new com.norvaza.oms.gui.documents.DeletedDocumentsPanel[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> deletedPanel[0] = new com.norvaza.oms.gui.documents.DeletedDocumentsPanel(controller)
        {
            @Override
            public void handleSuccess(Object result)
            {
                if (!(result instanceof List))
                {
                    restored.countDown();
                }
            }
        });
        controller.printDocuments(new ArrayList<>(List.of(uploaded.getRepositoryID())), deletedPanel[0]);
        assertTrue("not restored", restored.await(20, java.util.concurrent.TimeUnit.SECONDS));
        GenericDocument back = find(load(controller, client, false), uploaded.getRepositoryID());
        assertNotNull("not restored", back);
        assertFalse(back.isDeleted());
        assertNull(find(load(controller, client, true), uploaded.getRepositoryID()));
    }

    /** DOC-8: on the client's Documents tab (ClientDocumentsPanel), the Deleted view's right-click Restore brings a deleted document back. */
    @Test
    public void theDocumentsTabsRestoreBringsADeletedDocumentBack() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Dor");
        GenericPatientDocument uploaded = upload(controller, client);
        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteClientDocuments(new ArrayList<>(List.of(uploaded.getRepositoryID())), ClinicDocumentFolder.PatientDocuments, false, deleted);
        deleted.await();
        javax.swing.JDialog window = new javax.swing.JDialog(OMSClient.mainFrame);
        com.norvaza.oms.gui.common.DataGridTable[] table = new com.norvaza.oms.gui.common.DataGridTable[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.documents.ClientDocumentsPanel documents = new com.norvaza.oms.gui.documents.ClientDocumentsPanel(controller, client);
            window.add(documents);
            window.setSize(1000, 600);
            window.setVisible(true);
            table[0] = SetupJobsTest.find(documents, com.norvaza.oms.gui.common.DataGridTable.class, null);
            SetupJobsTest.find(documents, javax.swing.JToggleButton.class, controller.labels.getString("DELETED_LABEL")).doClick();
        });
        try
        {
            javax.swing.JMenuItem restore = firstRowMenuItem(table[0], controller.labels.getString("RESTORE_MENU_ITEM"));
            assertNotNull("no Restore in the deleted document's menu", restore);
            javax.swing.SwingUtilities.invokeAndWait(restore::doClick);
            GenericDocument back = null;
            for (long until = System.currentTimeMillis() + 20000; back == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                back = find(load(controller, client, false), uploaded.getRepositoryID());
            }
            assertNotNull("not restored", back);
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    /**
     * A document once left out of audiology (its entry id -1), its Properties opened from the Documents tab's
     * right-click, Display In Audiology ticked and saved: the audiology history lists it.
     */
    @Test
    public void aDocumentTickedForAudiologyInItsPropertiesIsListedInTheAudiologyHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Dau");
        GenericPatientDocument uploaded = upload(controller, client);
        uploaded.setClientAudiologyStatusEntryId(-1L);
        ClientSession.Result optedOut = new ClientSession.Result();
        controller.updateDocument(uploaded, optedOut);
        optedOut.await();
        com.norvaza.oms.gui.common.DataGridTable[] table = new com.norvaza.oms.gui.common.DataGridTable[1];
        javax.swing.JDialog window = documentsWindow(controller, client, table);
        try
        {
            javax.swing.JMenuItem properties = firstRowMenuItem(table[0], controller.labels.getString("PROPERTIES_MENU_ITEM"));
            assertNotNull("no Properties in the document's menu", properties);
            javax.swing.SwingUtilities.invokeLater(properties::doClick);
            com.norvaza.oms.gui.documents.DocumentEditDialog[] dialog = new com.norvaza.oms.gui.documents.DocumentEditDialog[1];
            for (long until = System.currentTimeMillis() + 20000; dialog[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    dialog[0] = w instanceof com.norvaza.oms.gui.documents.DocumentEditDialog && w.isShowing() ? (com.norvaza.oms.gui.documents.DocumentEditDialog) w : dialog[0];
                }
            }
            assertNotNull("Properties opens no document dialog", dialog[0]);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                SetupJobsTest.find(dialog[0], javax.swing.JCheckBox.class, controller.labels.getString("DISPLAY_IN_AUDIOLOGY_LABEL")).doClick();
                SetupJobsTest.find(dialog[0], javax.swing.JButton.class, controller.labels.getString("SAVE_BUTTON")).doClick();
            });
            boolean listed = false;
            for (long until = System.currentTimeMillis() + 20000; !listed && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                ClientSession.Result history = new ClientSession.Result();
                controller.retrieveAudiologyHistory(client, history);
                for (Object item : (List<?>) history.await())
                {
                    listed |= item instanceof GenericPatientDocument && uploaded.getRepositoryID().equals(((GenericPatientDocument) item).getRepositoryID());
                }
            }
            assertTrue("the document ticked for audiology is not in the audiology history", listed);
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    /**
     * DOC-10: a PDF form with a text snippet marker opened from the client's Documents tab lists its note field beside it
     * (FormElementPanel, once the viewer tells the document loaded), and a field named with "_e" as its name without it;
     * each field's double-click opens the notes editor, whose saved text lands in that field of the form.
     */
    @Test
    public void eachNoteFieldOfAPdfFormOpensTheNotesEditorWhoseTextLandsInThatField() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Frm");
        org.apache.pdfbox.pdmodel.PDDocument form = new org.apache.pdfbox.pdmodel.PDDocument();
        org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
        form.addPage(page);
        org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm acroForm = new org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm(form);
        form.getDocumentCatalog().setAcroForm(acroForm);
        for (String name : List.of("snippet_i", "notes", "plan_e"))
        {
            org.apache.pdfbox.pdmodel.interactive.form.PDTextField field = new org.apache.pdfbox.pdmodel.interactive.form.PDTextField(acroForm);
            field.setPartialName(name);
            field.setMultiline(!name.endsWith("_e"));
            field.getWidgets().get(0).setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(72, name.length() * 60, 400, 50));
            field.getWidgets().get(0).setPage(page);
            page.getAnnotations().add(field.getWidgets().get(0));
            acroForm.getFields().add(field);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        form.save(out);
        form.close();
        upload(controller, client, out.toByteArray());

        com.norvaza.oms.gui.common.DataGridTable[] documents = new com.norvaza.oms.gui.common.DataGridTable[1];
        javax.swing.JDialog window = documentsWindow(controller, client, documents);
        try
        {
            for (long until = System.currentTimeMillis() + 20000; documents[0].getRowCount() == 0 && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
            java.awt.Rectangle cell = documents[0].getCellRect(0, 1, true);
            ClientSession.click(documents[0], new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            com.norvaza.oms.gui.reporting.viewer.FormElementPanel[] fields = new com.norvaza.oms.gui.reporting.viewer.FormElementPanel[1];
            for (long until = System.currentTimeMillis() + 20000; fields[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                javax.swing.SwingUtilities.invokeAndWait(() -> fields[0] = (com.norvaza.oms.gui.reporting.viewer.FormElementPanel) ClientSession.all(controller.getOMSClient().getTabbedPane())
                        .stream().filter(c -> c instanceof com.norvaza.oms.gui.reporting.viewer.FormElementPanel && c.isShowing()).findFirst().orElse(null));
            }
            assertNotNull("the form's field list is not shown", fields[0]);
            java.awt.Container viewer = (java.awt.Container) javax.swing.SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel.class, fields[0]);
            // a plain multi-line field, and a field whose name ends in "_e" (listed as "plan")
            List<String> names = List.of("notes", "plan_e");
            for (String name : names)
            {
                com.norvaza.oms.gui.common.DataGridTable notes = CompleteSaleJobTest.components(fields[0], com.norvaza.oms.gui.common.DataGridTable.class).get(names.indexOf(name));
                ClientSession.click(notes, new java.awt.Point(20, 10), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog[] editor = new com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog[1];
                for (long until = System.currentTimeMillis() + 20000; editor[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
                {
                    for (java.awt.Window w : java.awt.Window.getWindows())
                    {
                        editor[0] = w instanceof com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog && w.isShowing() ? (com.norvaza.oms.gui.reporting.viewer.NotesEditorDialog) w : editor[0];
                    }
                }
                assertNotNull("the note field opens no notes editor", editor[0]);
                javax.swing.SwingUtilities.invokeAndWait(() ->
                {
                    ((javax.swing.JTextPane) ClientSession.all(editor[0]).stream().filter(c -> c instanceof javax.swing.JTextPane).findFirst().get()).setText("Seen for " + name + ".");
                    SetupJobsTest.find(editor[0], javax.swing.JButton.class, controller.labels.getString("SAVE_BUTTON")).doClick();
                });
                // the field's row in the list shows the text saved
                Object[] drawn = new Object[1];
                javax.swing.SwingUtilities.invokeAndWait(() -> drawn[0] = notes.prepareRenderer(notes.getCellRenderer(0, 0), 0, 0));
                assertEquals("Seen for " + name + ".", ((javax.swing.JLabel) ClientSession.all((java.awt.Container) drawn[0]).get(0)).getText());
                assertEquals("Seen for " + name + ".", SetupJobsTest.find(viewer, org.faceless.pdf2.viewer2.PDFViewer.class, null).getActiveDocumentPanel().getPDF().getForm()
                        .getElement(name).getValue());
            }
            // Archive flattens the form into its page: the page is drawn again without the fields' controls
            List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
            javax.swing.SwingUtilities.invokeLater(SetupJobsTest.find(viewer, javax.swing.JButton.class, controller.labels.getString("ARCHIVE_BUTTON"))::doClick);
            CareCreditJobTest.answerMessage(open);
            java.awt.Container drawn = (java.awt.Container) ClientSession.all(viewer).stream().filter(c -> c.getClass().getSimpleName().equals("DocumentViewport")).findFirst().get();
            javax.swing.SwingUtilities.invokeAndWait(() -> drawn.paint(new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics()));
            assertTrue("the archived form's fields are still edited", ClientSession.all(drawn).stream().noneMatch(c -> c instanceof javax.swing.text.JTextComponent));
            javax.swing.SwingUtilities.invokeAndWait(() -> controller.getOMSClient().getTabbedPane().remove(viewer));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    @Test
    public void anEmailedDocumentIsSentAndNotedInTheClientsJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller, "Eml");
        GenericPatientDocument document = upload(controller, client);

        // AttachmentsPanel's Add: a Word letter picked among the client's documents goes as PDF
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Hearing test results");
        ByteArrayOutputStream docx = new ByteArrayOutputStream();
        word.write(docx);
        GenericPatientDocument letter = new GenericPatientDocument(Calendar.getInstance(), controller.getCurrentUser().getUserId(), null, null,
                null, "Results.docx", new Tika().detect("Results.docx"), client.getId(), 1L, null);
        letter.setContent(docx.toByteArray());
        letter.setTitle("Results" + System.nanoTime());
        letter.setRepositoryID(OMSUtil.generateDocumentRepositoryID(client.getId(), null, letter.getTitle(), letter.getDocumentType()));
        ClientSession.Result created = new ClientSession.Result();
        controller.createDocument(letter, created);
        created.await();
        GenericPatientDocument picked = (GenericPatientDocument) find(load(controller, client, false), letter.getRepositoryID());
        controller.prepareAttachment(picked, client, true);
        assertEquals("application/pdf", picked.getDocumentType());
        assertTrue("the attachment is not the letter as PDF", new PDF(new PDFReader(new ByteArrayInputStream(picked.getContent()))).getPages().size() > 0);

        String subject = "Report " + System.nanoTime();
        List<MergeVariable> mergeVariables = new ArrayList<>();
        mergeVariables.add(new MergeVariable("clinic_name", settings.getTrip(client.getTripId()).getCompanyName()));
        ClientSession.Result sent = new ClientSession.Result();
        controller.sendEmail(subject, "Please find the report attached.", new GenericEmailRecipient("Dr Lee", "lee@example.com"),
                new GenericEmailRecipient(controller.getCurrentUser().getEmailRecipientName(), controller.getCurrentUser().getEmailAddress()), mergeVariables,
                new ArrayList<>(List.of(document, picked)), client, sent);
        sent.await();

        assertTrue("no journal note of the e-mail", journalMentions(controller, client, subject, "lee@example.com"));
    }

    @Test
    public void aFaxToAManuallyEnteredNumberIsListedAndNotedInTheClientsJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Fax");
        GenericPatientDocument document = upload(controller, client);

        String recipientName = "Clinic " + System.nanoTime();
        String subject = "Referral " + System.nanoTime();
        fax(controller, client, document, subject, recipientName);

        ClientSession.Result faxes = new ClientSession.Result();
        controller.loadOutboundFaxes(null, controller.getCurrentLocation().getItemId(), false, 0, 100, faxes);
        OutboundFax listed = null;
        for (Object o : (List<?>) faxes.await())
        {
            if (subject.equals(((OutboundFax) o).getTitle()))
            {
                listed = (OutboundFax) o;
            }
        }
        assertNotNull("the fax is not in the fax list", listed);
        // opening it (OpenDocumentTask) reads its document type: the faxed PDF
        assertEquals(com.norvaza.oms.common.repository.DocumentTypes.getDocumentTypeString(com.norvaza.oms.common.repository.DocumentType.PDF), listed.getDocumentType());
        assertEquals("5552013344", listed.getRecipientDestination());
        assertEquals(recipientName, listed.getRecipientName());

        assertTrue("no journal note of the fax", journalMentions(controller, client, document.getTitle(), recipientName));

        // DOC-6: the fax list's Retry Transmission, EditFaxDialog's send to a corrected number
        OutboundFax first = listed;
        first.setRecipientDestination("5552019999");
        ClientSession.Result retried = new ClientSession.Result();
        controller.showOutboundFax(first, retried);
        retried.await();
        ClientSession.Result again = new ClientSession.Result();
        controller.loadOutboundFaxes(null, controller.getCurrentLocation().getItemId(), false, 0, 100, again);
        assertTrue("the fax is not sent again to the corrected number", ((List<?>) again.await()).stream().anyMatch(o ->
                subject.equals(((OutboundFax) o).getTitle()) && "5552019999".equals(((OutboundFax) o).getRecipientDestination())
                        && ((OutboundFax) o).getContent() != null && java.util.Arrays.equals(first.getContent(), ((OutboundFax) o).getContent())));

        // DOC-6: the fax list's Archive moves it to the archived folder
        ClientSession.Result archived = new ClientSession.Result();
        controller.archiveFaxes(new ArrayList<>(List.of(listed.getRepositoryID())), true, archived);
        archived.await();
        ClientSession.Result archivedFaxes = new ClientSession.Result();
        controller.loadOutboundFaxes(null, controller.getCurrentLocation().getItemId(), true, 0, 100, archivedFaxes);
        assertTrue("the fax is not in the archived folder",
                ((List<?>) archivedFaxes.await()).stream().anyMatch(o -> subject.equals(((OutboundFax) o).getTitle())));

        // DOC-6: the fax list's Delete (FaxListPanelDeleteListener) takes it off the list
        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteFaxes(new ArrayList<>(List.of(listed.getRepositoryID())), com.norvaza.common.GlobalConstants.ClinicDocumentFolder.Faxes, true, deleted);
        deleted.await();
        ClientSession.Result refreshed = new ClientSession.Result();
        controller.loadOutboundFaxes(null, controller.getCurrentLocation().getItemId(), true, 0, 100, refreshed);
        String deletedId = listed.getRepositoryID();
        assertFalse("the deleted fax is still listed",
                ((List<?>) refreshed.await()).stream().anyMatch(o -> deletedId.equals(((OutboundFax) o).getRepositoryID())));
    }

    /**
     * DOC-5: on the client's Documents tab, a listed document selected, the Email Fax button's Fax Other, then
     * Manual Entry, opens the fax with the document attached.
     */
    @Test
    public void theDocumentsTabsFaxOtherOpensTheFaxWithTheSelectedDocumentAttached() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Fxo");
        GenericPatientDocument uploaded = upload(controller, client);
        javax.swing.JDialog window = new javax.swing.JDialog(OMSClient.mainFrame);
        com.norvaza.oms.gui.common.DataGridTable[] table = new com.norvaza.oms.gui.common.DataGridTable[1];
        com.norvaza.oms.gui.common.DropDownButton[] emailFax = new com.norvaza.oms.gui.common.DropDownButton[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.documents.ClientDocumentsPanel documents = new com.norvaza.oms.gui.documents.ClientDocumentsPanel(controller, client);
            window.add(documents);
            window.setSize(1000, 600);
            window.setVisible(true);
            table[0] = SetupJobsTest.find(documents, com.norvaza.oms.gui.common.DataGridTable.class, null);
            emailFax[0] = SetupJobsTest.find(documents, com.norvaza.oms.gui.common.DropDownButton.class, null);
            SetupJobsTest.find(documents, javax.swing.JButton.class, controller.labels.getString("REFRESH_BUTTON")).doClick();
        });
        try
        {
            for (long until = System.currentTimeMillis() + 20000; table[0].getRowCount() == 0 && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
            java.awt.Rectangle cell = table[0].getCellRect(0, 1, true);
            ClientSession.click(table[0], new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            ClientSession.click(emailFax[0], new java.awt.Point(10, 10), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            javax.swing.JMenuItem faxOther = SetupJobsTest.find(emailFax[0].getPopupMenu(), javax.swing.JMenuItem.class, controller.labels.getString("FAX_OTHER_MENU_ITEM"));
            ClientSession.click(faxOther, new java.awt.Point(10, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            java.awt.Window recipient = CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.SelectFaxRecipientDialog.class);
            javax.swing.SwingUtilities.invokeLater(SetupJobsTest.find(recipient, javax.swing.JButton.class, controller.labels.getString("MANUAL_ENTRY_BUTTON"))::doClick);
            java.awt.Window fax = CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.FaxDialog.class);
            javax.swing.table.TableModel attachments = SetupJobsTest.find(fax, javax.swing.JTable.class, null).getModel();
            assertEquals(1, attachments.getRowCount());
            assertEquals(uploaded.getTitle(), attachments.getValueAt(0, 0));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    if (w == window || w instanceof com.norvaza.oms.gui.documents.SelectFaxRecipientDialog || w instanceof com.norvaza.oms.gui.documents.FaxDialog)
                    {
                        w.dispose();
                    }
                }
            });
        }
    }

    /**
     * DOC-4: a letter merged for the selected client (Merge Templates, Welcome letter), its Email Fax button's
     * Email Other, the letter archived in the dialog it opens: the e-mail's recipient picker opens.
     */
    @Test
    public void aMergedLettersEmailOtherOpensTheRecipientPickerOnceTheLetterIsArchived() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Meo");
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int before = tabs.getTabCount();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            controller.setTargetedClient(client);
            for (java.awt.Component menu : OMSClient.mainFrame.getJMenuBar().getComponents())
            {
                if (menu instanceof javax.swing.JMenu && ((javax.swing.JMenu) menu).getText().equals(controller.labels.getString("MERGE_TEMPLATES_MENU_LABEL")))
                {
                    SetupJobsTest.find(((javax.swing.JMenu) menu).getPopupMenu(), javax.swing.JMenuItem.class, "Welcome letter").doClick();
                }
            }
        });
        com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel[] letter = new com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel[1];
        for (long until = System.currentTimeMillis() + 30000; letter[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int i = before; i < tabs.getTabCount(); i++)
                {
                    letter[0] = tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel
                            ? (com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel) tabs.getComponentAt(i) : letter[0];
                }
            });
        }
        assertNotNull("the letter is not shown", letter[0]);
        try
        {
            com.norvaza.oms.gui.common.DropDownButton[] button = new com.norvaza.oms.gui.common.DropDownButton[1];
            for (long until = System.currentTimeMillis() + 20000; (button[0] == null || !button[0].isEnabled()) && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                javax.swing.SwingUtilities.invokeAndWait(() -> button[0] = letter[0].isWaitingForMergeResult() ? null
                        : SetupJobsTest.find(letter[0], com.norvaza.oms.gui.common.DropDownButton.class, null));
            }
            com.norvaza.oms.gui.common.DropDownButton emailFax = button[0];
            ClientSession.click(emailFax, new java.awt.Point(10, 10), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            javax.swing.JMenuItem emailOther = SetupJobsTest.find(emailFax.getPopupMenu(), javax.swing.JMenuItem.class, controller.labels.getString("EMAIL_OTHER_MENU_ITEM"));
            ClientSession.click(emailOther, new java.awt.Point(10, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            java.awt.Window archive = CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.DocumentEditDialog.class);
            javax.swing.SwingUtilities.invokeAndWait(() -> SetupJobsTest.find(archive, javax.swing.JComboBox.class, null).setSelectedIndex(1));
            javax.swing.SwingUtilities.invokeLater(SetupJobsTest.find(archive, javax.swing.JButton.class, controller.labels.getString("SAVE_BUTTON"))::doClick);
            assertNotNull(CardPaymentJobTest.shown(com.norvaza.oms.gui.documents.RecipientSelectionDialog.class));
        } finally
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (java.awt.Window w : java.awt.Window.getWindows())
                {
                    if (w instanceof com.norvaza.oms.gui.documents.DocumentEditDialog || w instanceof com.norvaza.oms.gui.documents.RecipientSelectionDialog)
                    {
                        w.dispose();
                    }
                }
                tabs.remove(letter[0]);
            });
        }
    }

    /**
     * ADM-27: two faxes sent, Main > Document Usage counts them among the faxes and their pages
     * among the pages sent.
     */
    @Test
    public void twoFaxesSentAreCountedInTheDocumentUsage() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller, "Fxu");
        GenericPatientDocument document = upload(controller, client);
        javax.swing.table.TableModel before = documentUsage(controller);
        fax(controller, client, document, "Audiogram", "Dr Lee");
        fax(controller, client, document, "Audiogram", "Ear Clinic West");
        javax.swing.table.TableModel after = documentUsage(controller);
        assertEquals(((Number) before.getValueAt(1, 1)).longValue() + 2, ((Number) after.getValueAt(1, 1)).longValue());
        assertEquals(Long.parseLong(((String) before.getValueAt(3, 1)).split(" ")[0]) + 2, Long.parseLong(((String) after.getValueAt(3, 1)).split(" ")[0]));
    }

    /** The client's Documents tab (ClientDocumentsPanel) shown in a window of its own, its Refresh pressed: the window; its table is put in the holder. */
    private static javax.swing.JDialog documentsWindow(GUIController controller, Client client, com.norvaza.oms.gui.common.DataGridTable[] table) throws Exception
    {
        javax.swing.JDialog window = new javax.swing.JDialog(OMSClient.mainFrame);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            window.add(new com.norvaza.oms.gui.documents.ClientDocumentsPanel(controller, client));
            window.setSize(1000, 600);
            window.setVisible(true);
            table[0] = SetupJobsTest.find(window.getContentPane(), com.norvaza.oms.gui.common.DataGridTable.class, null);
            SetupJobsTest.find(window.getContentPane(), javax.swing.JButton.class, controller.labels.getString("REFRESH_BUTTON")).doClick();
        });
        return window;
    }

    /** Right-clicks the table's first row once it lists one: the item of the text in the menu it shows; null when none. */
    private static javax.swing.JMenuItem firstRowMenuItem(com.norvaza.oms.gui.common.DataGridTable table, String text) throws Exception
    {
        for (long until = System.currentTimeMillis() + 20000; table.getRowCount() == 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        java.awt.Rectangle cell = table.getCellRect(0, 1, true);
        ClientSession.click(table, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        javax.swing.JMenuItem item = null;
        for (java.awt.Window w : java.awt.Window.getWindows())
        {
            for (java.awt.Component c : w.isShowing() ? ClientSession.all(w) : new ArrayList<java.awt.Component>())
            {
                item = c instanceof javax.swing.JMenuItem && c.isShowing() && text.equals(((javax.swing.JMenuItem) c).getText()) ? (javax.swing.JMenuItem) c : item;
            }
        }
        return item;
    }

    /** The figures of Main > Document Usage (a row each: its label, then its value), read once they arrive; the dialog is closed. */
    private static javax.swing.table.TableModel documentUsage(GUIController controller) throws Exception
    {
        javax.swing.JMenu main = OMSClient.mainFrame.getJMenuBar().getMenu(0);
        for (int i = 0; i < main.getItemCount(); i++)
        {
            javax.swing.JMenuItem item = main.getItem(i);
            if (item != null && controller.labels.getString("DOCUMENT_USAGE_LABEL").equals(item.getText()))
            {
                javax.swing.SwingUtilities.invokeLater(item::doClick);
            }
        }
        com.norvaza.oms.gui.admin.FaxUsageDialog dialog = CardPaymentJobTest.shown(com.norvaza.oms.gui.admin.FaxUsageDialog.class);
        javax.swing.JTable table = SetupJobsTest.find(dialog, javax.swing.JTable.class, null);
        for (long until = System.currentTimeMillis() + 20000; table.getRowCount() < 5 && System.currentTimeMillis() < until; Thread.sleep(100));
        javax.swing.SwingUtilities.invokeAndWait(SetupJobsTest.find(dialog, javax.swing.JButton.class, "Close")::doClick);
        return table.getModel();
    }

    /** Faxes the document's pages (FaxDialog's Send) to the name at a number typed in. */
    private static void fax(GUIController controller, Client client, GenericPatientDocument document, String subject, String recipientName) throws Exception
    {
        PDF merged = new PDF();
        merged.getPages().addAll(new PDF(new PDFReader(new ByteArrayInputStream(document.getContent()))).getPages());
        merged.getForm().flatten();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        merged.render(out);
        GenericDocument fax = new GenericDocument(null, controller.getCurrentUser().getUserId(), null, null, out.toByteArray(), null, null, null);
        ClientSession.Result sent = new ClientSession.Result();
        controller.showFaxDialog(subject, "", new GenericFaxRecipient(OMSUtil.digitsOnly("555-201-3344"), recipientName, null), client, fax,
                new ArrayList<>(List.of((GenericDocument) document)), sent);
        sent.await();
    }

    static Client newClient(GUIController controller, String prefix) throws Exception
    {
        Client client = new Client();
        client.setSurname(prefix + System.nanoTime());
        client.setGivenName("Ida");
        client.setLanguage((int) OMSClient.getGlobalSettings().getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) OMSClient.getGlobalSettings().getSalutations().get(0)).getItemId());
        client.setStatus(1);
        client.setTelephones(new ArrayList<>());
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        return (Client) saved.await();
    }

    /**
     * ClientDocumentsPanel.uploadFile's document, stored by DocumentEditDialog's save under the first
     * document category the dialog offers.
     */
    static GenericPatientDocument upload(GUIController controller, Client client) throws Exception
    {
        PDF pdf = new PDF();
        pdf.newPage(595, 842);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.render(out);
        return upload(controller, client, out.toByteArray());
    }

    static GenericPatientDocument upload(GUIController controller, Client client, byte[] content) throws Exception
    {
        String fileName = "Letter" + System.nanoTime() + ".pdf";
        GenericPatientDocument document = new GenericPatientDocument(Calendar.getInstance(), controller.getCurrentUser().getUserId(), null, null,
                null, fileName, new Tika().detect(fileName), client.getId(), OMSClient.getGlobalSettings().getDocumentCategories().get(0).getItemId(), null);
        document.setContent(content);
        document.setWorkflowStatusId(null);
        document.setTitle(fileName);
        document.setDescription(null);
        document.setClientAudiologyStatusEntryId(null);
        document.setRepositoryID(OMSUtil.generateDocumentRepositoryID(client.getId(), null, document.getTitle(), document.getDocumentType()));
        ClientSession.Result created = new ClientSession.Result();
        controller.createDocument(document, created);
        created.await();
        return document;
    }

    private static List<?> load(GUIController controller, Client client, boolean deleted) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClientDocuments(client.getId(), deleted, loaded);
        return (List<?>) loaded.await();
    }

    private static GenericDocument find(List<?> documents, String repositoryId)
    {
        for (Object o : documents)
        {
            if (repositoryId.equals(((GenericDocument) o).getRepositoryID()))
            {
                return (GenericDocument) o;
            }
        }
        return null;
    }

    /** The client's journal (written after the send's callback) names both texts within ten seconds. */
    private static boolean journalMentions(GUIController controller, Client client, String text, String other) throws Exception
    {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until)
        {
            ClientSession.Result journal = new ClientSession.Result();
            controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
            for (Object item : (List<?>) journal.await())
            {
                if (item instanceof ClientJournalEntry && ((ClientJournalEntry) item).getEntryText() != null
                        && ((ClientJournalEntry) item).getEntryText().contains(text) && ((ClientJournalEntry) item).getEntryText().contains(other))
                {
                    // the journal shows the entry under its type's name, which the settings must know
                    assertNotNull("the journal entry's type is unknown to the journal", OMSUtil.getGlobalSettings()
                            .getClientJournalEntryType(((ClientJournalEntry) item).getEntryType()));
                    return true;
                }
            }
            Thread.sleep(250);
        }
        return false;
    }
}
