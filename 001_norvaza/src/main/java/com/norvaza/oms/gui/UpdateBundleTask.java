/*
 * Saves changes to a bundle through the service, refusing them when another bundle in the locally
 * held settings has the same description, then replaces the bundle in those settings and notifies
 * the callback with a null result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to update a bundle.
 */
class UpdateBundleTask extends BackgroundTask {

    final Bundle bundle;
    final ResultCallback callback;
    final GUIController controller;

    UpdateBundleTask(GUIController controller, Bundle bundle, ResultCallback callback) {
        this.controller = controller;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // Example: renaming bundle 5 to a description held by bundle 8 raises
            // DuplicateItemException; keeping bundle 5's own description passes because the item
            // found has id 5.
            if (controller.globalSettings.getBundleByName(bundle.getDescription()) != null
                    && bundle.getItemId() != controller.globalSettings.getBundleByName(bundle.getDescription()).getItemId()) {
               throw new DuplicateItemException();
            }
            controller.omsService.updateBundle(bundle);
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
            // The local copy is updated only after the service call has succeeded.
            controller.globalSettings.updateGenericListItem(bundle);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
