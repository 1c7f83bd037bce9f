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

    private static Collection<?> templates(GUIController controller) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showMarketingCampaignTemplatePage(loaded);
        return (Collection<?>) loaded.await();
    }
}
