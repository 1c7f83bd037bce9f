/*
 * Row filter that keeps email template rows whose text in model column 2 contains the language
 * currently selected in the panel's combo box.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.RowFilter;

class EmailTextRowFilter extends RowFilter<EmailHeaderFooterTableModel, Integer> {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailTextRowFilter(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean include(RowFilter.Entry<? extends EmailHeaderFooterTableModel, ? extends Integer> entry) {
      // The entry identifier is used as the model row index. The match is a case-sensitive
      // substring test, so a cell reading "en, fr" is kept when the combo shows "fr".
      return ((String)((EmailHeaderFooterTableModel)this.panel.itemModel).getValueAt(entry.getIdentifier().intValue(), 2)).contains(this.panel.languageCombo.getSelectedItem().toString());
   }
}
