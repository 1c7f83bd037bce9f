package com.norvaza.oms.gui;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * This task saves a {@link GenericListItem}, creating it when it has no item ID yet and updating
 * it otherwise.
 */
class SaveGenericListItemTask extends BackgroundTask {
    final GUIController controller;
    final GenericListItem item;
    final GenericListItem updatedItem;
    final ResultCallback callback;

    /**
     * Creates a new <code>SaveGenericListItemTask</code>.
     *
     * @param controller
     *          The <code>GUIController</code> that created this task.
     * @param item
     *          The list item to be created or updated.
     * @param updatedItem
     *          The second list item passed along when updating.
     * @param callback
     *          Callback for the save result.
     */
    SaveGenericListItemTask(GUIController controller, GenericListItem item,
            GenericListItem updatedItem, ResultCallback callback) {
        this.controller = controller;
        this.item = item;
        this.updatedItem = updatedItem;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // An item ID of zero means the item has not been saved yet, so it is created. Any
            // other ID updates it, with updatedItem passed along. An exception is returned rather
            // than thrown so that prepare() can report it.
            return (item.getItemId() == 0 ? controller.omsService.createGenericListItem(item) :
                controller.omsService.updateGenericListItem(item, updatedItem));
        } catch (Exception ex) {
            return ex;
        }
    }

    @Override
    public void prepare() {
        controller.refreshState(true);

        // Process the service request now
        Object result = getResult();
        // A returned Exception marks failure. The controller reports it first, and then the
        // callback gets handleError.
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

}
