/*
 * Lets the user choose HCPCS modifiers from a candidate table, and shows the current choice in a
 * SelectedModifiersPanel above the filter field. Both constructors copy the collections into new
 * sets and hand them to SelectionDialog, then rearrange the table panel through rebuildLayout.
 * Each row toggle pushes the checked items to that panel, and buildLayout reads them back for the
 * cell editor.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.SelectionDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class HCPCSModifierDialog extends SelectionDialog {

   protected SelectedModifiersPanel selectionPanel;
   
   public HCPCSModifierDialog(Frame parent, boolean modal, String title, Collection candidates, Collection selected) {
      // Fixed options for the short form: count shown, selected items not included, no accept,
      // cancel allowed, no prompt text, no preferred size and no table sorting.
      super(parent, modal, title, new HashSet(candidates), new HashSet(selected), true, false, false, true, null, null, Boolean.valueOf(false));
      // The selection panel starts from the full candidate set, not from the preselected items.
      rebuildLayout(new HashSet(candidates));
   }

   public HCPCSModifierDialog(Frame parent, boolean modal, String title,
                              Collection candidates, Collection selected,
                              boolean displayCount, boolean includeSelected,
                              boolean allowAccept, boolean allowCancel,
                              String promptText, Dimension panelPreferredSize,
                              Boolean sortTable) {
      super(parent, modal, title, new HashSet(candidates), new HashSet(selected),
              displayCount, includeSelected, allowAccept, allowCancel, promptText,
              panelPreferredSize, sortTable);

      rebuildLayout(new HashSet(candidates));
      
   }

   private void rebuildLayout(Set<HCPCSModifier> selected) {

      // Clears whatever SelectionDialog put in tablePanel. The selection panel goes in row 0,
      // stretched only horizontally, and the filter field goes in row 1, where weights of 1 give
      // it all spare width and height.
      tablePanel.removeAll();

      selectionPanel = new SelectedModifiersPanel(new HashSet(selected));

      GridBagConstraints panelGridBagConstraints = new GridBagConstraints();
      panelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      panelGridBagConstraints.gridx = 0;
      panelGridBagConstraints.gridy = 0;
      panelGridBagConstraints.insets = new Insets(10, 10, 0, 10);
      tablePanel.add(selectionPanel, panelGridBagConstraints);

      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.BOTH;
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.weightx = 1;
      constraints.weighty = 1;
      constraints.insets = new Insets(10, 10, 0, 10);
      tablePanel.add(filterField, constraints);

      tablePanel.revalidate();
      revalidate();
      
   }

   public Set<HCPCSModifier> buildLayout() {

      return selectionPanel.getModifiers();

   }

   /**
    * Toggle the checkbox state (where present) of the selected row,
    * if any, unless the maximum number of selections has been reached.
    */
   @Override
   protected void toggleSelectedRow() {

      int viewRow = table.getSelectedRow();
      int modelIndex = viewRow < 0 ? -1 : rowSorter.convertRowIndexToModel(viewRow);

      if (modelIndex >= 0) {

         boolean check = !rows[modelIndex].getSelected();
         int numberSelected = getSelectedItems().size();

         // Unchecking is always allowed, and checking is refused only when the count equals
         // maxSelection: with a limit of 3 and 3 already checked, a fourth click does nothing.
         if (numberSelected != maxSelection.intValue() && check || !check) {

            rows[modelIndex].setSelected(check);
            table.repaint();
            selectionPanel.setModifiers(getSelectedItems());
         }

         updateOkButton();
      }

   }

}
