/*
 * Saves changes to a manufacturer through the service, refusing them when a different manufacturer
 * in the locally held settings already has the same name, then replaces it in those settings and
 * gives the callback a null result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a manufacturer.
 *
 */
class UpdateManufacturerTask extends BackgroundTask {

    final Manufacturer manufacturer;
    final ResultCallback callback;
    final GUIController controller;

    UpdateManufacturerTask(GUIController controller, Manufacturer manufacturer, ResultCallback callback) {
        this.controller = controller;
        this.manufacturer = manufacturer;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Example: renaming manufacturer 3 to a name held by manufacturer 7 throws
            // DuplicateItemException; keeping manufacturer 3's current name finds item 3 itself
            // and proceeds.
            if (controller.globalSettings.getManufacturerByName(manufacturer.getName()) != null
                    && manufacturer.getItemId() != controller.globalSettings.getManufacturerByName(manufacturer.getName()).getItemId()) {
               throw new DuplicateItemException();
            }
            controller.omsService.updateManufacturer(manufacturer);
            return null;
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
            // The local repair list is not changed by an update.
            controller.globalSettings.updateGenericListItem(manufacturer);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
