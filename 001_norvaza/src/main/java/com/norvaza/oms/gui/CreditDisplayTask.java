/*
 * Builds a report viewer panel for a credit and its receiver from the template's file. It adds the
 * panel as a new, selected tab in the client's tabbed pane and returns the panel as the result.
 * Any exception is logged and returned instead. prepare then re-enables the interface and resets
 * the status message. Only on failure does it hand the exception to the controller and call
 * callback.handleError; on success the callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class CreditDisplayTask extends BackgroundTask {

    final AccountingTemplate template;

    final Credit credit;

    final CreditReceiver receiver;

    final ResultPanel callback;

    final GUIController controller;

    CreditDisplayTask(GUIController controller, AccountingTemplate template, Credit credit, CreditReceiver receiver, ResultPanel callback) {
        super();
        this.controller = controller;
        this.template = template;
        this.credit = credit;
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The status message is set before the panel is built, and prepare replaces it with
            // the ready message whatever the outcome.
            controller.omsClient.setStatusMessage(controller.labels.getString("CREATE_CREDITS_STATUS_MESSAGE"));
            ReportPanel viewerPanel = new ReportPanel(2, template.getFilename(), credit, receiver, controller.globalSettings, controller.labels);
            String title = controller.labels.getString("CREATE_CREDITS_PANEL_TITLE");
            JTabbedPane tabbedPane = controller.omsClient.getTabbedPane();
            tabbedPane.addTab(title, new ImageIcon(getClass().getResource(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))), viewerPanel);
            // Selecting the new tab brings the credit view to the front as soon as it is added.
            tabbedPane.setSelectedComponent(viewerPanel);
            controller.log.info("Finished displaying credit.");
            return viewerPanel;
        } catch (Exception exception) {
            controller.log.error("Cannot display credit", exception);
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        }
    }
}
