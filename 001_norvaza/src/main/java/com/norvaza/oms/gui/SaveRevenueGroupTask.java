/*
 * Saves a revenue group after refusing a duplicate description. compute looks up an existing group
 * with the same description in the global settings; if one exists with a different item id, it
 * throws DuplicateItemException, which is caught and returned like any other failure. Otherwise
 * the service creates or updates the group, the returned id is written back onto the group, and
 * the group is the result. On success prepare also updates the group in the global settings.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------************************
class SaveRevenueGroupTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  SaveRevenueGroupTask(GUIController controller, RevenueGroup rg, ResultCallback cb) {
    this.controller = controller;
    group = rg;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      RevenueGroup rg = controller.globalSettings.getRevenueGroupByDesc(group.getDescription());
      // A match with the same item id is this group itself, so resaving it is allowed; e.g.
      // existing id 4 with group id 4 passes, while existing id 4 with group id 9 throws.
      if (rg != null && rg.getItemId() != group.getItemId())
        throw new DuplicateItemException(
                "Revenue group with name " + rg.getDescription() +
                " already exists...notifying user");

      long id = controller.omsService.createOrUpdateRevenueGroup(group);
      // The id is written back before returning so the settings update and the callback both see
      // the stored id, including one the service assigns.
      group.setItemId(id);
      return group;
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      callback.handleError();
    } else {
      // The settings are updated only after success, with the same group object now carrying its
      // id.
      controller.globalSettings.updateRevenueGroup(group);
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final RevenueGroup group;
  final ResultCallback callback;
  final GUIController controller;
}
