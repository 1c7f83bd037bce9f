/*
 * Looks up the return order ID for a hearing aid and, on success, picks an accounting template and
 * asks the controller to display the credit return. compute only performs the lookup, returning
 * the ID or the caught exception. Template choice happens in prepare after the interface is
 * re-enabled, so the dialog opens from prepare rather than from compute.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ListSelectionDialog;

import java.util.Collection;

@SuppressWarnings("JavaDoc")
class ReturnOrderLookupTask extends BackgroundTask {

   final GUIController controller;
   final HearingAidID id;
   final Client client;
   final boolean direct;

   ReturnOrderLookupTask(GUIController controller, HearingAidID id, Client client, boolean direct) {
      this.controller = controller;
      this.id = id;
      this.client = client;
      this.direct = direct;
   }

   @Override
   public Object compute() {
      try {
         return this.controller.omsController.getReturnOrderID(this.id);
      } catch (Exception e) {
         return e;
      }
   }

   @Override
   public void prepare() {
      this.controller.setInterfaceEnabled(true);
      Object result = this.getResult();
      if (result instanceof Exception) {
         this.controller.handleException((Exception) result);
      } else {
         AccountingTemplate template = null;
         Collection accountingTemplates =
            this.controller.globalSettings.getAccountingTemplates(7L, true, null);
         // Unlike CreditReturnDisplayTask, only the global templates are offered here, without
         // manufacturer templates and without an initial selection.
         if (accountingTemplates.size() > 1) {
            ListSelectionDialog listSelectionDialog = new ListSelectionDialog(GUIUtil.getOMSParentFrame(),
               this.controller.labels.getString("SELECT_TEMPLATE_DIALOG_TITLE"), true, accountingTemplates, true,
               null, false, this.controller.labels);
            listSelectionDialog.addWindowListenerToBringDialogToFront();
            listSelectionDialog.setVisible(true);
            // The dialog's static result is cast to AccountingTemplate; a null result skips the
            // display below.
            template = (AccountingTemplate) ListSelectionDialog.getResult();
         } else if (accountingTemplates.size() == 1) {
            // Exactly one template is used without asking. With none, template stays null and
            // no credit return is shown.
            template = (AccountingTemplate) accountingTemplates.toArray()[0];
         }
         if (template != null) {
            // The cast to ReturnOrderID holds because compute returns the lookup value whenever it
            // returns no exception.
            this.controller.displayCreditReturn((ReturnOrderID) result, this.client, this.direct, template);
         }
      }
   }
}
