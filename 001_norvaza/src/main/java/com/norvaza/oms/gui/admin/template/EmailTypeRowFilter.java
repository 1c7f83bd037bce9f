/*
 * Row filter that keeps only the email template rows whose model column 1 text equals the type
 * currently selected in the panel's combo box.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.RowFilter;

class EmailTypeRowFilter extends RowFilter<EmailHeaderFooterTableModel, Integer> {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailTypeRowFilter(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean include(RowFilter.Entry<? extends EmailHeaderFooterTableModel, ? extends Integer> entry) {
      // Uses equals, so the match is exact and case-sensitive, unlike the substring test in
      // EmailTextRowFilter.
      return ((String)((EmailHeaderFooterTableModel)this.panel.itemModel).getValueAt(entry.getIdentifier().intValue(), 1)).equals(this.panel.typeCombo.getSelectedItem().toString());
   }
}
