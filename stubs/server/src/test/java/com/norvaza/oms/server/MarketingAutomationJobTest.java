package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.GUIController;

import java.util.Collection;

import org.junit.Test;

/**
 * MKT-7 in the running client: Setup > Marketing Automation lists the campaign templates
 * (MarketingCampaignTemplateListPanel, GUIController.showMarketingCampaignTemplatePage); one is
 * switched on for print as the list's popup does it (a clone with print active, sent by
 * showMarketingCampaignTemplate), and the list's next load shows it active, modified by the user.
 */
public class MarketingAutomationJobTest
{
    @Test
    public void aCampaignTemplateSwitchedOnForPrintIsListedActive() throws Exception
    {
        GUIController controller = ClientSession.controller();
        MarketingCampaignTemplate template = null;
        for (Object o : templates(controller))
        {
            if (!((MarketingCampaignTemplate) o).isPrintActive())
            {
                template = (MarketingCampaignTemplate) o;
            }
        }
        assertNotNull("no campaign template to switch on", template);
        MarketingCampaignTemplate updated = template.cloneMarketingCampaignTemplate();
        updated.setPrintActive(true);
        updated.setModifiedByUserId(controller.getCurrentUser().getUserId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showMarketingCampaignTemplate(updated, saved);
        saved.await();

        for (Object o : templates(controller))
        {
            MarketingCampaignTemplate listed = (MarketingCampaignTemplate) o;
            if (listed.getItemId() == template.getItemId())
            {
                assertTrue(listed.isPrintActive());
                assertTrue(listed.getModifiedByUserId() == controller.getCurrentUser().getUserId()
                        && listed.getModifiedTime().after(template.getModifiedTime()));
                return;
            }
        }
        throw new AssertionError("the template is no longer listed");
    }

    /**
     * MKT-6: once the set-up wizard switched the automation on, a campaign template switched on for
     * print makes an automated campaign that the Automated Letters list shows with its members (not
     * the patients with e-mail, which the template does not include); its
     * letters marked mailed by the list's Send Mailing leave the toolbar's pending campaigns; the location-restricted Refresh opens the campaign.
     */
    @Test
    public void aTemplateSwitchedOnMakesAnAutomatedCampaignToPrint() throws Exception
    {
        GUIController controller = ClientSession.controller();
        DocumentJobsTest.newClient(controller, "Automated");
        com.norvaza.oms.common.client.Client emailed = DocumentJobsTest.newClient(controller, "Emailed").cloneClient();
        emailed.setEmailAddress("ida@example.org");
        ClientSession.Result edited = new ClientSession.Result();
        controller.saveClient(emailed, edited, false, false, true, null, false);
        edited.await();
        MarketingCampaignTemplate template = (MarketingCampaignTemplate) templates(controller).iterator().next();
        com.norvaza.oms.common.marketing.MarketingCampaign automated = printCampaign(controller, template);
        assertTrue(automated.getMemberCount() > 0);
        assertTrue(template.getPrintTemplateId().equals(automated.getAutomationPrintTemplateId()));
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(automated.getItemId(), automated.getCampaignType(), false, members);
        for (Object member : (java.util.List<?>) members.await())
        {
            assertTrue("a patient with e-mail gets a letter", ((com.norvaza.oms.common.client.TargetedClientInformation) member).getId() != emailed.getId());
        }

        // the letters printed, the Automated Letters' Send Mailing marks the campaign mailed
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.showModule(com.norvaza.oms.gui.admin.marketing.MarketingCampaignPanel.AUTOMATION_PRINT_INDEX));
        java.awt.Container marketing = (java.awt.Container) com.norvaza.oms.gui.OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        com.norvaza.oms.gui.admin.marketing.MarketingAutomationPrintCampaignPanel letters = SetupJobsTest.find(marketing,
                com.norvaza.oms.gui.admin.marketing.MarketingAutomationPrintCampaignPanel.class, null);
        javax.swing.JTable table = SetupJobsTest.find(letters, javax.swing.JTable.class, null);
        long campaignId = automated.getItemId();
        boolean[] pending = { true };
        long until = System.currentTimeMillis() + 20000;
        while (pending[0] && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    if (((com.norvaza.oms.common.marketing.MarketingCampaign) ((com.norvaza.oms.gui.common.TypedTableModel) table.getModel())
                            .getItemAt(table.convertRowIndexToModel(row))).getItemId() == campaignId && pending[0])
                    {
                        table.setRowSelectionInterval(row, row);
                        javax.swing.JButton send = SetupJobsTest.find(letters, javax.swing.JButton.class, controller.labels.getString("SEND_MAILING_BUTTON"));
                        assertTrue("no Send Mailing to press", send.isShowing() && send.isEnabled());
                        send.doClick();
                        pending[0] = false;
                    }
                }
            });
        }
        assertTrue("the automated campaign is not listed", !pending[0]);
        until = System.currentTimeMillis() + 20000;
        while (!pending[0] && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            pending[0] = controller.omsService.retrieveToolbarNotificationAutomatedCampaigns().stream()
                    .noneMatch(o -> ((com.norvaza.oms.common.marketing.MarketingCampaign) o).getItemId() == campaignId);
        }
        assertTrue("the letters are still pending", pending[0]);
        javax.swing.SwingUtilities.invokeAndWait(() -> com.norvaza.oms.gui.OMSClient.mainFrame.getTabbedPane().remove(marketing));

        com.norvaza.oms.common.marketing.MarketingCampaign opened = automated;
        javax.swing.JTabbedPane tabs = com.norvaza.oms.gui.OMSClient.mainFrame.getTabbedPane();
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.refreshMarketingCampaign(opened, false));
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            assertTrue(tabs.getSelectedComponent() instanceof com.norvaza.oms.gui.admin.marketing.CombinedMarketingPanel_LocationRestricted);
            tabs.remove(tabs.getSelectedComponent());
        });
    }

    /**
     * MKT-3/MKT-7: each campaign template's e-mail has its default translation in a language the
     * test e-mail dialog offers, and a test e-mail in it is sent; its letter is a print campaign
     * letter the campaign dialog offers.
     */
    @Test
    public void aCampaignTemplateSendsATestEmailAndPrintsAMarketingLetter() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.GlobalSettings settings = com.norvaza.oms.gui.OMSClient.getGlobalSettings();
        for (Object o : templates(controller))
        {
            MarketingCampaignTemplate template = (MarketingCampaignTemplate) o;
            com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation translation = settings.getEmailTemplateById(template.getEmailTemplateId()).getTranslations().get(0);
            assertTrue(translation.isDefaultTranslation());
            assertNotNull(settings.getLanguage(translation.getTranslationLanguageId(), controller.labels));
            assertTrue(com.norvaza.oms.gui.OMSClient.getMergeTemplateByRepositoryId(template.getPrintTemplateId()).isForMarketingCampaign());
            ClientSession.Result sent = new ClientSession.Result();
            controller.showEmailForCampaign("news@clinic.example", "owner@clinic.example", template.getEmailTemplateId(), translation.getTranslationLanguageId(), true, sent);
            sent.await();
        }
    }

    /** MKT-6: an automated print campaign leaves out a client marked Do Not Mail (and takes one who may be mailed). */
    @Test
    public void anAutomatedPrintCampaignLeavesOutDoNotMail() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client mailed = DocumentJobsTest.newClient(controller, "Mailed");
        com.norvaza.oms.common.client.Client notMailed = DocumentJobsTest.newClient(controller, "NotMailed").cloneClient();
        notMailed.setDoNotMail(true);
        ClientSession.Result edited = new ClientSession.Result();
        controller.saveClient(notMailed, edited, false, false, true, null, false);
        edited.await();
        MarketingCampaignTemplate template = (MarketingCampaignTemplate) templates(controller).stream().reduce((a, b) -> b).get();
        com.norvaza.oms.common.marketing.MarketingCampaign automated = printCampaign(controller, template);
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(automated.getItemId(), automated.getCampaignType(), false, members);
        java.util.List<Long> ids = ((java.util.List<?>) members.await()).stream()
                .map(m -> ((com.norvaza.oms.common.client.TargetedClientInformation) m).getId()).toList();
        assertTrue(ids.toString(), ids.contains(mailed.getId()) && !ids.contains(notMailed.getId()));
    }

    /**
     * MKT-6: a template switched on for e-mail makes an automated e-mail campaign of the clients with
     * e-mail; after two of them are merged (the merge wizard's Finish), the Automated E-mails list
     * counts the members View Members lists.
     */
    @Test
    public void anAutomatedCampaignCountsItsMembersAfterAMerge() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client kept = emailed(controller, "Kpt");
        com.norvaza.oms.common.client.Client duplicate = emailed(controller, "Dup");
        MarketingCampaignTemplate template = (MarketingCampaignTemplate) templates(controller).iterator().next();
        switchOn(controller, template, true);
        java.util.List<java.awt.Window> before = CareCreditJobTest.showing();
        controller.showTargetedClientList(kept, new com.norvaza.oms.common.client.Client(duplicate), new java.util.ArrayList<>());
        CareCreditJobTest.answerMessage(before);

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMarketingCampaigns("email", (Integer) null, loaded);
        com.norvaza.oms.common.marketing.MarketingCampaign automated = (com.norvaza.oms.common.marketing.MarketingCampaign) ((java.util.List<?>) loaded.await())
                .stream().filter(c -> ((com.norvaza.oms.common.marketing.MarketingCampaign) c).getTemplateId() == template.getItemId()).findFirst().get();
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(automated.getItemId(), automated.getCampaignType(), false, members);
        java.util.List<Long> ids = ((java.util.List<?>) members.await()).stream()
                .map(m -> ((com.norvaza.oms.common.client.TargetedClientInformation) m).getId()).toList();
        assertTrue(ids.toString(), ids.contains(kept.getId()) && !ids.contains(duplicate.getId()));
        assertTrue(automated.getMemberCount() + " members listed as " + ids.size(), automated.getMemberCount() == ids.size());
    }

    /**
     * SES-7/MKT-6: the toolbar's Marketing pressed again, its tab left on Client Groups, shows the
     * campaigns again, the Automated E-mails loaded afresh with a campaign made since.
     */
    @Test
    public void marketingPressedAgainShowsTheCampaignsAfresh() throws Exception
    {
        GUIController controller = ClientSession.controller();
        javax.swing.JTabbedPane tabs = com.norvaza.oms.gui.OMSClient.mainFrame.getTabbedPane();
        javax.swing.AbstractButton marketing = SetupJobsTest.toolbarButton(controller, "MARKETING_TOOLBAR_BUTTON");
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            marketing.doClick();
            javax.swing.JTabbedPane inner = SetupJobsTest.find((java.awt.Container) tabs.getSelectedComponent(), javax.swing.JTabbedPane.class, null);
            inner.setSelectedIndex(inner.getTabCount() - 1);
        });
        MarketingCampaignTemplate template = (MarketingCampaignTemplate) templates(controller).stream().reduce((a, b) -> b).get();
        switchOn(controller, template, true);

        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            tabs.setSelectedIndex(0);
            marketing.doClick();
        });
        java.awt.Container shown = (java.awt.Container) tabs.getSelectedComponent();
        int inner = SetupJobsTest.find(shown, javax.swing.JTabbedPane.class, null).getSelectedIndex();
        javax.swing.JTable table = SetupJobsTest.find(SetupJobsTest.find(shown, com.norvaza.oms.gui.admin.marketing.MarketingAutomationEmailCampaignPanel.class, null),
                javax.swing.JTable.class, null);
        boolean[] listed = { false };
        long until = System.currentTimeMillis() + 20000;
        while (!listed[0] && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int row = 0; row < table.getModel().getRowCount(); row++)
                {
                    listed[0] |= ((com.norvaza.oms.common.marketing.MarketingCampaign) ((com.norvaza.oms.gui.common.TypedTableModel) table.getModel()).getItemAt(row))
                            .getTemplateId() == template.getItemId();
                }
            });
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.remove(shown));
        automation(controller, false);
        assertTrue("not on the campaigns", inner == 0);
        assertTrue("the new automated campaign is not listed", listed[0]);
    }

    /** A new client with an e-mail address, as its Details tab saves it. */
    private static com.norvaza.oms.common.client.Client emailed(GUIController controller, String prefix) throws Exception
    {
        com.norvaza.oms.common.client.Client client = DocumentJobsTest.newClient(controller, prefix).cloneClient();
        client.setEmailAddress(prefix.toLowerCase() + "@example.org");
        ClientSession.Result edited = new ClientSession.Result();
        controller.saveClient(client, edited, false, false, true, null, false);
        return (com.norvaza.oms.common.client.Client) edited.await();
    }

    /**
     * The automation switched on (as its set-up wizard saves it) and the template switched on for
     * print: the automated print campaign of the template that waits to be printed.
     */
    private static com.norvaza.oms.common.marketing.MarketingCampaign printCampaign(GUIController controller, MarketingCampaignTemplate template)
            throws Exception
    {
        switchOn(controller, template, false);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMarketingCampaigns("print", (Integer) null, loaded);
        com.norvaza.oms.common.marketing.MarketingCampaign automated = null;
        for (Object o : (java.util.List<?>) loaded.await())
        {
            com.norvaza.oms.common.marketing.MarketingCampaign c = (com.norvaza.oms.common.marketing.MarketingCampaign) o;
            automated = c.getTemplateId() == template.getItemId() && !c.isSent() ? c : automated;
        }
        assertNotNull("no automated campaign to print", automated);
        return automated;
    }

    /** The automation switched on and the template switched on for e-mail or print, as the set-up's template list does it. */
    private static void switchOn(GUIController controller, MarketingCampaignTemplate template, boolean email) throws Exception
    {
        automation(controller, true);
        MarketingCampaignTemplate updated = template.cloneMarketingCampaignTemplate();
        updated.setEmailActive(email || updated.isEmailActive());
        updated.setPrintActive(!email || updated.isPrintActive());
        ClientSession.Result saved = new ClientSession.Result();
        controller.showMarketingCampaignTemplate(updated, saved);
        saved.await();
    }

    /** The automation switched on or off, as its set-up wizard saves it. */
    private static void automation(GUIController controller, boolean on) throws Exception
    {
        java.util.Map<Object, Object> config = new java.util.HashMap<Object, Object>();
        config.put("marketingAutomationEnabled", String.valueOf(on));
        ClientSession.Result enabled = new ClientSession.Result();
        controller.saveSettings("marketingAutomationConfig:", null, config, false, enabled);
        enabled.await();
    }

    private static Collection<?> templates(GUIController controller) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showMarketingCampaignTemplatePage(loaded);
        return (Collection<?>) loaded.await();
    }
}
