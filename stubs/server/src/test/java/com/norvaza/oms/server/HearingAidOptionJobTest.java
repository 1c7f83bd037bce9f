package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * ADM-2 in the running client: the setup's Manufacturer Options node shows (the clinic setting
 * AID_OPTIONS_CATALOGUE), a new option is saved the way HearingAidModelOptionDialog saves it
 * (GUIController.saveModelOptions) and ManufacturerOptionPricingPanel's list (the settings'
 * hearing-aid options) holds it with its manufacturer and prices.
 */
public class HearingAidOptionJobTest
{
    @Test
    public void aNewManufacturerOptionIsListedWithItsPrices() throws Exception
    {
        GUIController controller = ClientSession.controller();
        assertTrue(OMSClient.isAidOptionsCatalogue());
        HearingAidModelOption option = new HearingAidModelOption();
        option.setModelId(0);
        option.setName("Telecoil " + System.nanoTime());
        option.setActive(true);
        option.setManufacturerId(OMSClient.getGlobalSettings().getManufacturers().iterator().next().getItemId());
        option.setVendorPrice(new BigDecimal("120.00"));
        option.setClientPrice(new BigDecimal("300.00"));
        List<HearingAidModelOption> options = new ArrayList<HearingAidModelOption>();
        options.add(option);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveModelOptions(options, false, false, false, saved);
        saved.await();

        HearingAidModelOption listed = null;
        for (HearingAidModelOption o : OMSClient.getGlobalSettings().getHearingAidOptions())
        {
            if (option.getName().equals(o.getName()))
            {
                listed = o;
            }
        }
        assertTrue(listed != null && listed.getItemId() > 0);
        assertEquals(option.getManufacturerId(), listed.getManufacturerId());
        assertEquals(0, new BigDecimal("300.00").compareTo(listed.getClientPrice()));
        assertEquals(0, new BigDecimal("120.00").compareTo(listed.getVendorPrice()));
    }
}
