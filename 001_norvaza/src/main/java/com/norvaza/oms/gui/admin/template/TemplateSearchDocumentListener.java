/*
 * Re-runs the forms template search whenever text is inserted into or removed from the filter
 * field. Each call passes the panel's table, model, row sorter and the field's full current text.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TemplateSearchDocumentListener implements DocumentListener {
   final FormsTemplateListPanel panel;

   TemplateSearchDocumentListener(FormsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void insertUpdate(DocumentEvent e) {
      // The text is read from the field at each event, so the handler always gets the whole
      // current string, not just the inserted part.
      this.panel.handleSearchTextChanged(e, this.panel.templateTable, this.panel.templateModel, this.panel.rowSorter, this.panel.filterField.getText());
   }

   @Override
   public void removeUpdate(DocumentEvent e) {
      this.panel.handleSearchTextChanged(e, this.panel.templateTable, this.panel.templateModel, this.panel.rowSorter, this.panel.filterField.getText());
   }

   @Override
   public void changedUpdate(DocumentEvent documentEvent) {
   }
}
