/*
 * Builds and shows a credit-return view for one return order. compute loads the order by ID and
 * uses the given template or, when none was given, collects candidates from the global settings
 * plus those for the manufacturer of the order's first returned aid, asking the user when more
 * than one exists. An AccountingTemplate choice opens a ReportPanel in a new main-window tab; any
 * other non-null choice is shown as correspondence for the client, with the order in its attribute
 * map. prepare re-enables the interface, sets the ready status and reports any exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

@SuppressWarnings("JavaDoc")
class CreditReturnDisplayTask extends BackgroundTask {

   final GUIController controller;
   final ReturnOrderID id;
   final AccountingTemplate template;
   final Client client;
   final boolean direct;

   CreditReturnDisplayTask(GUIController controller, ReturnOrderID id,
                           AccountingTemplate template, Client client, boolean direct) {
      this.controller = controller;
      this.id = id;
      this.template = template;
      this.client = client;
      this.direct = direct;
   }

   @Override
   public Object compute() {
      try {
         ReturnOrder order = this.controller.omsController.getReturnOrder(this.id);
         Object resultTemplate = this.template;
         // No template given, so let the user pick one
         if (resultTemplate == null) {
            Collection accountingTemplates =
               this.controller.globalSettings.getAccountingTemplates(7L, true, null);
            // The manufacturer comes from the model of the first element of getReturnedAids(); an
            // order with no returned aids makes toArray()[0] throw, which is caught below and
            // returned.
            long manufacturer =
               this.controller.globalSettings.getModel(((AidOrder) order.getReturnedAids().toArray()[0])
                  .getModelId().getModelId()).getManufacturerId();
            // addAll adds to the collection returned by getAccountingTemplates, so that collection
            // must accept additions.
            accountingTemplates.addAll(OMSClient.getTemplatesForManufacturer(manufacturer, 10));
            // Two or more candidates are offered to the user; otherwise the first element is
            // taken, and an empty collection makes toArray()[0] throw into the catch below.
            if (accountingTemplates.size() > 1) {
               ListSelectionDialog listSelectionDialog = new ListSelectionDialog(
                  GUIUtil.getOMSParentFrame(), this.controller.labels
                  .getString("SELECT_TEMPLATE_DIALOG_TITLE"), true, accountingTemplates,
                  true, resultTemplate, false, this.controller.labels);
               listSelectionDialog.addWindowListenerToBringDialogToFront();
               listSelectionDialog.setVisible(true);
               // The choice is read from the dialog class's static getResult after setVisible
               // returns; it need not be an AccountingTemplate, which is why resultTemplate is
               // typed Object.
               resultTemplate = ListSelectionDialog.getResult();
            } else {
               resultTemplate = accountingTemplates.toArray()[0];
            }
         }
         ReportPanel reportPanel = null;
         // The display path is chosen by the runtime type of the chosen template, whether it was
         // passed in or picked.
         if (resultTemplate instanceof AccountingTemplate) {
            reportPanel = new ReportPanel(4,
               ((AccountingTemplate) resultTemplate).getFilename(), order, this.client,
               this.controller.globalSettings, this.controller.labels, this.direct);
            String manufacturerRFCPanelTitle =
               this.controller.labels.getString("CREATE_MANUFACTURER_RFC_PANEL_TITLE");
            JTabbedPane tabbedPane = this.controller.omsClient.getTabbedPane();
            tabbedPane.addTab(manufacturerRFCPanelTitle, new ImageIcon(this.getClass()
                  .getResource(this.controller.labels.getString("TAB_GENERIC_PRINT_ICON"))),
               reportPanel);
            tabbedPane.setSelectedComponent(reportPanel);
            this.controller.log.info("Finished displaying credit return.");
         } else if (resultTemplate != null) {
            Map attributeMap = new HashMap();
            attributeMap.put("returnOrder", order);
            TargetedClientInformation[] clients = {this.client};
            this.controller.showCorrespondence(clients, null, resultTemplate, null, null, null,
               attributeMap, null, false);
         }
         // Returns the panel, or null on the correspondence and no-choice paths; prepare acts only
         // on an exception result.
         return reportPanel;
      } catch (Exception e) {
         // The error is logged here and reported again by prepare through handleException.
         this.controller.log.error("Cannot display manufacturer credit return", e);
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      this.controller.omsClient.setStatusMessage(this.controller.labels.getString("READY_STATUS_MESSAGE"));
      Object result = this.getResult();
      if (result instanceof Exception) {
         this.controller.handleException((Exception) result);
      }
   }
}
