/*
 * Forwards each action event unchanged to the invoice template panel's onTypeChanged handler.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvoiceActionForwarder implements ActionListener {
   final InvoiceTemplateListPanel panel;

   InvoiceActionForwarder(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.onTypeChanged(e);
   }
}
