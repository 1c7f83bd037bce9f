/*
 * Creates a bundle through the service after checking the locally held settings for another bundle
 * with the same description, then adds the saved bundle to those settings and notifies the
 * callback. compute never throws: any exception, including the duplicate check, is returned as the
 * result so prepare can tell failure from success by its type.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task to add a new bundle.
 */
class AddBundleTask extends BackgroundTask {

    final Bundle bundle;
    final ResultCallback callback;
    final GUIController controller;

    AddBundleTask(GUIController controller, Bundle bundle, ResultCallback callback) {
        this.controller = controller;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The name lookup uses the description, so two bundles with equal descriptions count
            // as duplicates.
            if (controller.globalSettings.getBundleByName(bundle.getDescription()) != null) {
                throw new DuplicateItemException();
            }
            Long bundleId = controller.omsService.createBundle(bundle);
            // The service's id is stored on the same object that is returned and later added to
            // the settings.
            bundle.setItemId(bundleId);
            return bundle;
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
            Bundle bundle = (Bundle) result;
            controller.globalSettings.addGenericListItem(bundle);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
