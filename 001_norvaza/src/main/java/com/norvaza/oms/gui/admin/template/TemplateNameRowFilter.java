/*
 * Row filter for the email campaigns table that keeps a row when its column 1 text contains the
 * selected language entry's text; for example 'Promo - French' stays while 'French' is selected.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.RowFilter;

class TemplateNameRowFilter extends RowFilter<EmailTemplateTableModel, Integer> {
   final EmailCampaignsTemplateListPanel panel;

    TemplateNameRowFilter(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean include(RowFilter.Entry<? extends EmailTemplateTableModel, ? extends Integer> entry) {
      return ((String) ((EmailTemplateTableModel) panel.itemModel).getValueAt(entry.getIdentifier(), 1)).contains(panel.languageComboBox.getSelectedItem().toString());
   }
}
