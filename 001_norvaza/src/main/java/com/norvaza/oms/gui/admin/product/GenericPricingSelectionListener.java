/*
 * Keeps panel.selectedSaleable in step with the saleable table's selection, mapping the selected
 * view row to its item in the table's typed model.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.TypedTableModel;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GenericPricingSelectionListener implements ListSelectionListener
{
   final GenericPricingPanel panel;

   GenericPricingSelectionListener(final GenericPricingPanel panel)
   {
      this.panel = panel;
   }

   @Override
   public void valueChanged(final ListSelectionEvent e)
   {
      final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
      // An index of -1 means the selection is empty, so the field is cleared. When several rows
      // are selected, only the lowest index counts.
      if (lsm.getMinSelectionIndex() != -1)
      {
         // The selection index is in view order, and the sorter maps it back to the model. For
         // example, view row 0 may be model row 4 after sorting.
         final int convertRowIndexToModel = panel.saleableSorter.convertRowIndexToModel(lsm.getMinSelectionIndex());
         @SuppressWarnings("unchecked")
         final TypedTableModel<Saleable> model = (TypedTableModel<Saleable>) panel.saleableTable.getModel();
         panel.selectedSaleable = model.getItemAt(convertRowIndexToModel);
      }
      else
      {
         panel.selectedSaleable = null;
      }
   }
}
