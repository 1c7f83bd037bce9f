package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mallardsoft.tuple.Pair;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.common.reporting.ReportRequest;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.documents.BlueprintPDFViewer;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;
import com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.faceless.pdf2.PDFBoxBridge;
import org.apache.tika.Tika;
import org.junit.Test;

/**
 * MKT-4 in the running client, on a campaign with a member: its mailing printed the way its details
 * panel's Print does (GUIController.printClientLabels: the letter and signer picked in the
 * correspondence dialog, then the letter merged for the members and shown); and its member list
 * exported the way the short export does (ExportCampaignReportListener: report 5035,
 * GUIController.showReportRequestText as XLS): the user picks the file, the report server fills the
 * report with the campaign's members and the client saves it there; a client group's members are
 * exported the same way from the group's details (Download); and the letters of several automated
 * campaigns printed together as their print panel does (GUIController printCampaignMergeDocuments:
 * one mail merge request to the merge server, whose merged PDF opens).
 */
public class CampaignMailingJobTest
{
    @Test
    public void theCampaignLetterIsMergedForItsMembersAndShown() throws Exception
    {
        MergedDocumentViewerPanel viewer = printCampaignLetter();
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewer));
    }

    /** Above the clinic's remote merge threshold the merge server merges the letter, and its answer reaches the tab waiting for it. */
    @Test
    public void theCampaignLetterMergedByTheMergeServerIsShownInItsWaitingTab() throws Exception
    {
        java.util.Map<String, String> settings = (java.util.Map<String, String>) OMSClient.getBean("generalSettings");
        settings.put("REMOTE_MERGE_THRESHOLD", "0");
        try
        {
            MergedDocumentViewerPanel viewer = printCampaignLetter();
            for (long until = System.currentTimeMillis() + 30000; viewer.isWaitingForMergeResult() && System.currentTimeMillis() < until; Thread.sleep(200));
            assertFalse("the letter's tab still waits for the merged letters", viewer.isWaitingForMergeResult());
            SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewer));
        } finally
        {
            settings.remove("REMOTE_MERGE_THRESHOLD");
        }
    }

    /** A campaign's letter printed as its details panel's Print does, for its one member: the tab it opens. */
    private static MergedDocumentViewerPanel printCampaignLetter() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Mail");
        MarketingCampaign campaign = campaignWith(controller, client);
        MergeTemplate template = letter(controller);

        SwingUtilities.invokeLater(() -> controller.printClientLabels(new TargetedClientInformation[] { client },
                campaign.getItemId(), "Print", null, false));
        CorrespondenceDetailsDialog dialog = (CorrespondenceDetailsDialog) await(w -> w instanceof CorrespondenceDetailsDialog);
        assertNotNull("the letter and signer are not asked for", dialog);
        SwingUtilities.invokeAndWait(() ->
        {
            dialog.selectTemplate(template);
            ((JButton) find(dialog, JButton.class, b -> ((JButton) b).getText().equals(controller.labels.getString("CONTINUE_BUTTON")))).doClick();
        });

        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        AtomicReference<MergedDocumentViewerPanel> viewer = new AtomicReference<>();
        long until = System.currentTimeMillis() + 20000;
        while (viewer.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (template.getTitle().equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) instanceof MergedDocumentViewerPanel)
                    {
                        viewer.set((MergedDocumentViewerPanel) tabs.getComponentAt(i));
                    }
                }
            });
        }
        assertNotNull("the merged letter is not shown", viewer.get());
        return viewer.get();
    }

    /** MRG-2: Old Templates leads to the old letters' dialog, whose letter for the campaign's members is shown. */
    @Test
    public void anOldLetterIsShownForTheCampaignsMembers() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Old");
        MarketingCampaign campaign = campaignWith(controller, client);
        SwingUtilities.invokeLater(() -> controller.printClientLabels(new TargetedClientInformation[] { client },
                campaign.getItemId(), "Print", null, false));
        CorrespondenceDetailsDialog dialog = (CorrespondenceDetailsDialog) await(w -> w instanceof CorrespondenceDetailsDialog);
        assertNotNull("the letter and signer are not asked for", dialog);
        SwingUtilities.invokeLater(() -> ((JButton) find(dialog, JButton.class,
                b -> ((JButton) b).getText().equals(controller.labels.getString("OLD_TEMPLATES_LABEL")))).doClick());
        Window old = await(w -> w instanceof com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2);
        assertNotNull("Old Templates leads nowhere", old);
        SwingUtilities.invokeAndWait(() ->
        {
            // the letter naming its campaign, its body left unpicked: Continue waits for one
            javax.swing.JComboBox<?> templates = (javax.swing.JComboBox<?>) find(old, javax.swing.JComboBox.class, c -> true);
            for (int i = 0; i < templates.getItemCount(); i++)
            {
                templates.setSelectedIndex(String.valueOf(templates.getItemAt(i)).equals("Campaign letter (old)") ? i : templates.getSelectedIndex());
            }
            javax.swing.JComboBox<?> bodies = (javax.swing.JComboBox<?>) find(old, javax.swing.JComboBox.class,
                    c -> ((javax.swing.JComboBox<?>) c).getItemCount() > 1 && ((javax.swing.JComboBox<?>) c).getItemAt(1) instanceof com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody);
            JButton proceed = (JButton) find(old, JButton.class, b -> ((JButton) b).getText().equals(controller.labels.getString("CONTINUE_BUTTON")));
            bodies.setSelectedIndex(0);
            assertTrue("Continue without a body", !proceed.isEnabled());
            bodies.setSelectedIndex(1);
            proceed.doClick();
        });
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        AtomicReference<Component> letter = new AtomicReference<>();
        long until = System.currentTimeMillis() + 20000;
        while (letter.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                int i = tabs.indexOfTab("Campaign letter (old)");
                letter.set(i >= 0 && tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.reporting.correspondence.OMSCorrespondenceViewerPanel ? tabs.getComponentAt(i) : null);
            });
        }
        assertNotNull("the old letter is not shown", letter.get());
        SwingUtilities.invokeAndWait(() -> tabs.remove(letter.get()));
    }

    /** MRG-2: the old letters' dialog closed by its X, a letter and body picked, shows no letter. */
    @Test
    public void theOldLettersDialogClosedByItsXShowsNoLetter() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Shut");
        MarketingCampaign campaign = campaignWith(controller, client);
        SwingUtilities.invokeLater(() -> controller.printClientLabels(new TargetedClientInformation[] { client },
                campaign.getItemId(), "Print", null, false));
        Window dialog = await(w -> w instanceof CorrespondenceDetailsDialog);
        SwingUtilities.invokeLater(() -> ((JButton) find(dialog, JButton.class,
                b -> ((JButton) b).getText().equals(controller.labels.getString("OLD_TEMPLATES_LABEL")))).doClick());
        Window old = await(w -> w instanceof com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2);
        assertNotNull("Old Templates leads nowhere", old);
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        AtomicReference<Integer> letters = new AtomicReference<>();
        Runnable count = () ->
        {
            int n = 0;
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                n += tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.reporting.correspondence.OMSCorrespondenceViewerPanel ? 1 : 0;
            }
            letters.set(n);
        };
        SwingUtilities.invokeAndWait(count);
        int before = letters.get();
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) find(old, javax.swing.JComboBox.class, c -> ((javax.swing.JComboBox<?>) c).getItemCount() > 1
                && ((javax.swing.JComboBox<?>) c).getItemAt(1) instanceof com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody)).setSelectedIndex(1));
        SwingUtilities.invokeLater(() -> old.dispatchEvent(new java.awt.event.WindowEvent(old, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        for (long until = System.currentTimeMillis() + 8000; letters.get() == before && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(count);
        }
        assertEquals("the dialog closed by its X shows a letter", before, (int) letters.get());
    }

    /** MRG-2 from a client group: its Print's Old Templates offers the letters naming no campaign, and shows one for its members. */
    @Test
    public void anOldLetterIsShownForTheGroupsMembers() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Grouped");
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(new ClientGroup(0, "Lettered " + System.nanoTime(), 0), created, new ArrayList<>());
        ClientGroup group = (ClientGroup) created.await();
        ClientSession.Result members = new ClientSession.Result();
        controller.showGenericListItemSet(group, Collections.singleton(client), members);
        members.await();
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        SwingUtilities.invokeAndWait(() -> controller.showClientGroup(group));
        Component details = tabs.getSelectedComponent();
        javax.swing.JTable table = (javax.swing.JTable) find((Container) details, javax.swing.JTable.class, c -> true);
        long until = System.currentTimeMillis() + 20000;
        while (table.getRowCount() == 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        SwingUtilities.invokeLater(() -> ((JButton) find((Container) details, JButton.class,
                b -> ((JButton) b).getText().equals(controller.labels.getString("PRINT_BUTTON")))).doClick());
        Window dialog = await(w -> w instanceof CorrespondenceDetailsDialog);
        assertNotNull("the group's Print asks for no letter", dialog);
        SwingUtilities.invokeLater(() -> ((JButton) find(dialog, JButton.class,
                b -> ((JButton) b).getText().equals(controller.labels.getString("OLD_TEMPLATES_LABEL")))).doClick());
        Window old = await(w -> w instanceof com.norvaza.oms.gui.reporting.correspondence.CorrespondenceDetailsDialog2);
        assertNotNull("Old Templates leads nowhere", old);
        javax.swing.JComboBox<?> templates = (javax.swing.JComboBox<?>) find(old, javax.swing.JComboBox.class,
                c -> ((javax.swing.JComboBox<?>) c).getSelectedItem() instanceof com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate);
        String offered = String.valueOf(templates.getSelectedItem());
        SwingUtilities.invokeAndWait(() ->
        {
            ((javax.swing.JComboBox<?>) find(old, javax.swing.JComboBox.class, c -> ((javax.swing.JComboBox<?>) c).getItemCount() > 1
                    && ((javax.swing.JComboBox<?>) c).getItemAt(1) instanceof com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody)).setSelectedIndex(1);
            ((JButton) find(old, JButton.class, b -> ((JButton) b).getText().equals(controller.labels.getString("CONTINUE_BUTTON")))).doClick();
        });
        AtomicReference<Component> letter = new AtomicReference<>();
        until = System.currentTimeMillis() + 20000;
        while (letter.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> letter.set(tabs.getSelectedComponent() instanceof com.norvaza.oms.gui.reporting.correspondence.OMSCorrespondenceViewerPanel
                    ? tabs.getSelectedComponent() : null));
        }
        SwingUtilities.invokeAndWait(() -> tabs.remove(details));
        for (int i = 0; i < templates.getItemCount(); i++)
        {
            assertTrue("a letter naming a campaign is offered for a group",
                    !((com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate) templates.getItemAt(i)).isRequiresCampaignName());
        }
        assertNotNull("the old letter is not shown", letter.get());
        assertEquals(offered, tabs.getTitleAt(tabs.indexOfComponent(letter.get())));
        SwingUtilities.invokeAndWait(() -> tabs.remove(letter.get()));
    }

    @Test
    public void theCampaignMembersAreSavedToTheChosenFile() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = DocumentJobsTest.newClient(controller, "Exp").cloneClient();
        // MKT-4: a client with a mobile number only, which the exports give as the number to call
        client.getTelephones().add(new com.norvaza.oms.common.client.TelephoneDetails("6475550177", null, "mobile", true, true));
        ClientSession.Result updated = new ClientSession.Result();
        controller.saveClient(client, updated, false, false, true, null, false);
        updated.await();
        MarketingCampaign campaign = campaignWith(controller, client);

        ReportRequest request = new ReportRequest();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("campaigns", campaign.getItemId());
        parameters.put("campaignType", campaign.getCampaignType());
        Report report = OMSClient.getGlobalSettings().getReport(5035);
        request.setReportName(report.getDescription());
        request.setReportFilename(report.getReportFile());
        request.setParameters(parameters);
        String text = saved(() -> controller.showReportRequestText(request, "XLS"));
        assertTrue(text, text.contains(client.getDisplayName()) && text.contains("6475550177"));

        // a client group's full export (ClientGroupDetailsReportListener: report 5038, the group by
        // its description) lists the group's members
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(new ClientGroup(0, "Exported " + System.nanoTime(), 0), created, new ArrayList<>());
        ClientGroup group = (ClientGroup) created.await();
        ClientSession.Result members = new ClientSession.Result();
        controller.showGenericListItemSet(group, Collections.singleton(client), members);
        members.await();
        ReportRequest groupRequest = new ReportRequest();
        report = OMSClient.getGlobalSettings().getReport(5038);
        groupRequest.setReportName(report.getDescription());
        groupRequest.setReportFilename(report.getReportFile());
        groupRequest.setParameters(new HashMap<>(Collections.singletonMap("clientGroups", group.getDescription())));
        text = saved(() -> controller.exportReport(groupRequest, "XLS"));
        assertTrue(text, text.contains(client.getDisplayName()) && text.contains("E-mail") && text.contains("6475550177"));
    }

    /** The text of the export the action starts, saved to the file picked in its chooser. */
    private static String saved(Runnable export) throws Exception
    {
        SwingUtilities.invokeLater(export);
        Window shown = await(w -> find(w, JFileChooser.class, c -> true) != null);
        assertNotNull("no file chooser asked where to save the members", shown);
        JFileChooser chooser = (JFileChooser) find(shown, JFileChooser.class, c -> true);
        File file = new File(Files.createTempDirectory("export").toFile(), "members");
        SwingUtilities.invokeAndWait(() ->
        {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });

        File csv = new File(file.getPath() + ".csv");
        long until = System.currentTimeMillis() + 30000;
        while (!(csv.exists() && csv.length() > 0) && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        Thread.sleep(500);
        assertTrue("the members were not saved", csv.exists());
        return new String(Files.readAllBytes(csv.toPath()), "UTF-8");
    }

    @Test
    public void theLettersOfSeveralAutomatedCampaignsAreMergedTogetherAndShown() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client first = DocumentJobsTest.newClient(controller, "Auto");
        Client second = DocumentJobsTest.newClient(controller, "Auto");
        MarketingCampaign one = campaignWith(controller, first);
        MarketingCampaign two = campaignWith(controller, second);
        MergeTemplate template = letter(controller);
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        String title = controller.labels.getString("MAIL_MERGE_TAB_TITLE");

        SwingUtilities.invokeLater(() -> controller.printCampaignMergeDocuments(java.util.Arrays.asList(new Pair<>(one.getItemId(), template),
                new Pair<>(two.getItemId(), template)), "marketingAutomation", true, java.util.Arrays.asList(one, two)));
        AtomicReference<BlueprintPDFViewer> viewer = new AtomicReference<>();
        long until = System.currentTimeMillis() + 30000;
        while (viewer.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < tabs.getTabCount(); i++)
                {
                    if (title.equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) instanceof BlueprintPDFViewer)
                    {
                        viewer.set((BlueprintPDFViewer) tabs.getComponentAt(i));
                    }
                }
            });
        }
        assertNotNull("the merged letters are not shown", viewer.get());
        String text = new PDFTextStripper().getText(PDFBoxBridge.document(viewer.get().getActiveDocumentPanel().getPDF()));
        assertTrue(text, text.contains(first.getSurname()) && text.contains(second.getSurname()));
        SwingUtilities.invokeAndWait(() -> tabs.remove(viewer.get()));
    }

    /** A new letter template for campaigns, greeting the client by name. */
    private static MergeTemplate letter(GUIController controller) throws Exception
    {
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText("Dear \u00abGivenName\u00bb \u00abSurname\u00bb, our open house is next week.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word.write(out);
        MergeTemplate template = new MergeTemplate();
        template.setActive(true);
        template.setTitle("Open house " + System.nanoTime());
        template.setTemplateTypeId(0);
        template.setForMarketingCampaign(true);
        template.setAddedByUserId(controller.getCurrentUser().getUserId());
        template.setDocumentType(new Tika().detect("letter.docx"));
        ClientSession.Result saved = new ClientSession.Result();
        controller.createTemplate(template, template.getTitle(), out.toByteArray(), saved);
        saved.await();

        return template;
    }

    /** A new campaign whose member is the client. */
    static MarketingCampaign campaignWith(GUIController controller, Client client) throws Exception
    {
        MarketingCampaign campaign = new MarketingCampaign(0L, "Mailing " + System.nanoTime(), 0L, false, null,
                controller.getCurrentUser().getBranchId(), controller.getCurrentUser().getUserId(), false);
        ClientSession.Result created = new ClientSession.Result();
        // as CampaignEditDialog saves it, into the campaign list's items (the settings' campaigns)
        controller.saveItem(campaign, created, OMSClient.getGlobalSettings().getMarketingCampaigns());
        campaign = (MarketingCampaign) created.await();
        ClientSession.Result members = new ClientSession.Result();
        controller.showGenericListItemSet(campaign, Collections.singleton(client), members);
        members.await();
        return campaign;
    }

    /** The showing window the test accepts, waited for up to 20 seconds. */
    static Window await(Predicate<Window> wanted) throws Exception
    {
        AtomicReference<Window> found = new AtomicReference<>();
        long until = System.currentTimeMillis() + 20000;
        while (found.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (Window w : Window.getWindows())
                {
                    if (w.isShowing() && wanted.test(w))
                    {
                        found.set(w);
                    }
                }
            });
        }
        return found.get();
    }

    static Component find(Container container, Class<?> type, Predicate<Component> wanted)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c) && wanted.test(c))
            {
                return c;
            }
            if (c instanceof Container)
            {
                Component inner = find((Container) c, type, wanted);
                if (inner != null)
                {
                    return inner;
                }
            }
        }
        return null;
    }
}
