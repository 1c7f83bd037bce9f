/*
 * Action listener for the email header/footer template list that opens the panel's translations
 * dialog. Its call is the same as the one in EmailDefaultActionListener.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailEditTranslationsListener implements ActionListener {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailEditTranslationsListener(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Ignores the received event and calls showTranslationsDialog with null.
      this.panel.showTranslationsDialog(null);
   }
}
