/*
 * Opens the SMS text editor for whichever template is selected in the online payment configuration
 * panel's SMS list, choosing the setting key by matching the two localized template names. The
 * editor starts from the panel's current SMS body and the configured merge fields. It gets the
 * panel's server client and callback, so results go back to the panel.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.admin.common.SmsTextEditDialog;
import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for an action to invoke the SMS template for the selected item in the template list.
 */
class SmsTemplateActionListener implements ActionListener {
   final OnlinePaymentConfigurationPanel panel;

   SmsTemplateActionListener(OnlinePaymentConfigurationPanel paymentConfigurationPanel) {
      panel = paymentConfigurationPanel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // With nothing selected the index is -1, so the action is ignored.
      if (panel.smsTemplateList.getSelectedIndex() >= 0) {
         String name = (String) panel.smsTemplateList.getModel().getElementAt(panel.smsTemplateList.getSelectedIndex());

         SmsTextEditDialog dlg = null;

         // A selection that matches neither label leaves dlg null, so nothing opens.
         if (name.equals(OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"))) {
            dlg = new SmsTextEditDialog(GUIUtil.getOMSParentFrame(), true, panel.serverClient, panel.callback, OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_REQUEST_ONLINE_PAYMENT"), "onlinePaymentConfig:", "smsRequest", panel.smsBodyPane.getText(), OnlinePaymentConfigurationPanel.settings.getOnlinePaymentMergeFields());
         } else if (name.equals(OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_PAYMENT_RECEIPT"))) {

            dlg = new SmsTextEditDialog(GUIUtil.getOMSParentFrame(), true, panel.serverClient, panel.callback, OnlinePaymentConfigurationPanel.labels.getString("TEMPLATE_PAYMENT_RECEIPT"), "onlinePaymentConfig:", "smsReceipt", panel.smsBodyPane.getText(), OnlinePaymentConfigurationPanel.settings.getOnlinePaymentMergeFields());
         }

         if (dlg != null) {
            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);
         }

      }
   }
}
