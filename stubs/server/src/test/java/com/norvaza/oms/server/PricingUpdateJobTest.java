package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.pricingupdate.HearingAidModelUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * PRU-1 in the running client: a pricing update released as ReleasePricingUpdateDialog releases it
 * (GUIController.showPricingUpdate) waits as new (status 1); applied as PricingUpdatePanel's Apply
 * does after its confirmation (applyPricingUpdates), the model takes the new price and the panel's
 * next load shows the update applied (status 2); deleted and reactivated as its Delete button does
 * (updatePricingUpdateStatus), the next loads show it deleted (3), then new again (1). PRU-2's
 * import: models read from a manufacturer's list as ReleasePricingUpdatePanel reads them (numbered
 * by row from 0) and imported as ImportConfirmDialog imports them (addHearingAidModels) come back
 * as new models of their own, the models held before unchanged; and its release: a model's price
 * changed by the update master (saveSaleables, as HearingAidModelDialog2 saves it) is listed in
 * ReleasePricingUpdatePanel's load (loadPricingUpdate) with its old and new price, and released as
 * ReleasePricingUpdateDialog releases it, the clinics' review list shows it new.
 */
public class PricingUpdateJobTest
{
    @Test
    public void aReleasedPricingUpdateIsAppliedToTheModel() throws Exception
    {
        GUIController controller = ClientSession.controller();
        HearingAidModel model = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(0);
        BigDecimal newPrice = model.getClientPrice().add(new BigDecimal("100.00"));
        PricingUpdate update = release(controller, model, newPrice);
        assertEquals(1, update.getStatusId());

        ClientSession.Result applied = new ClientSession.Result();
        List<PricingUpdate> confirmed = new ArrayList<PricingUpdate>();
        confirmed.add(update);
        controller.applyPricingUpdates(confirmed, applied);
        Collection<?> changed = (Collection<?>) applied.await();
        assertEquals(1, changed.size());
        assertEquals(0, newPrice.compareTo(((HearingAidModel) changed.iterator().next()).getClientPrice()));
        assertEquals(2, find(controller, update.getUpdateId()).getStatusId());
    }

    @Test
    public void aDeletedPricingUpdateIsReactivated() throws Exception
    {
        GUIController controller = ClientSession.controller();
        HearingAidModel model = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(0);
        PricingUpdate update = release(controller, model, model.getClientPrice().add(BigDecimal.ONE));
        List<PricingUpdate> selected = new ArrayList<PricingUpdate>();
        selected.add(update);
        for (int status : new int[] { 3, 1 })
        {
            ClientSession.Result done = new ClientSession.Result();
            controller.updatePricingUpdateStatus(selected, status, done);
            done.await();
            assertEquals(status, find(controller, update.getUpdateId()).getStatusId());
        }
    }

    @Test
    public void modelsImportedFromAListAreAddedAsNewModels() throws Exception
    {
        GUIController controller = ClientSession.controller();
        HearingAidModel held = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(0);
        List<HearingAidModel> rows = new ArrayList<HearingAidModel>();
        for (int row = 0; row < 2; row++)
        {
            HearingAidModel m = new HearingAidModel();
            m.setModelId(row);
            m.setName("Imported " + row + " " + System.nanoTime());
            m.setDescription(m.getName());
            m.setManufacturer(held.getManufacturer());
            m.setStyle(held.getStyle());
            m.setTechnology(OMSClient.getGlobalSettings().getHearingAidTechnology(3L));
            m.setVendorPrice(new BigDecimal("950.00"));
            m.setClientPrice(new BigDecimal("950.00"));
            m.setCatalogNo("");
            // the update master's accounts, as ReleasePricingUpdatePanel reads a row
            m.setIncomeAccountId(2L);
            m.setExpenseAccountId(12L);
            rows.add(m);
        }
        ClientSession.Result imported = new ClientSession.Result();
        controller.addHearingAidModels(rows, imported);
        List<?> models = (List<?>) imported.await();
        assertEquals(2, models.size());
        for (int i = 0; i < 2; i++)
        {
            HearingAidModel m = (HearingAidModel) models.get(i);
            assertEquals(rows.get(i).getName(), m.getName());
            assertTrue("an imported model took a held model's id", m.getItemId() > held.getItemId());
            assertEquals(3L, m.getTechnology().getItemId());
            // the model screens find the accounts it is sold and bought to
            assertTrue(OMSClient.getGlobalSettings().getIncomeAccount(m.getIncomeAccountId()).isActive());
            assertTrue(OMSClient.getGlobalSettings().getExpenseAccount(m.getExpenseAccountId()).isActive());
        }

        // an imported model's cost changed by the update master on its model screen, whose blank
        // catalog number it reads as none, is listed with the cost change alone
        System.setProperty("oms.clinic.updateMaster", "true");
        try
        {
            HearingAidModel edited = (HearingAidModel) ((HearingAidModel) models.get(0)).cloneListItem();
            edited.setCatalogNo(null);
            edited.setVendorPrice(new BigDecimal("975.00"));
            ClientSession.Result saved = new ClientSession.Result();
            controller.saveSaleables(new ArrayList<HearingAidModel>(List.of(edited)), true, true, false, saved);
            saved.await();
            ClientSession.Result prepared = new ClientSession.Result();
            controller.loadPricingUpdate(prepared);
            com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel listed = new com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel(controller.labels);
            listed.setItems(((PricingUpdate) prepared.await()).getUpdatedItems());
            String changes = null;
            for (int row = 0; row < listed.getRowCount(); row++)
            {
                changes = ((HearingAidModelUpdate) listed.getItemAt(row)).getItemId() == edited.getItemId()
                        ? (String) listed.getValueAt(row, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.CHANGES_COLUMN) : changes;
            }
            assertEquals(controller.labels.getString("PRICING_UPDATE_PRICING_CHANGE"), changes);
        }
        finally
        {
            System.clearProperty("oms.clinic.updateMaster");
        }
    }

