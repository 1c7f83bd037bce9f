/*
 * Builds a credit memo report for a return order from an accounting template, opens it as a new
 * selected tab, and may then start follow-up processing of the returned aids. compute creates the
 * ReportPanel, adds and selects its tab, logs, and returns the panel or the caught exception.
 * prepare re-enables the interface, restores the ready status, runs the returned-aid follow-up,
 * then reports any exception through the controller and errorHandler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class CreditMemosTask extends BackgroundTask {

  final AccountingTemplate template;
  final ReturnOrder order;
  final Client client;
  final boolean notify;
  /**
   * Must not be null when compute fails, because prepare calls handleError on it without a check.
   */
  final ResultPanel errorHandler;
  final GUIController controller;

  CreditMemosTask(GUIController controller, AccountingTemplate template, ReturnOrder order, Client client,
                  boolean notify, ResultPanel errorHandler) {

    this.controller = controller;
    this.template = template;
    this.order = order;
    this.client = client;
    this.notify = notify;
    this.errorHandler = errorHandler;

  }

  @Override
  public Object compute() {

    try {
      controller.omsClient.setStatusMessage(controller.labels.getString("CREATE_CREDITS_STATUS_MESSAGE"));
      ReportPanel rp = new ReportPanel(2,
          template.getFilename(), order, client, controller.globalSettings, controller.labels,
          notify);
      String title = controller.labels.getString("CREATE_CREDITS_PANEL_TITLE");
      JTabbedPane tabs = controller.omsClient.getTabbedPane();
      tabs.addTab(title,
          new ImageIcon(getClass().getResource(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))),
          rp);
      tabs.setSelectedComponent(rp);
      controller.log.info("Finished displaying credit memos.");
      return rp;

    } catch (Exception ex) {
      controller.log.error("Cannot display credit memos", ex);
      return ex;
    }

  }

  @Override
  public void prepare() {

    controller.setInterfaceEnabled(true);
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

    //Follow up on returned aids that are not going back to stock:
    if (order.getReturnedAids().size() > 0 && !order.isReturningToStock() && controller.currentUser.hasPrivilege(32L)) {

      // This runs before the result check, so the follow-up can happen even when the panel could
      // not be built. It needs at least one returned aid, an order that is not returning to stock,
      // and privilege 32 on the current user.
      controller.processReturnedAids(new ReturnOrderID(order.getOrderId()), client, notify, null);

    }

    Object result = getResult();
    if (result instanceof Exception) {

      controller.handleException((Exception)result);
      errorHandler.handleError();

    }

  }

}
