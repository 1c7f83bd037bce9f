/*
 * Calls the invoice panel's onEdit with a null event, whatever event triggered the action.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvoiceEditListener implements ActionListener {
   final InvoiceTemplateListPanel panel;

   InvoiceEditListener(InvoiceTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.panel.onEdit((ActionEvent) null);
   }
}
