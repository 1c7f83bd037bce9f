package com.norvaza.oms.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants.FormsRequestState;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.template.AccountingTemplateTableModel;
import com.norvaza.oms.gui.admin.template.DocumentTemplateDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.tika.Tika;
import org.faceless.pdf2.PDF;
import org.junit.Test;

/**
 * Online forms in the running client: ADM-28 (Setup, Templates, Forms: Upload, DocumentTemplateDialog's
 * save of an online form, GUIController.createTemplate, then the list's load, GUIController.loadMergeTemplates,
 * and View, GUIController.generateMergeTemplate) with FRM-1 (the Forms Request toolbar's Create Request:
 * the online forms offered, OMSClient.getFormTemplates, and SendFormsRequestDialog's send to a recipient
 * without a salutation, GUIController.showFormsRequestList; an appointment's Send Forms Request,
 * SchedulingMainPanel.getOnlineFormTemplates) and FRM-2 (the forms requests list,
 * GUIController.loadFormsRequests, and its Resend and View History); MRG-1 (a Word letter template uploaded with its file, then the
 * Merge Templates menu's item for the selected client, GUIController.mergeDocument); ADM-30 (Setup, Templates,
 * Accounting Templates: Create New with a Word file, GUIController.showAccountingTemplateMerge, the list's load,
 * GUIController.loadAccountingTemplates, and View Document, GUIController.generateTemplate).
 */
public class FormsAndTemplatesJobsTest
{
    /** An online form whose archive category was then deactivated: its Edit Properties shows that category, with Save on. */
    @Test
    public void anOnlineFormsEditPropertiesShowsItsDeactivatedArchiveCategory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        DocumentCategory category = new DocumentCategory(0L, "Intake archive " + System.nanoTime(), true);
        ClientSession.Result created = new ClientSession.Result();
        controller.showDocumentCategory(category, created);
        created.await();
        category.setActive(false);
        ClientSession.Result deactivated = new ClientSession.Result();
        controller.showDocumentCategory(category, deactivated);
        deactivated.await();

