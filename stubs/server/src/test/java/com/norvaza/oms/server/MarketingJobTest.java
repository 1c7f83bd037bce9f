package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryTemplate;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * MKT-1 in the running client: Marketing > Campaigns, CampaignEditDialog's Create (e-mail only) and
 * then its Update of the name and commercial flag, both GUIController.saveItem, each followed by
 * the campaign list's reload (MarketingCampaignEditingPanel, GUIController.reloadCampaigns).
 */
public class MarketingJobTest
{
    @Test
    public void aCreatedCampaignIsListedAndListedWithItsEdit() throws Exception
    {
        GUIController controller = ClientSession.controller();
        List<Object> panelItems = new ArrayList<>();
        CompositeQuery query = new CompositeQuery();
        query.setPrimaryQuery(new Query((QueryTemplate) OMSClient.getMarketingConfig().getPrimaryQueryTemplates().get(0)));
        QueryAttribute emailOnly = new QueryAttribute(OMSClient.getMarketingConfig().getAttributeTemplateById(29));
        emailOnly.setValue(true);
        query.addAttribute(emailOnly);
        String name = "Spring " + System.nanoTime();
        MarketingCampaign campaign = new MarketingCampaign(0L, name, 0L, false, null, controller.getCurrentUser().getBranchId(),
                controller.getCurrentUser().getUserId(), false);
        campaign.setTargetingCriteria(controller.buildTargetingCriteria(query));
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(campaign, created, panelItems);
        MarketingCampaign saved = (MarketingCampaign) created.await();

        MarketingCampaign listed = listed(controller, saved.getItemId());
        assertNotNull("the new campaign is not listed", listed);
        assertEquals(name, listed.getDescription());
        assertFalse(listed.isCommercial());
        assertEquals(campaign.getTargetingCriteria(), listed.getTargetingCriteria());

        MarketingCampaign edited = (MarketingCampaign) listed.cloneListItem();
        edited.setDescription(name + " recall");
        edited.setCommercial(true);
        ClientSession.Result updated = new ClientSession.Result();
        controller.saveItem(edited, updated, panelItems);
        updated.await();

        MarketingCampaign relisted = listed(controller, saved.getItemId());
        assertNotNull("the edited campaign is not listed", relisted);
        assertEquals(name + " recall", relisted.getDescription());
        assertTrue(relisted.isCommercial());
        assertEquals(campaign.getTargetingCriteria(), relisted.getTargetingCriteria());
    }

