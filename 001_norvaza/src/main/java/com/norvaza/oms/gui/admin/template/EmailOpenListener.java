package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailOpenListener implements ActionListener {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailOpenListener(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Calls onEdit with a null event rather than the received one.
      this.panel.onEdit((ActionEvent) null);
   }
}
