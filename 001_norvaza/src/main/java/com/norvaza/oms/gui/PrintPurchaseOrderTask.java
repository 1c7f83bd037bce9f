/*
 * Prepares and displays a purchase-order report for a stock order. compute copies the order's
 * notes onto every stock aid order, builds a value map with those records plus vendor shipping and
 * billing information looked up for the order's trip and its billing trip, picks one of two report
 * templates by privilege and asks the controller to show the report; it returns the order id or
 * the caught exception. prepare notifies the optional callback on success, re-enables the
 * interface, resets the status and reports any exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// -----------------------------------------------------************************
class PrintPurchaseOrderTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  PrintPurchaseOrderTask(GUIController controller, StockOrder order, long vendorId, ResultPanel cb) {
    this.controller = controller;
    this.order = order;
    // The vendorId argument is stored as branchId and used as the second key for both vendor
    // information lookups.
    branchId = vendorId;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    Object result;
    try {
      HashMap valueMap = new HashMap();
      StockAidOrder toSet;

      // need to set order notes for each record
      for (Iterator i = order.getStockAidOrders().iterator(); i.hasNext();) {
        toSet = (StockAidOrder) i.next();
        // Every record gets the parent order's notes because only the stock aid order list, not
        // the order itself, is put into the report values.
        toSet.setOrderNotes(order.getNotes());
      }

      valueMap.put("stockAidOrders", order.getStockAidOrders());

      // The billing trip falls back to the order's own trip when none is set; e.g. billing trip
      // null and trip 7 gives billTripId 7, so shipping and billing information come from the same
      // trip.
      long billTripId = order.getBillingTrip() != null ? order.getBillingTrip().longValue() : order.getTripId();

      List shippingInfo = controller.globalSettings.getClinicVendorInformationDTO(order.getTripId(), branchId);
      List billingInfo = controller.globalSettings.getClinicVendorInformationDTO(billTripId, branchId);

      // GUIUtil adds the vendor shipping and billing details to valueMap from the two lookups and
      // both trip ids.
      GUIUtil.populateVendorShippingBillingAccountInfo(
              GUIUtil.getOMSParentFrame(), valueMap, controller.labels,
              shippingInfo, billingInfo, null, order.getTripId(), billTripId);

      ReportTemplate r = new ReportTemplate();
      r.setReportType(13);

      // Users holding privilege 32 get purchaseOrder.jasper; all others get
      // purchaseOrderNoCost.jasper.
      r.setFilename(controller.currentUser.hasPrivilege(32L)
                    ? "com/norvaza/oms/reporting/jasper/reports/purchaseOrder.jasper"
                    : "com/norvaza/oms/reporting/jasper/reports/purchaseOrderNoCost.jasper");

      r.setDescription(controller.labels.getString("PURCHASE_ORDER_REPORT_LABEL"));

      // The report is shown inside compute, before prepare runs; a failure anywhere above is
      // logged and returned as the result.
      controller.showReport(r, valueMap);

      result = order.getOrderId();
    } catch (Exception x) {
      // Failures are logged with the order id and also returned so prepare can report them to the
      // user.
      controller.log.error("Cannot display purchase order " + order.getOrderId(), x);
      result = x;
    }

    return result;
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    // The callback is told success only when the result is not an exception.
    if (callback != null && !(getResult() instanceof Exception))
      callback.handleSuccess(null);

    // The success notification above happens before the interface is re-enabled and before any
    // exception is reported.
    controller.setInterfaceEnabled(true);
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
    Object obj = getResult();
    if (obj instanceof Exception)
      controller.handleException((Exception) obj);
  }

  final StockOrder order;
  final long branchId;
  final ResultPanel callback;
  final GUIController controller;
}
