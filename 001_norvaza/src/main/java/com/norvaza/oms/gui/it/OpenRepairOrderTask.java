/*
 * Shows a printable repair order in a new, selected tab and then processes it. compute resolves
 * the order, either from the ClientOrderID itself when it is already a ClientOrder or by loading
 * it from the service. It then loads the order's client, picks an accounting template, builds a
 * ReportPanel from the template's file, adds it to the main tabbed pane and calls
 * processRepairOrder. All of this, including the modal template dialog, runs inside compute, where
 * any exception is logged and returned. prepare restores the interface and status, then reports
 * the error or signals the callback.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class OpenRepairOrderTask extends BackgroundTask {

    final ClientOrderID orderId;
    final ResultPanel callback;
    final GUIController_IT controller;

    OpenRepairOrderTask(GUIController_IT controller, ClientOrderID orderId, ResultPanel callback) {
        this.controller = controller;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            ClientOrder order = null;
            // Passing a full ClientOrder skips the service lookup.
            if (!(orderId instanceof ClientOrder)) {
                order = controller.omsService.getClientOrder(orderId);
            }
            else {
                order = (ClientOrder) orderId;
            }
            Client client = controller.omsService.getClient(order.getClientId());
            Object selectedValue = null;
            AccountingTemplate selectedTemplate = null;

            // Templates come from global settings with the arguments 6 and true; the size of this
            // collection decides whether the user is asked.
            Collection repairOrderTemplates =
                    controller.globalSettings.getAccountingTemplates(6L, true, null);

            // If an order has more than one template assigned to it, only then display a dialog for template choice.
            if (repairOrderTemplates.size() > 1) {
                ListSelectionDialog dialog =
                        new ListSelectionDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("SELECT_TEMPLATE_DIALOG_TITLE"), true,
                                repairOrderTemplates, true, selectedValue, true, controller.labels);
                dialog.addWindowListenerToBringDialogToFront();
                // The dialog is created modal, so setVisible returns after it closes; the choice
                // is then read from ListSelectionDialog's static getResult, with selectedValue
                // still null as the initial selection.
                dialog.setVisible(true);
                selectedTemplate = (AccountingTemplate) ListSelectionDialog.getResult();
            }
            else {
                // With exactly one template it is used directly; with none, index 0 is out of
                // bounds and the exception goes to the catch below.
                selectedTemplate = (AccountingTemplate) repairOrderTemplates.toArray()[0];
            }
            ReportPanel reportPanel = new ReportPanel(5,
                    selectedTemplate.getFilename(), order, client, controller.globalSettings, controller.labels);
            String tabName = controller.labels.getString("CREATE_REPAIR_ORDER_PANEL_TITLE");

            JTabbedPane tabbedPane = controller.omsClient.getTabbedPane();
            tabbedPane.addTab(tabName, new ImageIcon(getClass().getResource(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))),
                    reportPanel);
            // The new tab is selected at once, unlike the ASL invoice tab, which is only added.
            tabbedPane.setSelectedComponent(reportPanel);
            controller.log.info("Finished displaying repair order");

            // Runs after the tab is shown; if it throws, the tab stays open while prepare reports
            // the error and the callback gets no success.
            controller.processRepairOrder(order, client);
            return null;
        }
        catch (Exception e) {
            // Logged here and reported again through handleException in prepare.
            controller.log.error(e);
            return e;
        }
    }

    @Override
    public void prepare() {
        // The callback gets handleSuccess only when compute did not fail.
        controller.setInterfaceEnabled(true);
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // callback is used without a null check, so callers must supply one.
            callback.handleSuccess(null);
        }
    }
}
