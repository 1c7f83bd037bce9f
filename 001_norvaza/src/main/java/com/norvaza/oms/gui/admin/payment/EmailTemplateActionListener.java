/*
 * Opens the template editor for whichever email template is selected in the online payment
 * configuration panel, matching the selected entry against two localized template names. The
 * dialog starts from the panel's current subject and body text and the configured merge fields,
 * and is told which setting keys under the online payment configuration prefix to edit. The
 * panel's server client and callback are passed through, so results go back to the panel.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.admin.common.TemplateEditDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for an action to invoke the email template for the selected item in the template list.
 */
class EmailTemplateActionListener implements ActionListener {
   final OnlinePaymentConfigurationPanel panel;

   EmailTemplateActionListener(OnlinePaymentConfigurationPanel paymentConfigurationPanel) {
      panel = paymentConfigurationPanel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // A negative index means nothing is selected, so the action does nothing.
      if (panel.emailTemplateList.getSelectedIndex() >= 0) {
         String name = (String) panel.emailTemplateList.getModel().getElementAt(panel.emailTemplateList.getSelectedIndex());
         TemplateEditDialog dlg = null;
         // Matching is by display text, so the list entries must be these same localized strings.
         // A name that matches neither leaves dlg null, and no dialog opens.
         if (name.equals(OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"))) {
            dlg = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true, panel.serverClient, panel.callback, OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"), "onlinePaymentConfig:", "emailRequestSubject", panel.emailSubjectField
                  .getText(), "emailRequestBody", panel.emailBodyPane
                  .getText(), OnlinePaymentConfigurationPanel.settings
                  .getOnlinePaymentMergeFields(), OnlinePaymentConfigurationPanel.labels.getString("ONLINE_PAYMENT_EMAIL_REQUEST_BODY"));
         } else if (name.equals(OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_PAYMENT_RECEIPT"))) {

            dlg = new TemplateEditDialog(GUIUtil.getOMSParentFrame(), true, panel.serverClient, panel.callback, OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_PAYMENT_RECEIPT"), "onlinePaymentConfig:", "emailReceiptSubject", panel.emailSubjectField
                  .getText(), "emailReceiptBody", panel.emailBodyPane
                  .getText(), OnlinePaymentConfigurationPanel.settings
                  .getOnlinePaymentMergeFields(), OnlinePaymentConfigurationPanel.labels.getString("ONLINE_PAYMENT_EMAIL_RECEIPT_BODY"));
         }

         if (dlg != null) {
            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);
         }
      }
   }
}
