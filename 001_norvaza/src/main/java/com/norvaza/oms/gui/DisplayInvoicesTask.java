/*
 * Shows a client order's invoices or estimates. When the order's invoice template is a Word
 * document, the work goes to controller.displayWordInvoice with all display options. Otherwise an
 * invoice viewer panel is opened as a new, selected tab. compute returns null on success or the
 * caught exception. prepare re-enables the interface, resets the status message and passes any
 * exception to the controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

class DisplayInvoicesTask extends BackgroundTask {

    final ClientOrder order;

    final Client client;

    final boolean includeDetails;

    final ResultPanel callback;

    final boolean singleCopy;

    final List invoiceLines;

    final boolean sendEmail;

    final boolean saveToFile;

    final AccountingTemplate template;

    final GUIController controller;

    DisplayInvoicesTask(GUIController controller, ClientOrder order, Client client, boolean includeDetails, ResultPanel callback, boolean singleCopy, List invoiceLines, boolean sendEmail, boolean saveToFile, AccountingTemplate template) {
        super();
        this.controller = controller;
        this.order = order;
        this.client = client;
        this.includeDetails = includeDetails;
        this.callback = callback;
        this.singleCopy = singleCopy;
        this.invoiceLines = invoiceLines;
        this.sendEmail = sendEmail;
        this.saveToFile = saveToFile;
        this.template = template;
    }

    @Override
    public Object compute() {
        try {
            controller.omsClient.setStatusMessage(controller.labels.getString("CREATE_INVOICES_STATUS_MESSAGE"));
            if (order.getClientInvoiceTemplate().isWordDocument()) {
                // callback, includeDetails, invoiceLines, sendEmail and saveToFile reach only this
                // Word path. The viewer panel below uses only order, client and singleCopy.
                controller.displayWordInvoice(order, client, includeDetails, callback, singleCopy, invoiceLines, sendEmail, saveToFile);
            } else {
                ClientOrder displayedOrder = order;
                // An order without an invoice number is reloaded from the service, so the panel
                // shows the stored order instead of the one passed in.
                if (displayedOrder.getInvoiceNumber() == null)
                    displayedOrder = controller.omsService.getClientOrder(order);
                // The reloaded order's template is overwritten with the one on the passed order,
                // so the caller's template choice wins.
                displayedOrder.setClientInvoiceTemplate(order.getClientInvoiceTemplate());
                OMSInvoiceViewerPanel invoiceViewerPanel = new OMSInvoiceViewerPanel(displayedOrder, client, controller, singleCopy);
                String title = controller.labels.getString("CREATE_INVOICES_PANEL_TITLE");
                JTabbedPane tabbedPane = controller.omsClient.getTabbedPane();
                tabbedPane.addTab(title, new ImageIcon(getClass().getResource(controller.labels.getString("TAB_GENERIC_PRINT_ICON"))), invoiceViewerPanel);
                tabbedPane.setSelectedComponent(invoiceViewerPanel);
            }
            // A template type of 2 is logged as estimates and any other type as invoices; only the
            // log text differs.
            if (template.getTemplateType() == 2)
                controller.log.info("Finished displaying estimates.");
            else
                controller.log.info("Finished displaying invoices.");
            return null;
        } catch (Exception exception) {
            controller.log.error("Cannot display estimates/invoices", exception);
            return exception;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        if (result instanceof Exception)
            controller.handleException((Exception)result);
    }
}
