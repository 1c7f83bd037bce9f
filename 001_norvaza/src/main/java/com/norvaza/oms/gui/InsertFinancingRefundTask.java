/*
 * Records one financing refund for the current user's branch through the OMS service in the
 * background. compute returns null when the insert succeeds and the exception when it fails, so
 * prepare either hands the exception to the controller or sets the ready status. No callback is
 * involved; success shows only through the status message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.carecredit.FinancingRefund;
import com.norvaza.oms.gui.common.BackgroundTask;

// -----------------------------------------------------------------------------
class InsertFinancingRefundTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  InsertFinancingRefundTask(GUIController controller, FinancingRefund refund) {
    this.controller = controller;
    this.refund = refund;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    // Null is the success marker; any value the service returns is not kept.
    Object result = null;
    try {
      controller.omsService.insertFinancingRefund(refund, controller.currentUser.getBranchId());
    } catch (Exception x) {
      result = x;
    }

    return result;
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
    }
  }

  final FinancingRefund refund;
  final GUIController controller;
}