    /**
     * MKT-1: a campaign marked sent to its member as the campaign list's Send Mailing marks it is
     * listed in Sent Campaigns with its sent date and one member; a campaign not sent is not.
     * MKT-5: a client group counts the client added to it.
     */
    @Test
    public void aSentCampaignIsListedAsSentWithItsMembers() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = DocumentJobsTest.newClient(controller, "Sent");
        MarketingCampaign sent = CampaignMailingJobTest.campaignWith(controller, client);
        MarketingCampaign unsent = CampaignMailingJobTest.campaignWith(controller, client);
        ClientSession.Result members = new ClientSession.Result();
        controller.startCampaignOperation(sent.getItemId(), sent.getCampaignType(), false, members);
        List<?> recipients = (List<?>) members.await();
        MarketingCampaign copy = (MarketingCampaign) sent.cloneListItem();
        copy.setSent(true);
        ClientSession.Result marked = new ClientSession.Result();
        controller.sendCampaignsToRecipients(new ArrayList<Object>(List.of(copy)), new ArrayList<Object>(recipients), marked);
        marked.await();

        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadMarketingCampaigns(true, 7, loaded);
        MarketingCampaign listed = null;
        for (Object o : (List<?>) loaded.await())
        {
            assertTrue(((MarketingCampaign) o).getItemId() != unsent.getItemId());
            listed = ((MarketingCampaign) o).getItemId() == sent.getItemId() ? (MarketingCampaign) o : listed;
        }
        assertNotNull("the sent campaign is not listed", listed);
        assertNotNull(listed.getSentDate());
        assertEquals(1, listed.getMemberCount());

        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(new com.norvaza.oms.common.marketing.ClientGroup(0, "Members " + System.nanoTime(), 0), created, new ArrayList<>());
        com.norvaza.oms.common.marketing.ClientGroup group = (com.norvaza.oms.common.marketing.ClientGroup) created.await();
        ClientSession.Result added = new ClientSession.Result();
        controller.showGenericListItemSet(group, java.util.Collections.singleton(client), added);
        added.await();
        ClientSession.Result groups = new ClientSession.Result();
        controller.loadListItems(0, groups);
        for (Object g : ((com.norvaza.oms.common.GenericListItemSet) groups.await()).getData())
        {
            if (((com.norvaza.oms.common.marketing.ClientGroup) g).getItemId() == group.getItemId())
            {
                assertEquals(1, ((com.norvaza.oms.common.marketing.ClientGroup) g).getMemberCount());
            }
        }
    }

    /**
     * MKT-5: a client group's View Members (ClientGroupDetailsPanel's load, GUIController.refreshClientGroup)
     * lists a member given a client type on its Audiology tab, with its type.
     */
    @Test
    public void aGroupsMemberWithAClientTypeIsListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = DocumentJobsTest.newClient(controller, "Typed");
        com.norvaza.oms.common.client.ClientTypeGrouping type = (com.norvaza.oms.common.client.ClientTypeGrouping) OMSClient.getGlobalSettings()
                .getClientTypeGroupings().get(1);
        ClientSession.Result typed = new ClientSession.Result();
        controller.showClientTypeGroupingClients(new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId()),
                new java.util.HashSet<>(List.of(new com.norvaza.oms.common.client.ClientTypeGroupingClient(type.getItemId(), null))), typed, true,
                "<br><br>" + type.getDescription() + "<br><br>");
        typed.await();
        ClientFileMoreJobsTest.closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
        ClientSession.Result created = new ClientSession.Result();
        controller.saveItem(new com.norvaza.oms.common.marketing.ClientGroup(0, "Typed " + System.nanoTime(), 0), created, new ArrayList<>());
        com.norvaza.oms.common.marketing.ClientGroup group = (com.norvaza.oms.common.marketing.ClientGroup) created.await();
        ClientSession.Result added = new ClientSession.Result();
        controller.showGenericListItemSet(group, java.util.Collections.singleton(client), added);
        added.await();

        ClientSession.Result members = new ClientSession.Result();
        controller.refreshClientGroup(group, members);
        java.util.Set<?> listed = ((com.norvaza.oms.common.client.TargetedClientInformationSet) members.await()).getData();
        assertEquals(1, listed.size());
        com.norvaza.oms.common.client.Client member = (com.norvaza.oms.common.client.Client) listed.iterator().next();
        assertEquals(client.getId(), member.getId());
        assertEquals(type.getItemId(), member.getClientTypeGroups().iterator().next().getTypeGroupingId());
    }

    /**
     * CLI-2/MKT-2: a client in a group and in a campaign opens as any other (GUIController.openClientFile,
     * as the campaign's member list opens it), its summary showing the group.
     */
    @Test
    public void aCampaignMembersFileOpensWithItsGroup() throws Exception
    {
        GUIController controller = ClientSession.controller();
        com.norvaza.oms.common.client.Client client = DocumentJobsTest.newClient(controller, "Member");
        com.norvaza.oms.common.marketing.ClientGroup group = OMSClient.getGlobalSettings().getClientGroups().iterator().next();
        ClientSession.Result grouped = new ClientSession.Result();
        controller.saveClientGroupings(new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId()),
                new java.util.HashSet<>(List.of(new com.norvaza.oms.common.marketing.ClientGroupingClient(group.getItemId(), null))), false, "", grouped);
        grouped.await();
        ClientFileMoreJobsTest.closeDialog(OMSClient.loadLabels().getString("EDIT_CLIENT_GROUP_DIALOG_TITLE"));
        CampaignMailingJobTest.campaignWith(controller, client);

        String title = client.getSurname() + ", Ida";
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.openClientFile(title,
                new com.norvaza.oms.common.client.ClientID(client.getBranchId(), client.getId()), null));
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        List<com.norvaza.oms.gui.navigation.BorderedLabel> labels = new ArrayList<>();
        long until = System.currentTimeMillis() + 20000;
        while (labels.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                ClientFileNavigationJobTest.collect(tabs.getComponentAt(tabs.indexOfTab(title)), com.norvaza.oms.gui.navigation.BorderedLabel.class, labels);
                labels.removeIf(label -> !label.isShowing() || !group.getDescription().equals(label.getText()));
            });
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> tabs.removeTabAt(tabs.indexOfTab(title)));
        assertEquals("the group shown in the file's summary", 1, labels.size());
    }

    /** MKT-1: the campaign list's menu's Delete, confirmed, deletes the campaign (it opened the copy dialog). */
    @Test
    public void aCampaignDeletedFromTheListsMenuIsNoLongerListed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        MarketingCampaign campaign = CampaignMailingJobTest.campaignWith(controller, DocumentJobsTest.newClient(controller, "Gone"));
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.showModule(com.norvaza.oms.gui.admin.marketing.MarketingCampaignPanel.CAMPAIGN_EDITING_INDEX));
        java.awt.Container marketing = (java.awt.Container) OMSClient.mainFrame.getTabbedPane().getSelectedComponent();
        javax.swing.JTable table = SetupJobsTest.find((java.awt.Container) CampaignMailingJobTest.find(marketing,
                com.norvaza.oms.gui.admin.marketing.MarketingCampaignEditingPanel.class, c -> c.isShowing()), javax.swing.JTable.class, null);
        int[] row = { -1 };
        for (long until = System.currentTimeMillis() + 20000; row[0] < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int r = 0; r < table.getRowCount(); r++)
                {
                    row[0] = ((MarketingCampaign) table.getValueAt(r, 0)).getItemId() == campaign.getItemId() ? r : row[0];
                }
            });
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row[0], row[0]));
        javax.swing.SwingUtilities.invokeLater(AidJobsTest.popupItem(table, row[0], "DELETE_BUTTON")::doClick);
        CareCreditJobTest.press(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
        for (long until = System.currentTimeMillis() + 20000; listed(controller, campaign.getItemId()) != null && System.currentTimeMillis() < until; Thread.sleep(200));
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(marketing));
        assertEquals(null, listed(controller, campaign.getItemId()));
    }

    /** The campaign list's reload: the campaign with the id, failing if it is listed twice. */
    private static MarketingCampaign listed(GUIController controller, long id) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.reloadCampaigns(false, null, loaded);
        MarketingCampaign found = null;
        for (Object o : (List<?>) loaded.await())
        {
            if (((MarketingCampaign) o).getItemId() == id)
            {
                assertEquals("listed twice", null, found);
                found = (MarketingCampaign) o;
            }
        }
        return found;
    }
}