    @Test
    public void aModelChangedByTheUpdateMasterIsReleasedToTheClinics() throws Exception
    {
        GUIController controller = ClientSession.controller();
        System.setProperty("oms.clinic.updateMaster", "true");
        try
        {
            HearingAidModel model = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(1);
            HearingAidModel changed = (HearingAidModel) model.cloneListItem();
            changed.setVendorPrice(model.getVendorPrice().add(new BigDecimal("50.00")));
            List<HearingAidModel> copies = new ArrayList<HearingAidModel>();
            copies.add(changed);
            ClientSession.Result saved = new ClientSession.Result();
            controller.saveSaleables(copies, true, true, false, saved);
            saved.await();

            ClientSession.Result prepared = new ClientSession.Result();
            controller.loadPricingUpdate(prepared);
            PricingUpdate unreleased = (PricingUpdate) prepared.await();
            HearingAidModelUpdate item = null;
            for (Object i : unreleased.getUpdatedItems())
            {
                if (((HearingAidModelUpdate) i).getItemId() == model.getItemId())
                {
                    item = (HearingAidModelUpdate) i;
                }
            }
            assertEquals(0, model.getVendorPrice().compareTo(item.getOldVendorPrice()));
            assertEquals(0, changed.getVendorPrice().compareTo(item.getNewVendorPrice()));

            // the row picked in ReleasePricingUpdatePanel, released as ReleasePricingUpdateDialog releases
            // it: a new update of its change
            com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel rows = new com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel(controller.labels);
            rows.setItems(unreleased.getUpdatedItems());
            ArrayList<PricingUpdateItem> picked = new ArrayList<PricingUpdateItem>();
            for (int row = 0; row < rows.getRowCount(); row++)
            {
                if (((HearingAidModelUpdate) rows.getItemAt(row)).getItemId() == model.getItemId())
                {
                    picked.add((PricingUpdateItem) rows.getItemAt(row));
                }
            }
            String description = "Released " + System.nanoTime();
            ClientSession.Result released = new ClientSession.Result();
            controller.showPricingUpdate(new PricingUpdate(0, new Date(), description, picked, 2, false), false, released);
            released.await();
            PricingUpdate listed = null;
            ClientSession.Result reviewed = new ClientSession.Result();
            controller.loadPricingUpdates(reviewed);
            for (Object o : (Collection<?>) reviewed.await())
            {
                listed = description.equals(((PricingUpdate) o).getDescription()) ? (PricingUpdate) o : listed;
            }
            assertEquals(1, listed.getStatusId());
            assertEquals(1, listed.getUpdatedItems().size());
            // and the released change leaves the update being prepared
            ClientSession.Result left = new ClientSession.Result();
            controller.loadPricingUpdate(left);
            for (Object i : ((PricingUpdate) left.await()).getUpdatedItems())
            {
                assertTrue(((HearingAidModelUpdate) i).getItemId() != model.getItemId());
            }
        }
        finally
        {
            System.clearProperty("oms.clinic.updateMaster");
        }
    }

