/*
 * Creates a manufacturer through the service after rejecting a name already present in the locally
 * held settings, then registers it locally. On success prepare also seeds the local repair list
 * with one zero-priced repair per repair type for the new manufacturer, copying account and tax
 * fields from the first repair in that list. Failures, including the duplicate check, come back
 * from compute as the result and go to the controller and the callback's error path.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * Task to add a new manufacturer.
 *
 */
class AddManufacturerTask extends BackgroundTask {

    final Manufacturer manufacturer;
    final ResultCallback callback;
    final GUIController controller;

    AddManufacturerTask(GUIController controller, Manufacturer manufacturer, ResultCallback callback) {
        this.controller = controller;
        this.manufacturer = manufacturer;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // A non-null lookup by name means the name is taken, whatever that item's id is.
            if (controller.globalSettings.getManufacturerByName(manufacturer.getName()) != null) {
               throw new DuplicateItemException();
            }
            Long manufacturerId = controller.omsService.createManufacturer(manufacturer);
            // Setting the id here matters: prepare uses getItemId() as the manufacturer of each
            // seeded repair.
            manufacturer.setItemId(manufacturerId);
            return manufacturer;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        } else {
            Manufacturer newManufacturer = (Manufacturer) result;
            controller.globalSettings.addGenericListItem(newManufacturer);
            // a repair for every repair type is added for the new manufacturer, based on the first existing repair
            if (!controller.globalSettings.getRepairs().isEmpty()) {
                Repair baseRepair = (Repair) controller.globalSettings.getRepairs().get(0);
                // Skipped when no repair is in the model yet. Copies
                // accounting ids and tax codes from that repair, with both amounts set to zero.
                for (RepairType repairType : (List<RepairType>) (List) controller.globalSettings.getRepairTypes()) {
                    // Example: with three repair types, three repairs are appended, each with null
                    // second and tenth arguments, the flag true and that type's id as the last
                    // argument.
                    Repair newMaufacturerRepair = new Repair(newManufacturer.getItemId(), null,
                            baseRepair.getAccountingId(), baseRepair.getIncomeAccountId(),
                            baseRepair.getExpenseAccountId(), BigDecimal.valueOf(0), BigDecimal.valueOf(0),
                            baseRepair.getVendorTaxCode(), baseRepair.getClientTaxCode(),
                            null, true, repairType.getItemId());
                    // Only the local list is changed; no service call saves these repairs here.
                    controller.globalSettings.getRepairs().add(newMaufacturerRepair);
                }
            }
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
