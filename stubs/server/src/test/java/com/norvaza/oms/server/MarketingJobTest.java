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