        MergeTemplate form = new MergeTemplate();
        form.setTitle("Intake " + System.nanoTime());
        form.setTemplateTypeId(12);
        form.setDocumentType("application/pdf");
        form.setArchiveCategoryId(category.getItemId());
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            DocumentTemplateDialog dialog = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(), false, controller, new ClientSession.Result(), form, null);
            Object shown = null;
            for (Component c : ClientSession.all(dialog.getContentPane()))
            {
                shown = c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 1 && ((JComboBox<?>) c).getItemAt(1) instanceof DocumentCategory
                        ? ((JComboBox<?>) c).getSelectedItem() : shown;
            }
            assertEquals(category, shown);
            assertTrue("Save is off", ((JButton) CampaignMailingJobTest.find(dialog.getContentPane(), JButton.class,
                    b -> ((JButton) b).getText().equals(controller.labels.getString("SAVE_BUTTON")))).isEnabled());
            dialog.dispose();
        });
    }

    @Test
    public void anUploadedOnlineFormIsListedOfferedAndSentInAFormsRequest() throws Exception
    {
        GUIController controller = ClientSession.controller();
        PDF pdf = new PDF();
        pdf.newPage(595, 842);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.render(out);
        File file = File.createTempFile("Intake", ".pdf");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());

        // Setup, Templates, Forms: Upload's dialog, filled as the user does: Online form, Processing
        // Required and an archive category of the clinic's, then Save, once it is enabled
        MergeTemplate template = new MergeTemplate();
        template.setTitle(file.getName().replace(".pdf", ""));
        ClientSession.Result saved = new ClientSession.Result();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            DocumentTemplateDialog dialog = new DocumentTemplateDialog(GUIUtil.getOMSParentFrame(), false, controller, saved, null, file.getPath());
            for (Component c : ClientSession.all(dialog.getContentPane()))
            {
                JComboBox<?> box = c instanceof JComboBox ? (JComboBox<?>) c : null;
                for (int i = 0; box != null && i < box.getItemCount(); i++)
                {
                    if (box.getItemAt(i) instanceof GenericItem && ((GenericItem) box.getItemAt(i)).getItemId() == 12)
                    {
                        box.setSelectedIndex(i);
                    }
                }
            }
            for (Component c : ClientSession.all(dialog.getContentPane()))
            {
                if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 1 && ((JComboBox<?>) c).getItemAt(1) instanceof DocumentCategory)
                {
                    ((JComboBox<?>) c).setSelectedIndex(1);
                }
                else if (c instanceof JCheckBox && ((JCheckBox) c).getText().equals(ResourceBundle.getBundle("com.norvaza.oms.gui.GUILabels").getString("PROCESSING_REQUIRED_LABEL")))
                {
                    ((JCheckBox) c).setSelected(true);
                }
            }
            JButton save = (JButton) CampaignMailingJobTest.find(dialog.getContentPane(), JButton.class,
                    b -> ((JButton) b).getText().equals(ResourceBundle.getBundle("com.norvaza.oms.gui.GUILabels").getString("SAVE_BUTTON")));
            assertTrue("Save stays disabled for an online form with its category", save.isEnabled());
            save.doClick();
        });
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMergeTemplates(null, OMSClient.getGlobalSettings().getDefaultCountry().getLocale(), loaded);
        MergeTemplate listed = null;
        for (Object o : (List<?>) loaded.await())
        {
            if (o instanceof MergeTemplate && template.getTitle().equals(((MergeTemplate) o).getTitle()))
            {
                listed = (MergeTemplate) o;
            }
        }
        assertNotNull("the upload is not listed", listed);
        assertTrue(listed.isProcessingRequired());
        assertArrayEquals("View shows another file", out.toByteArray(), controller.generateMergeTemplate(listed, false));
        assertEquals("the online form is offered more than once or not at all", 1,
                OMSClient.getFormTemplates(true).stream().filter(t -> t.getTitle().equals(template.getTitle())).count());
        // an appointment's Send Forms Request offers it too
        assertTrue(com.norvaza.scheduling.client.ui.main.SchedulingMainPanel.getInstance().getOnlineFormTemplates().stream()
                .anyMatch(t -> t instanceof MergeTemplate && template.getTitle().equals(((MergeTemplate) t).getTitle())));

        String email = "intake" + System.nanoTime() + "@example.com";
        FormsRequest request = new FormsRequest(controller.getCurrentUser().getBranchId(), null, controller.getCurrentUser().getUserId(),
                controller.getCurrentLocation().getItemId(), null, null, null);
        request.setRecipientSalutationId(null);
        request.setRecipientGivenName("Bea");
        request.setRecipientSurname("Jones");
        request.setRecipientEmailAddress(email);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 14);
        request.setExpirationTime(expiry);
        controller.showFormsRequestList(request, new ArrayList<>(List.of(listed)));

        FormsRequest sent = null;
        long until = System.currentTimeMillis() + 15000;
        while (sent == null && System.currentTimeMillis() < until)
        {
            ClientSession.Result requests = new ClientSession.Result();
            controller.loadFormsRequests(requests);
            for (Object o : (List<?>) requests.await())
            {
                if (email.equals(((FormsRequest) o).getRecipientEmailAddress()))
                {
                    sent = (FormsRequest) o;
                }
            }
        }
        assertNotNull("the forms request is not listed", sent);
        assertEquals(FormsRequestState.SENT, sent.getState());
        assertEquals(1, sent.getFormsRequestForms().size());
        FormsRequestForm form = sent.getFormsRequestForms().get(0);
        assertEquals(listed.getRepositoryID(), form.getTemplateRepositoryID());
        assertEquals(template.getTitle(), form.getTitle());

        // the forms requests list's Resend and View History (FormsRequestPanel's menu)
        // the dialog that opens now, not the one the request was sent from
        List<java.awt.Window> before = List.of(java.awt.Window.getWindows());
        controller.resendFormsRequest(sent);
        java.awt.Window resend = CampaignMailingJobTest.await(w -> !before.contains(w) && w.getClass().getSimpleName().equals("SendFormsRequestDialog"));
        assertNotNull("Resend does not open the request to be sent again", resend);
        java.awt.Component offered = CampaignMailingJobTest.find((java.awt.Container) resend, com.norvaza.oms.gui.common.forms.FormSelectionPanel.class, c -> true);
        javax.swing.JTable formList = (javax.swing.JTable) CampaignMailingJobTest.find((java.awt.Container) offered, javax.swing.JTable.class, c -> true);
        assertEquals("Resend does not offer the form sent", 1, formList.getRowCount());
        javax.swing.SwingUtilities.invokeAndWait(resend::dispose);
        controller.openFormsRequest(sent);
        java.awt.Window history = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.FormsRequestHistoryDialog);
        assertNotNull("View History does not show the request's history", history);
        javax.swing.SwingUtilities.invokeAndWait(history::dispose);

        // FRM-3: Process (a submitted form's in its viewer, the list's Process Request) reads the
        // form into a new client offered for review: the list's reads the request's generated forms
        assertEquals(1, sent.getGeneratedFormsRequestForms(false).size());
        // the form's viewer's Submit Form stores the filled-in document: the client's answers, the
        // referral source typed as free text
        String given = Long.toString(System.nanoTime()).chars().mapToObj(c -> String.valueOf((char) (c - '0' + 'a'))).reduce("Ida", String::concat);
        PDF answered = new PDF();
        answered.newPage(595, 842);
        Map.of("patientGivenName", given, "patientSurname", "Kim", "patientCity", "Ottawa", "patientProvince", "Ontario", "patientReferralSource", "Newspaper ad")
                .forEach((name, value) ->
                {
                    org.faceless.pdf2.FormText field = new org.faceless.pdf2.FormText();
                    field.setValue(value);
                    answered.getForm().addElement(name, field);
                });
        ByteArrayOutputStream answers = new ByteArrayOutputStream();
        answered.render(answers);
        ClientSession.Result submitted = new ClientSession.Result();
        controller.updateFormsRequestForm(sent.getGeneratedFormsRequestForms(false).get(0), answers.toByteArray(), answers.size(), false, false, false, submitted);
        assertTrue("Submit Form does not store the form", submitted.await() instanceof FormsRequestForm);
        // the form opened from the forms requests list's Forms cell, its viewer's Submit Form pressed
        // and confirmed: the list shows the request submitted, with its Date Submitted
        List<java.awt.Window> asked = List.of(java.awt.Window.getWindows());
        controller.showFormsRequestForms(sent.getGeneratedFormsRequestForms(false).get(0), sent);
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        Component viewer = null;
        for (long end = System.currentTimeMillis() + 20000; viewer == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            viewer = CampaignMailingJobTest.find(tabs, com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel.class, Component::isShowing);
        }
        JButton submit = (JButton) CampaignMailingJobTest.find((java.awt.Container) viewer, JButton.class,
                b -> OMSClient.loadLabels().getString("SUBMIT_FORM_LABEL").equals(((JButton) b).getText()) && b.isShowing());
        javax.swing.SwingUtilities.invokeLater(submit::doClick);
        assertNotNull("Submit Form asks for no confirmation", CareCreditJobTest.answerMessage(asked));
        com.norvaza.oms.gui.form.FormsRequestTableModel list = new com.norvaza.oms.gui.form.FormsRequestTableModel(null);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (list.getRowCount() == 0 || !((FormsRequest) list.getItemAt(0)).isSubmitted()); Thread.sleep(200))
        {
            ClientSession.Result requests = new ClientSession.Result();
            controller.loadFormsRequests(requests);
            list.setItems(((List<?>) requests.await()).stream().filter(r -> email.equals(((FormsRequest) r).getRecipientEmailAddress())).toList());
        }
        assertTrue("the submitted request is not listed as submitted", list.getRowCount() == 1 && ((FormsRequest) list.getItemAt(0)).isSubmitted());
        assertNotNull("the request has no Date Submitted", list.getValueAt(0, com.norvaza.oms.gui.form.FormsRequestTableModel.COLUMN_SUBMITTED_DATE));
        // its View History: the submitted entry names the form submitted
        controller.openFormsRequest((FormsRequest) list.getItemAt(0));
        java.awt.Window submittedHistory = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.FormsRequestHistoryDialog && w.isShowing());
        javax.swing.JTable entries = (javax.swing.JTable) CampaignMailingJobTest.find(submittedHistory, javax.swing.JTable.class, c -> true);
        List<String> described = new ArrayList<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < entries.getRowCount(); i++)
            {
                described.add(((javax.swing.JLabel) entries.prepareRenderer(entries.getCellRenderer(i, 2), i, 2)).getText());
            }
            submittedHistory.dispose();
        });
        assertTrue(described.toString(), described.contains(OMSClient.loadLabels().getString("FORMS_REQUEST_STATE_CHANGE_SUBMITTED") + " (" + email + ") (" + template.getTitle() + ")"));
        Component opened = viewer;
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(opened));
        controller.showFormsRequestFormList(sent.getGeneratedFormsRequestForms(false), null, null, false, false, new ClientSession.Result());
        java.awt.Window processed = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog);
        assertNotNull("Process Request does not read the request's form", processed);
        // Create Client's review opens on the new client's page, listing the fields the form gave
        // for the user to resolve (not on an empty welcome page)
        assertTrue(((java.awt.Dialog) processed).getTitle(), ((java.awt.Dialog) processed).getTitle().contains("(1 "));
        // its banner says what the page is for
        javax.swing.text.Document banner = ((javax.swing.JEditorPane) CampaignMailingJobTest.find((java.awt.Container) CampaignMailingJobTest.find(processed,
                com.norvaza.oms.gui.common.banner.HtmlBannerPanel.class, Component::isShowing), javax.swing.JEditorPane.class, c -> true)).getDocument();
        String bannerText = banner.getText(0, banner.getLength()).trim();
        assertTrue(bannerText, bannerText.startsWith(OMSClient.loadLabels().getString("CREATE_CLIENT_LABEL") + " from the form's answers."));
        javax.swing.JTable fields = (javax.swing.JTable) CampaignMailingJobTest.find(processed, com.norvaza.oms.gui.client.ClientDetailsTable.class, Component::isShowing);
        assertTrue("the client page lists no field", fields != null && fields.getRowCount() > 0);
        // the page shows the form's answers as submitted
        com.norvaza.oms.gui.client.MergeClientsTableModel rows = (com.norvaza.oms.gui.client.MergeClientsTableModel) fields.getModel();
        Map<Integer, String> shown = new HashMap<>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < rows.getRowCount(); i++)
            {
                shown.put(rows.getClient(i).getType(), ((javax.swing.JLabel) fields.prepareRenderer(fields.getCellRenderer(i, 3), i, 3)).getText());
            }
        });
        assertEquals(List.of(given, "Kim", "Ottawa", "Ontario", "Newspaper ad"), java.util.stream.Stream.of(3, 5, 10, 11, 17).map(shown::get).toList());
        // the referral source it asks for is picked in the Update Referrer list
        int referral = 0;
        while (rows.getClient(referral).getType() != 17)
        {
            referral++;
        }
        final int row = referral;
        javax.swing.SwingUtilities.invokeAndWait(() -> fields.editCellAt(row, 3));
        java.awt.Window referrers = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.ReferrerDialog);
        assertNotNull("the referral source offers no referrers", referrers);
        javax.swing.JTable sources = (javax.swing.JTable) CampaignMailingJobTest.find(referrers, javax.swing.JTable.class, c -> true);
        JButton ok = (JButton) CampaignMailingJobTest.find(referrers, JButton.class, b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(((JButton) b).getText()));
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            sources.setRowSelectionInterval(0, 0);
            ok.doClick();
        });
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertTrue("the referral source picked is not taken", rows.getClient(row).validate());
        long source = ((com.norvaza.oms.common.marketing.GenericReferralSource) rows.getClient(row).resolveValue()).getGenericReferralSourceId();
        // the fields the page still marks missing are filled in (a title picked, the rest typed),
        // then Next (the last page's), confirmed, creates the client, which the client browser's search finds
        Map<Integer, String> typed = Map.of(6, "03/14/1950", 9, "12 Main Street");
        for (int i = 0; i < rows.getRowCount(); i++)
        {
            final int at = i;
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                int type = rows.getClient(at).getType();
                if (type == 1 || typed.containsKey(type))
                {
                    fields.editCellAt(at, 3);
                    Component editor = fields.getEditorComponent();
                    if (editor instanceof JComboBox)
                    {
                        ((JComboBox<?>) editor).setSelectedIndex(((JComboBox<?>) editor).getItemCount() - 1);
                    }
                    else
                    {
                        ((javax.swing.text.JTextComponent) editor).setText(typed.get(type));
                    }
                    if (fields.isEditing())
                    {
                        fields.getCellEditor().stopCellEditing();
                    }
                }
            });
        }
        JButton next = (JButton) CampaignMailingJobTest.find(processed, JButton.class, b -> OMSClient.loadLabels().getString("NEXT_BUTTON").equals(((JButton) b).getText()));
        assertTrue("Next stays disabled with every field filled", next.isEnabled());
        List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
        javax.swing.SwingUtilities.invokeLater(next::doClick);
        assertNotNull("Next asks for no confirmation", CareCreditJobTest.answerMessage(open));
        // the form is not archived by itself: the user is asked whether to archive it
        assertNotNull("the archive of the form is not asked", CareCreditJobTest.answerMessage(open));
        for (long end = System.currentTimeMillis() + 20000; ClientSession.store().findClients("findClientByFirstname", given, false).isEmpty()
                && System.currentTimeMillis() < end; Thread.sleep(200))
        {
        }
        TargetedClientInformation created = ClientSession.store().findClients("findClientByFirstname", given, false).get(0);
        assertEquals(List.of("Kim", "Ottawa", "Ontario", source), List.of(created.getSurname(), created.getCity(),
                OMSClient.getGlobalSettings().getProvince(created.getCountryId(), created.getProvinceId()).getDescription(), created.getReferralSourceId()));
        // the form archived is listed among the client's documents, under its template's archive category
        List<?> documents = List.of();
        for (long end = System.currentTimeMillis() + 20000; documents.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            ClientSession.Result filed = new ClientSession.Result();
            controller.loadClientDocuments(created.getId(), false, filed);
            documents = (List<?>) filed.await();
        }
        assertTrue("the archived form is not in the client's documents", documents.size() == 1
                && listed.getArchiveCategoryId().equals(((com.norvaza.oms.common.document.GenericDocument) documents.get(0)).getDocumentCategoryId()));
        // the new client's file opens, asking whether to export the client to Noah: No
        java.awt.Window noah = CampaignMailingJobTest.await(w -> w instanceof javax.swing.JDialog
                && OMSClient.loadLabels().getString("NOAH_EXPORT_STATUS_DIALOG_TITLE").equals(((javax.swing.JDialog) w).getTitle()));
        javax.swing.JOptionPane answer = noah == null ? null : (javax.swing.JOptionPane) CampaignMailingJobTest.find(noah, javax.swing.JOptionPane.class, c -> true);
        if (answer != null)
        {
            javax.swing.SwingUtilities.invokeAndWait(() -> answer.setValue(javax.swing.JOptionPane.NO_OPTION));
        }
        ClientSession.Result search = new ClientSession.Result();
        controller.searchClients("findClientByFirstname", given, search, null);
        java.awt.Window results = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.ClientSearchResultsDialog);
        javax.swing.JTable found = (javax.swing.JTable) CampaignMailingJobTest.find(results, javax.swing.JTable.class, c -> true);
        int count = found.getRowCount();
        javax.swing.SwingUtilities.invokeAndWait(results::dispose);
        assertEquals("the client created is not found", 1, count);
        controller.showFormsRequestFormList(new ArrayList<>(sent.getFormsRequestForms()), pdf, null, false, false, new ClientSession.Result());
        java.awt.Window review = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog);
        assertNotNull("Process does not offer the form's client for review", review);
        javax.swing.SwingUtilities.invokeAndWait(review::dispose);
    }

    /**
     * FRM-3 Link To Client: a form submitted to a name, its viewer's Process Form ▸ Link To Client
     * asks which client, and the form is reviewed against the client picked (Update Client), the
     * review opening laid out at the size it keeps once the client's policies load, centred on the main window.
     */
    @Test
    public void linkToClientReviewsTheFormAgainstTheClientPicked() throws Exception
    {
        GUIController controller = ClientSession.controller();
        // a quick-add client, as Link To Client offers it among the active clients
        Client client = DocumentJobsTest.newClient(controller, "Lnk");
        client.setQuickAdd(true);
        ClientSession.Result quickAdd = new ClientSession.Result();
        controller.saveClient(client, quickAdd, true, false, true, null, false);
        quickAdd.await();
        Component[] viewer = new Component[1];
        java.awt.Window picker = linkToClient(controller, viewer);
        javax.swing.JTable clients = (javax.swing.JTable) CampaignMailingJobTest.find(picker, javax.swing.JTable.class, c -> true);
        List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
        // the review's bounds as it first shows, before the client's policies are loaded
        java.awt.Rectangle[] shown = new java.awt.Rectangle[1];
        java.awt.event.AWTEventListener showing = e -> shown[0] = shown[0] == null && e.getSource() instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog review
                && review.isShowing() ? review.getBounds() : shown[0];
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(showing, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < clients.getRowCount(); i++)
            {
                if (((TargetedClientInformation) clients.getValueAt(i, 0)).getId() == client.getId())
                {
                    clients.setRowSelectionInterval(i, i);
                }
            }
            ((JButton) CampaignMailingJobTest.find(picker, JButton.class, b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(((JButton) b).getText()))).doClick();
        });
        // the clinic's forms request setting, saved or not (ask each time), asks whether the quick-add becomes a client: Yes
        assertEquals(OMSClient.loadLabels().getString("CONVERT_QA_TO_CLIENT_DIALOG_TITLE"), CareCreditJobTest.answerMessage(open));
        // the client's policies loaded, it turns from the wizard's welcome page to its first page
        java.awt.Window review = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog);
        Component welcome = CampaignMailingJobTest.find(review, com.norvaza.oms.gui.client.MergeClientsWizardWelcomePanel.class, c -> true);
        for (long end = System.currentTimeMillis() + 20000; welcome.isVisible() && System.currentTimeMillis() < end; Thread.sleep(200))
        {
        }
        java.awt.Rectangle[] loaded = new java.awt.Rectangle[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> loaded[0] = review.getBounds());
        assertTrue("the review is not of the client picked", reviewed(viewer, client.getSurname()));
        java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(showing);
        // it shows laid out, not as an unlaid speck, and centred on the main window (its place read
        // once shown, as the window system may report the place it was made at until then)
        assertTrue("the review shows unlaid: " + shown[0], shown[0].width > 400 && shown[0].height > 200);
        assertEquals(GUIUtil.getOMSParentFrame().getBounds().getCenterX(), loaded[0].getCenterX(), 1);
        // and at the size of its first page: the page shown once the policies load resizes it not
        assertEquals("the review first shows at another size than its page's", loaded[0].getSize(), shown[0].getSize());
    }

    /**
     * A form sent to Ada Lovelace, submitted, then opened: its viewer's Process Form ▸ Link To Client
     * pressed; answers the client picker it opens (viewer[0] the form's viewer).
     */
    private static java.awt.Window linkToClient(GUIController controller, Component[] viewer) throws Exception
    {
        processForm(controller, viewer, Map.of("patientSurname", "Lovelace"), 0);
        java.awt.Window picker = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog && w.isShowing());
        assertNotNull("Link To Client asks for no client", picker);
        return picker;
    }

    /**
     * A form of the answers sent to Ada Lovelace, submitted, then opened: its viewer's Process Form
     * menu item of the index pressed (0 Link To Client, 1 Create Client); answers the request.
     */
    private static FormsRequest processForm(GUIController controller, Component[] viewer, Map<String, String> answers, int item) throws Exception
    {
        PDF pdf = new PDF();
        pdf.newPage(595, 842);
        answers.forEach((name, value) ->
        {
            org.faceless.pdf2.FormText field = new org.faceless.pdf2.FormText();
            field.setValue(value);
            pdf.getForm().addElement(name, field);
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pdf.render(out);
        MergeTemplate template = new MergeTemplate();
        template.setActive(true);
        template.setTitle("Intake " + System.nanoTime());
        template.setTemplateTypeId(12);
        template.setDocumentType("application/pdf");
        template.setProcessingRequired(true);
        ClientSession.Result saved = new ClientSession.Result();
        controller.createTemplate(template, template.getTitle() + ".pdf", out.toByteArray(), saved);
        saved.await();
        String email = "link" + System.nanoTime() + "@example.com";
        FormsRequest request = new FormsRequest(controller.getCurrentUser().getBranchId(), null, controller.getCurrentUser().getUserId(),
                controller.getCurrentLocation().getItemId(), null, null, null);
        request.setRecipientGivenName("Ada");
        request.setRecipientSurname("Lovelace");
        request.setRecipientEmailAddress(email);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 14);
        request.setExpirationTime(expiry);
        controller.showFormsRequestList(request, new ArrayList<>(List.of(template)));
        FormsRequest sent = null;
        for (long end = System.currentTimeMillis() + 15000; sent == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            ClientSession.Result requests = new ClientSession.Result();
            controller.loadFormsRequests(requests);
            sent = ((List<?>) requests.await()).stream().map(r -> (FormsRequest) r).filter(r -> email.equals(r.getRecipientEmailAddress())).findFirst().orElse(null);
        }
        // the form submitted, then opened: Process Form ▸ Link To Client
        FormsRequestForm form = sent.getGeneratedFormsRequestForms(false).get(0);
        ClientSession.Result submitted = new ClientSession.Result();
        controller.updateFormsRequestForm(form, out.toByteArray(), out.size(), false, false, false, submitted);
        submitted.await();
        controller.showFormsRequestForm(form, com.norvaza.oms.common.OMSConstants.FormsRequestFormState.PROCESSING_REQUIRED, sent, submitted = new ClientSession.Result());
        submitted.await();
        controller.showFormsRequestForms(form, sent);
        for (long end = System.currentTimeMillis() + 20000; viewer[0] == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            viewer[0] = CampaignMailingJobTest.find(OMSClient.mainFrame.getTabbedPane(), com.norvaza.oms.gui.reporting.viewer.EditablePDFViewerPanel.class, Component::isShowing);
        }
        com.norvaza.oms.gui.common.DropDownButton process = (com.norvaza.oms.gui.common.DropDownButton) CampaignMailingJobTest.find((java.awt.Container) viewer[0],
                com.norvaza.oms.gui.common.DropDownButton.class, Component::isShowing);
        javax.swing.JMenuItem pressed = (javax.swing.JMenuItem) process.getPopupMenu().getComponent(item);
        assertEquals(OMSClient.loadLabels().getString(item == 0 ? "LINK_TO_CLIENT_LABEL" : "CREATE_CLIENT_LABEL"), pressed.getText());
        javax.swing.SwingUtilities.invokeLater(pressed::doClick);
        return sent;
    }

    /**
     * FRM-3: a form's Create Client opens the new client's file and lists it in the Clients tab;
     * another form's Link To Client to that client, its review finished, brings that file to the
     * front showing the client as saved, and opens no second tab for it.
     */
    @Test
    public void linkToClientOfAFileCreateClientOpenedKeepsOneTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String surname = "Frm" + System.nanoTime();
        Component[] viewer = new Component[1];
        List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
        processForm(controller, viewer, Map.of("patientTitle", "Ms.", "patientGivenName", "Ada", "patientSurname", surname, "patientBirthdate", "03/14/1950",
                "patientStreet", "Main Street", "patientCity", "Ottawa", "patientProvince", "Ontario", "patientReferralSource", "Newspaper"), 1);
        finishReview(open);
        TargetedClientInformation created = created("Ada", surname);
        // the Clients tab lists it with no Refresh pressed, as a client saved from its own screen
        javax.swing.JTable browser = (javax.swing.JTable) CampaignMailingJobTest.find(controller.browserPanel, javax.swing.JTable.class, c -> true);
        boolean[] listed = new boolean[1];
        for (long until = System.currentTimeMillis() + 20000; !listed[0] && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < browser.getRowCount(); i++)
                {
                    listed[0] |= ((TargetedClientInformation) browser.getValueAt(i, 0)).getId() == created.getId();
                }
            });
        }
        assertTrue("the Clients tab does not list the client the form created", listed[0]);

        Component[] linked = new Component[1];
        processForm(controller, linked, Map.of("patientSurname", surname, "patientCity", "Toronto"), 0);
        java.awt.Window picker = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.SelectOrCreateQuickAddDialog && w.isShowing());
        javax.swing.JTable clients = (javax.swing.JTable) CampaignMailingJobTest.find(picker, javax.swing.JTable.class, c -> true);
        open = List.of(java.awt.Window.getWindows());
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < clients.getRowCount(); i++)
            {
                if (((TargetedClientInformation) clients.getValueAt(i, 0)).getId() == created.getId())
                {
                    clients.setRowSelectionInterval(i, i);
                }
            }
            ((JButton) CampaignMailingJobTest.find(picker, JButton.class, b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(((JButton) b).getText()))).doClick();
        });
        finishReview(open);
        assertNotNull("the update is not told", CareCreditJobTest.answerMessage(open));
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        List<Client> files = new ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; (files.isEmpty() || files.contains(null)) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            files.clear();
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.client.ClientNavigatorPanel navigator && navigator.getClientId().getId() == created.getId())
                    {
                        files.add(navigator.getClient());
                    }
                }
            });
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(OMSClient.mainFrame.indexOfClient(new com.norvaza.oms.common.client.ClientID(created.getBranchId(), created.getId()))));
        assertEquals(1, files.size());
        assertEquals("Toronto", files.get(0).getCity());
        javax.swing.SwingUtilities.invokeAndWait(() -> List.of(viewer[0], linked[0]).forEach(tabs::remove));
    }

    /** The form's review (Create or Update Client) finished: its Next, the confirmation and the archive question answered Yes. */
    private static void finishReview(List<java.awt.Window> open) throws Exception
    {
        finishReview(open, javax.swing.JOptionPane.YES_OPTION);
    }

    /** The form's review finished, the archive question answered with the option given. */
    private static void finishReview(List<java.awt.Window> open, int archive) throws Exception
    {
        java.awt.Window review = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog && w.isShowing());
        assertNotNull("the form is not reviewed", review);
        // an existing client's review leaves its welcome page once the client's insurance policies are loaded
        JButton next = null;
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            next = (JButton) CampaignMailingJobTest.find(review, JButton.class, b -> List.of(OMSClient.loadLabels().getString("NEXT_BUTTON"),
                    OMSClient.loadLabels().getString("FINISH_BUTTON")).contains(((JButton) b).getText()) && b.isEnabled());
        }
        assertNotNull("the review cannot be finished", next);
        javax.swing.SwingUtilities.invokeLater(next::doClick);
        assertNotNull("Next asks for no confirmation", CareCreditJobTest.answerMessage(open));
        assertNotNull("the archive of the form is not asked", CareCreditJobTest.answerMessage(open, archive));
    }

    /**
     * FRM-3: a form's Create Client with "archive the form?" answered No: the form is completed and
     * linked to the client made, so its request reads Completed and is not processed again.
     */
    @Test
    public void aFormProcessedWithoutArchivingCompletesItsRequest() throws Exception
    {
        GUIController controller = ClientSession.controller();
        String surname = "Frm" + System.nanoTime();
        Component[] viewer = new Component[1];
        List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
        FormsRequest sent = processForm(controller, viewer, Map.of("patientTitle", "Ms.", "patientGivenName", "Ada", "patientSurname", surname,
                "patientBirthdate", "03/14/1950", "patientStreet", "Main Street", "patientCity", "Ottawa", "patientProvince", "Ontario", "patientReferralSource", "Newspaper"), 1);
        finishReview(open, javax.swing.JOptionPane.NO_OPTION);
        TargetedClientInformation created = created("Ada", surname);
        // the list's Refresh
        ClientSession.Result requests = new ClientSession.Result();
        controller.loadFormsRequests(requests);
        FormsRequest listed = ((List<?>) requests.await()).stream().map(r -> (FormsRequest) r)
                .filter(r -> r.getFormsRequestId() == sent.getFormsRequestId()).findFirst().get();
        assertEquals(FormsRequestState.COMPLETED, listed.getState());
        assertEquals(Long.valueOf(created.getId()), listed.getClientId());
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewer[0]));
    }

    /**
     * FRM-3 Link To Client's New Quickadd: the quick-add opens with the request's names, and the form
     * is reviewed against the quick-add it creates.
     */
    @Test
    public void linkToClientsNewQuickaddReviewsTheFormAgainstTheQuickAddItCreates() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Component[] viewer = new Component[1];
        java.awt.Window picker = linkToClient(controller, viewer);
        javax.swing.SwingUtilities.invokeLater(((JButton) CampaignMailingJobTest.find(picker, JButton.class,
                b -> OMSClient.loadLabels().getString("NEW_QUICKADD_BUTTON").equals(((JButton) b).getText())))::doClick);
        java.awt.Window quickAdd = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.quickadd.ResultQuickAddDialog && w.isShowing());
        assertNotNull("New Quickadd opens no quick-add", quickAdd);
        assertTrue("the quick-add has not the request's names", List.of("Ada", "Lovelace").stream().allMatch(name -> ClientSession.all((java.awt.Container) quickAdd).stream()
                .anyMatch(c -> c instanceof javax.swing.JTextField && name.equals(((javax.swing.JTextField) c).getText()))));
        // the telephone typed and a referrer picked, then Create
        telephoneAndReferrer(quickAdd, "6135550142");
        List<java.awt.Window> open = List.of(java.awt.Window.getWindows());
        javax.swing.SwingUtilities.invokeLater(((JButton) CampaignMailingJobTest.find((java.awt.Container) quickAdd, JButton.class,
                b -> OMSClient.loadLabels().getString("CREATE_BUTTON").equals(((JButton) b).getText())))::doClick);
        assertEquals(OMSClient.loadLabels().getString("CONVERT_QA_TO_CLIENT_DIALOG_TITLE"), CareCreditJobTest.answerMessage(open));
        assertTrue("the review is not of the quick-add created", reviewed(viewer, "Lovelace"));
    }

    /** In the quick-add, the telephone typed and the first referrer picked (its Referrer field clicked). */
    static void telephoneAndReferrer(java.awt.Window quickAdd, String telephone) throws Exception
    {
        javax.swing.SwingUtilities.invokeAndWait(() -> ((javax.swing.JTextField) CampaignMailingJobTest.find((java.awt.Container) quickAdd,
                com.norvaza.oms.gui.common.MaskedTextField.class, c -> true)).setText(telephone));
        ClientSession.click(CampaignMailingJobTest.find((java.awt.Container) quickAdd, javax.swing.JTextField.class,
                c -> OMSClient.loadLabels().getString("CLICK_TO_SELECT_LABEL").equals(((javax.swing.JTextField) c).getText())), new java.awt.Point(5, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        firstReferrerPicked();
    }

    /** In the referrer dialog once it shows, the first referral source picked, then OK. */
    static void firstReferrerPicked() throws Exception
    {
        java.awt.Window referrers = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.client.ReferrerDialog && w.isShowing());
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            ((javax.swing.JTable) CampaignMailingJobTest.find(referrers, javax.swing.JTable.class, c -> true)).setRowSelectionInterval(0, 0);
            ((JButton) CampaignMailingJobTest.find(referrers, JButton.class, b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(((JButton) b).getText()))).doClick();
        });
    }

    /** The form's review (Update Client), closed with the form's viewer: whether it is of the client of that surname. */
    private static boolean reviewed(Component[] viewer, String surname) throws Exception
    {
        java.awt.Window review = CampaignMailingJobTest.await(w -> w instanceof com.norvaza.oms.gui.form.ClientDiscrepancyDialog && w.isShowing());
        assertNotNull("the form is not reviewed", review);
        javax.swing.SwingUtilities.invokeAndWait(review::dispose);
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewer[0]));
        assertTrue(((java.awt.Dialog) review).getTitle(), ((java.awt.Dialog) review).getTitle().startsWith(OMSClient.loadLabels().getString("UPDATE_CLIENT_LABEL")));
        javax.swing.JTable fields = (javax.swing.JTable) CampaignMailingJobTest.find(review, com.norvaza.oms.gui.client.ClientDetailsTable.class, c -> true);
        return java.util.stream.IntStream.range(0, fields.getRowCount()).anyMatch(i -> surname.equals(((Map<?, ?>) fields.getModel().getValueAt(i, 1)).get("text")));
    }

    /**
     * The forms request's e-mail template editor (TemplateEditDialog, as the set-up panel's Edit
     * opens it) lists the merge fields; one double-clicked goes into the body.
     */
    @Test
    public void aMergeFieldDoubleClickedInTheEmailTemplateEditorGoesIntoTheBody() throws Exception
    {
        GUIController controller = ClientSession.controller();
        java.awt.Window[] dialog = new java.awt.Window[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            dialog[0] = new com.norvaza.oms.gui.admin.common.TemplateEditDialog(GUIUtil.getOMSParentFrame(), false, controller, new ClientSession.Result(),
                    "Forms request", "formsRequestConfig:", "emailSubject", "Forms", "emailBody", "Hello", OMSClient.getGlobalSettings().getFormsRequestMergeFields(), "");
            dialog[0].setVisible(true);
        });
        Component fields = CampaignMailingJobTest.find((java.awt.Container) CampaignMailingJobTest.find(dialog[0], com.norvaza.oms.gui.common.MergeFieldPanel.class, c -> true),
                javax.swing.JTable.class, c -> true);
        javax.swing.JEditorPane body = (javax.swing.JEditorPane) CampaignMailingJobTest.find(dialog[0], javax.swing.JEditorPane.class, c -> true);
        assertEquals("*|NAME|*", ((javax.swing.JTable) fields).getValueAt(0, 0));
        String text = "";
        // the double click is given again while the dialog, just shown, is not yet taking the mouse
        for (int tries = 0; tries < 3 && !text.contains("*|NAME|*"); tries++)
        {
            ClientSession.click(fields, new java.awt.Point(20, 5), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
            text = body.getDocument().getText(0, body.getDocument().getLength());
        }
        javax.swing.SwingUtilities.invokeAndWait(dialog[0]::dispose);
        assertTrue(text, text.contains("*|NAME|*"));
    }

    /** The e-mail template editor's Update is off once the user clears the whole body (select all, Delete). */
    @Test
    public void theEmailTemplateEditorsUpdateIsOffForAnEmptyBody() throws Exception
    {
        GUIController controller = ClientSession.controller();
        boolean[] enabled = new boolean[2];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            java.awt.Window dialog = new com.norvaza.oms.gui.admin.common.TemplateEditDialog(GUIUtil.getOMSParentFrame(), false, controller, new ClientSession.Result(),
                    "Forms request", "formsRequestConfig:", "emailSubject", "Forms", "emailBody", "Hello", OMSClient.getGlobalSettings().getFormsRequestMergeFields(), "");
            dialog.setVisible(true);
            JButton update = (JButton) CampaignMailingJobTest.find(dialog, JButton.class,
                    b -> controller.labels.getString("UPDATE_BUTTON").equals(((JButton) b).getText()));
            javax.swing.JEditorPane body = (javax.swing.JEditorPane) CampaignMailingJobTest.find(dialog, javax.swing.JEditorPane.class, c -> true);
            enabled[0] = update.isEnabled();
            body.selectAll();
            body.replaceSelection("");
            enabled[1] = update.isEnabled();
            dialog.dispose();
        });
        assertTrue("Update is off for a filled template", enabled[0]);
        assertTrue("Update stays on for an empty body", !enabled[1]);
    }

    @Test
    public void aLetterMergedFromAnUploadedWordTemplateOpensInTheMergedDocumentViewer() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Mrg");
        // a Word letter as Word writes one: styles and a page section
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Thank you for visiting our clinic.");
        File file = new File(Files.createTempDirectory("letter").toFile(), "Letter " + System.nanoTime() + ".docx");
        try (java.io.OutputStream out = Files.newOutputStream(file.toPath()))
        {
            word.write(out);
        }

        // Setup, Templates, Forms: Upload, the .docx picked in the chooser, then the template dialog's Save
        com.norvaza.oms.gui.admin.template.FormsTemplateListPanel forms = new com.norvaza.oms.gui.admin.template.FormsTemplateListPanel(controller);
        javax.swing.SwingUtilities.invokeLater(((JButton) CampaignMailingJobTest.find(forms, JButton.class,
                b -> ((JButton) b).getText().equals(controller.labels.getString("UPLOAD_BUTTON"))))::doClick);
        java.awt.Window picker = CampaignMailingJobTest.await(w -> CampaignMailingJobTest.find(w, javax.swing.JFileChooser.class, c -> true) != null);
        javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) CampaignMailingJobTest.find(picker, javax.swing.JFileChooser.class, c -> true);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        java.awt.Window dialog = CampaignMailingJobTest.await(w -> w instanceof DocumentTemplateDialog);
        assertNotNull("the .docx is not taken as a Word template", dialog);
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : ClientSession.all(((DocumentTemplateDialog) dialog).getContentPane()))
            {
                for (int i = 0; c instanceof JComboBox && i < ((JComboBox<?>) c).getItemCount(); i++)
                {
                    if (((JComboBox<?>) c).getItemAt(i) instanceof GenericItem && ((GenericItem) ((JComboBox<?>) c).getItemAt(i)).getItemId() == 2)
                    {
                        ((JComboBox<?>) c).setSelectedIndex(i);
                    }
                }
            }
            ((JButton) CampaignMailingJobTest.find(dialog, JButton.class, b -> ((JButton) b).getText().equals(controller.labels.getString("SAVE_BUTTON")))).doClick();
        });
        ClientSession.Result loaded = new ClientSession.Result();
        MergeTemplate template = null;
        for (long until = System.currentTimeMillis() + 20000; template == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            controller.loadMergeTemplates(null, OMSClient.getGlobalSettings().getDefaultCountry().getLocale(), loaded = new ClientSession.Result());
            for (Object o : (List<?>) loaded.await())
            {
                template = o instanceof MergeTemplate && file.getName().startsWith(((MergeTemplate) o).getTitle() + ".") ? (MergeTemplate) o : template;
            }
        }
        assertNotNull("the uploaded template is not listed", template);

        controller.mergeDocument(new TargetedClientInformation[] { client }, null, template, null, controller.getCurrentUser(), null,
                new HashMap(), null, false);
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        MergedDocumentViewerPanel viewer = null;
        long until = System.currentTimeMillis() + 20000;
        while (viewer == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                if (template.getTitle().equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) instanceof MergedDocumentViewerPanel)
                {
                    viewer = (MergedDocumentViewerPanel) tabs.getComponentAt(i);
                }
            }
        }
        assertNotNull("no merged letter shown", viewer);
        final MergedDocumentViewerPanel shown = viewer;
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(shown));
    }

    @Test
    public void anUploadedInvoiceTemplateIsListedAndViewed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Repair invoice");
        File file = File.createTempFile("Invoice", ".doc");
        file.deleteOnExit();
        try (java.io.OutputStream out = Files.newOutputStream(file.toPath()))
        {
            word.write(out);
        }

        // the dialog's new invoice template (type 1, one it offers) and its merge template, as Create builds them
        AccountingTemplate template = new AccountingTemplate();
        template.setDescription("Repair invoice " + System.nanoTime());
        template.setActive(true);
        template.setTemplateType(1);
        MergeTemplate mergeTemplate = new MergeTemplate();
        mergeTemplate.setTitle(template.getDescription());
        mergeTemplate.setTemplateTypeId(3L);
        mergeTemplate.setDocumentType(new Tika().detect(file.getCanonicalPath()));
        ClientSession.Result saved = new ClientSession.Result();
        controller.showAccountingTemplateMerge(template, mergeTemplate, file.getCanonicalPath(), null, false, saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadAccountingTemplates(loaded);
        AccountingTemplateTableModel model = new AccountingTemplateTableModel(ResourceBundle.getBundle("com.norvaza.oms.gui.GUILabels"));
        model.onItemsLoaded((java.util.Collection) loaded.await());
        AccountingTemplate listed = null;
        for (int row = 0; row < model.getRowCount(); row++)
        {
            if (template.getDescription().equals(((AccountingTemplate) model.getItemAt(row)).getDescription()))
            {
                listed = (AccountingTemplate) model.getItemAt(row);
            }
        }
        assertNotNull("the new template is not listed", listed);
        assertArrayEquals(Files.readAllBytes(file.toPath()), listed.getWordTemplate());

        controller.generateTemplate(listed);
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        int shown = -1;
        long until = System.currentTimeMillis() + 20000;
        while (shown < 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            shown = tabs.indexOfTab(template.getDescription());
        }
        assertTrue("the template is not shown", shown >= 0);
        final int tab = shown;
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(tab));
    }

    @Test
    public void theFormsRequestBadgesCountTheIncompleteAndTheCompletedRequests() throws Exception
    {
        GUIController controller = ClientSession.controller();
        // FRM-1's toolbar badges as the log-on's poll sets them, with a request sent and not yet filled in
        sendFormsRequest(controller);
        int[] before = formsRequestBadges(controller);
        // two more requests sent, one of them filled in and completed
        sendFormsRequest(controller);
        controller.omsService.updateFormsRequestFormStateWithClient(sendFormsRequest(controller).getFormsRequestForms().get(0),
                com.norvaza.oms.common.OMSConstants.FormsRequestFormState.COMPLETED, controller.getCurrentUser().getUserId(), null);
        assertArrayEquals("the large badge counts the incomplete requests, the small one the completed",
                new int[] {before[0] + 1, before[1] + 1}, formsRequestBadges(controller));
    }

    /** A forms request of one form sent as the Send Forms Request dialog sends it (CreateFormsRequestTask). */
    private static FormsRequest sendFormsRequest(GUIController controller)
    {
        String email = "badge" + System.nanoTime() + "@example.com";
        FormsRequest request = new FormsRequest(controller.getCurrentUser().getBranchId(), null, controller.getCurrentUser().getUserId(),
                controller.getCurrentLocation().getItemId(), null, null, null);
        request.setRecipientGivenName("Bo");
        request.setRecipientSurname("Lund");
        request.setRecipientEmailAddress(email);
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_MONTH, 14);
        request.setExpirationTime(expiry);
        request.getFormsRequestForms().add(new FormsRequestForm());
        controller.omsService.createFormsRequest(request, new HashMap<>(), new HashMap<>());
        return ClientSession.store().entities.all(FormsRequest.class, r -> email.equals(r.getRecipientEmailAddress())).get(0);
    }

    /** The Forms Request button's large and small badge counts once the poll the log-on starts has answered. */
    private static int[] formsRequestBadges(GUIController controller) throws Exception
    {
        List<?> kept = controller.getFormsRequests();
        controller.setFormsEnabled(OMSClient.getGlobalSettings().isFormsRequestEnabled());
        for (long end = System.currentTimeMillis() + 15000; controller.getFormsRequests() == kept && System.currentTimeMillis() < end; Thread.sleep(100))
        {
        }
        Thread.sleep(500);
        int[] counts = new int[2];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            int i = 0;
            for (Component c : ClientSession.all((java.awt.Container) CampaignMailingJobTest.find(OMSClient.mainFrame,
                    com.norvaza.oms.gui.toolbar.FormsRequestNotificationToolbarButtonPanel.class, b -> true)))
            {
                if (c instanceof com.norvaza.oms.gui.navigation.BorderedGradientLabel)
                {
                    javax.swing.JLabel badge = (javax.swing.JLabel) c;
                    counts[i++] = badge.isVisible() ? Integer.parseInt(badge.getText()) : 0;
                }
            }
        });
        return counts;
    }

    @Test
    public void theFormsRequestListFollowsTheLocationPickedInTheClientsTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        long before = controller.getCurrentLocation().getItemId();
        // the toolbar's Forms Request opens its list beside the Clients tab
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.openFormsRequests(1));
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        JComboBox<?> forms = (JComboBox<?>) CampaignMailingJobTest.find((java.awt.Container) CampaignMailingJobTest.find(tabs,
                com.norvaza.oms.gui.form.FormsRequestPanel.class, c -> true), com.norvaza.oms.gui.common.TripComboBox.class, c -> true);
        JComboBox<?> clients = (JComboBox<?>) CampaignMailingJobTest.find((java.awt.Container) CampaignMailingJobTest.find(tabs,
                com.norvaza.oms.gui.browser.CustomerBrowserPanel.class, c -> true), com.norvaza.oms.gui.common.TripComboBox.class, c -> true);
        long shown = ((com.norvaza.oms.common.address.Trip) clients.getSelectedItem()).getItemId();
        long other = 0;
        for (int i = 0; i < clients.getItemCount(); i++)
        {
            long id = ((com.norvaza.oms.common.address.Trip) clients.getItemAt(i)).getItemId();
            other = id != 0 && id != before ? id : other;
        }
        long picked = other;
        try
        {
            // the list on all locations, then the other location picked in the Clients tab's location list
            javax.swing.SwingUtilities.invokeAndWait(() -> forms.setSelectedIndex(0));
            javax.swing.SwingUtilities.invokeAndWait(() -> pick(clients, picked));
            javax.swing.SwingUtilities.invokeAndWait(() -> { });
            assertEquals("the Forms Request list keeps its location", picked, ((com.norvaza.oms.common.address.Trip) forms.getSelectedItem()).getItemId());
        }
        finally
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                pick(clients, before);
                pick(clients, shown);
            });
        }
    }

    private static void pick(JComboBox<?> locations, long id)
    {
        for (int i = 0; i < locations.getItemCount(); i++)
        {
            if (((com.norvaza.oms.common.address.Trip) locations.getItemAt(i)).getItemId() == id)
            {
                locations.setSelectedIndex(i);
            }
        }
    }

    /** The client a processed form made, once its file's question whether to export it to Noah is answered No. */
    private static TargetedClientInformation created(String givenName, String surname) throws Exception
    {
        java.awt.Window noah = CampaignMailingJobTest.await(w -> w instanceof javax.swing.JDialog
                && OMSClient.loadLabels().getString("NOAH_EXPORT_STATUS_DIALOG_TITLE").equals(((javax.swing.JDialog) w).getTitle()));
        if (noah != null)
        {
            javax.swing.SwingUtilities.invokeAndWait(() -> ((javax.swing.JOptionPane) CampaignMailingJobTest.find(noah, javax.swing.JOptionPane.class, c -> true))
                    .setValue(javax.swing.JOptionPane.NO_OPTION));
        }
        return ClientSession.store().findClients("findClientByFirstname", givenName, false).stream()
                .filter(c -> surname.equals(c.getSurname())).findFirst().get();
    }
}
