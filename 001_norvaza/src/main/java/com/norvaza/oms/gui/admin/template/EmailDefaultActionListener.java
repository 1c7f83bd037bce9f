/*
 * Action listener for the email header/footer template list. It opens the panel's translations
 * dialog and holds the panel it was built with.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailDefaultActionListener implements ActionListener {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailDefaultActionListener(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Ignores the received event and calls showTranslationsDialog with null.
      this.panel.showTranslationsDialog(null);
   }
}
