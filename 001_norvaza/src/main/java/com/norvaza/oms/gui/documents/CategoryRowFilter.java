/*
 * Filters rows of the documents table by category: a row stays visible when the panel's selected
 * category equals its all-categories entry or shares its item id with that row's document
 * category.
 */
package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.document.GenericPatientDocument;

import javax.swing.RowFilter;

class CategoryRowFilter extends RowFilter<DocumentTableModel, Integer>
{
   final ClientDocumentsPanel panel;

   CategoryRowFilter(final ClientDocumentsPanel panel)
   {
      this.panel = panel;
   }

   public boolean include(RowFilter.Entry<? extends DocumentTableModel, ? extends Integer> entry)
   {
      GenericPatientDocument document = entry.getModel().getDocument(entry.getIdentifier());
      return panel.selectedCategory.equals(panel.allCategory) || panel.selectedCategory.getItemId() == document.getDocumentCategoryId();
   }
}