    @Test
    public void aCoverageUpdatesVendorPriceChangeIsListedAsAPriceChange() throws Exception
    {
        GUIController controller = ClientSession.controller();
        HearingAidModel model = (HearingAidModel) OMSClient.getGlobalSettings().getHearingAidModels().get(0);
        // an insurer's coverage of the model whose vendor price alone changes, and one whose client price alone changes
        ArrayList<PricingUpdateItem> items = new ArrayList<PricingUpdateItem>();
        items.add(coverageUpdate(model, "900.00", "950.00", "1500.00", "1500.00"));
        items.add(coverageUpdate(model, "900.00", "900.00", "1500.00", "1600.00"));
        String description = "Coverage " + System.nanoTime();
        ClientSession.Result released = new ClientSession.Result();
        controller.showPricingUpdate(new PricingUpdate(0, new Date(), description, items, 2, false), false, released);
        released.await();
        PricingUpdate listed = null;
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadPricingUpdates(loaded);
        for (Object o : (Collection<?>) loaded.await())
        {
            listed = description.equals(((PricingUpdate) o).getDescription()) ? (PricingUpdate) o : listed;
        }

        // the update picked in the review list shows its changes
        com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel rows = new com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel(controller.labels);
        rows.setItems(listed.getUpdatedItems());
        String insurer = OMSClient.getGlobalSettings().getInsurer(new com.norvaza.oms.common.insurer.InsurerID(1, 1, null, true)).getName();
        assertEquals(insurer + " " + controller.labels.getString("PRICING_UPDATE_PRICING_CHANGE"),
                rows.getValueAt(0, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.CHANGES_COLUMN));
        assertEquals("900.00", rows.getValueAt(0, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.OLD_VALUE_COLUMN));
        assertEquals("950.00", rows.getValueAt(0, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.NEW_VALUE_COLUMN));
        // the vendor prices it shows are unchanged in the other: no price change is listed
        assertEquals(insurer, rows.getValueAt(1, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.CHANGES_COLUMN));
        assertEquals("", rows.getValueAt(1, com.norvaza.oms.gui.pricingupdate.PricingUpdateChangesTableModel.NEW_VALUE_COLUMN));
    }

    /** An insurer's (1) coverage update of the model, its catalog number unchanged, as the update master releases it. */
    private static PricingUpdateItem coverageUpdate(HearingAidModel model, String oldVendorPrice, String newVendorPrice, String oldClientPrice,
            String newClientPrice)
    {
        com.norvaza.oms.pricingupdate.InsurerHearingAidModelCoverageUpdate item = new com.norvaza.oms.pricingupdate.InsurerHearingAidModelCoverageUpdate();
        Beans.set(item, "updateItemType", 1);
        Beans.set(item, "itemDescription", model.getDescription());
        Beans.set(item, "manufacturerId", model.getManufacturerId());
        Beans.set(item, "insurerId", 1L);
        Beans.set(item, "oldVendorPrice", new BigDecimal(oldVendorPrice));
        item.setNewVendorPrice(new BigDecimal(newVendorPrice));
        Beans.set(item, "oldClientPrice", new BigDecimal(oldClientPrice));
        Beans.set(item, "newClientPrice", new BigDecimal(newClientPrice));
        Beans.set(item, "oldCatalogNo", "C-100");
        Beans.set(item, "newCatalogNo", "C-100");
        return item;
    }

    /** Releases an update of the model's client price and answers it as the review list loads it. */
    private static PricingUpdate release(GUIController controller, HearingAidModel model, BigDecimal newPrice) throws Exception
    {
        HearingAidModelUpdate item = new HearingAidModelUpdate();
        Beans.set(item, "itemId", model.getItemId());
        Beans.set(item, "itemDescription", model.getDescription());
        item.setNewClientPrice(newPrice);
        String description = "Prices " + System.nanoTime();
        ArrayList<PricingUpdateItem> items = new ArrayList<PricingUpdateItem>();
        items.add(item);
        ClientSession.Result released = new ClientSession.Result();
        controller.showPricingUpdate(new PricingUpdate(0, new Date(), description, items, 2, false), false, released);
        released.await();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadPricingUpdates(loaded);
        for (Object o : (Collection<?>) loaded.await())
        {
            if (description.equals(((PricingUpdate) o).getDescription()))
            {
                assertTrue(((PricingUpdate) o).isPending());
                return (PricingUpdate) o;
            }
        }
        throw new AssertionError("the released update is not listed");
    }

    private static PricingUpdate find(GUIController controller, Integer updateId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadPricingUpdates(loaded);
        for (Object o : (Collection<?>) loaded.await())
        {
            if (updateId.equals(((PricingUpdate) o).getUpdateId()))
            {
                return (PricingUpdate) o;
            }
        }
        throw new AssertionError("update " + updateId + " is not listed");
    }
}
