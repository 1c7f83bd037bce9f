/*
 * Filters rows of the quick-add dialog's table by comparing the text of column 0 with the dialog's
 * first filter field, both lowercased. The main panel's patient search style chooses between
 * substring matching and prefix matching.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.scheduling.client.ui.common.QuickAddButtonDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class QuickAddDialogRowFilter extends RowFilter<DefaultTableModel, Object> {
   final QuickAddButtonDialog dialog;

   final BlueprintSchedulingController controller;

   QuickAddDialogRowFilter(final BlueprintSchedulingController controller,
         final QuickAddButtonDialog dialog) {
      this.controller = controller;
      this.dialog = dialog;
   }

   /**
    * An empty filter field matches every row in both styles. For the filter "an" and the row
    * "Daniel", the row passes under style 1 but not under prefix matching.
    */
   public boolean include(Entry entry) {
      boolean flag = true;
      Object obj = entry.getValue(0);
      String s = obj.toString();
      // search style 1 matches anywhere in the text, otherwise only at the start
      if (SchedulingMainPanel.getInstance().getPatientSearchStyle() == 1) {
         flag = s.toLowerCase().contains(
            this.dialog.getTableFilterTextField1().getText().toLowerCase());
      } else {
         flag = s.toLowerCase().startsWith(
            this.dialog.getTableFilterTextField1().getText().toLowerCase());
      }

      return flag;
   }
}
