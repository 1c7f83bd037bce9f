/*
 * Admin list panel for repair types offering create and edit, with deletion turned off. Both
 * actions open a modal RepairTypeDialog that reports back to this panel through ResultCallback. A
 * returned list goes straight into the item model; any other result calls reloadItems, which asks
 * the owner to refresh repair types with this panel as the target.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RepairTypePanel extends GenericListItemEditingPanel implements ResultCallback
{

   private static final long[] securityIds = new long[]
   {
      47L
   };
   RepairTypeTableModel model;

   public RepairTypePanel(MainWindowActions owner)
   {
      super(owner);
      tablePanel.setBorder(new TitledBorder(labels
            .getString("REPAIR_TYPES_PANEL_TITLE")));
      deleteButton.setVisible(false);
   }

   @Override
   protected void loadItems()
   {
      model = new RepairTypeTableModel(owner, labels);
      table.setModel(model);
   }

   @Override
   public void handleSuccess(Object references)
   {
      if (references instanceof List)
      {
         itemModel.onItemsLoaded((List) references);
      }
      else
      {
         reloadItems();
      }
   }

   @Override
   protected void reloadItems()
   {
      owner.refreshRepairTypes(this);
   }

   @Override
   protected boolean canDelete()
   {
      return false;
   }

   @Override
   protected long[] getSecurityIds()
   {
      return securityIds;
   }

   @Override
   protected void onCreate(ActionEvent ae)
   {
      RepairTypeDialog dlgRepairType = new RepairTypeDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, null);
      dlgRepairType.addWindowListenerToBringDialogToFront();
      dlgRepairType.setVisible(true);
   }

   @Override
   protected void onEdit(ActionEvent ae)
   {
      RepairTypeDialog dlgRepairType = new RepairTypeDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, (RepairType) selectedItem);
      dlgRepairType.addWindowListenerToBringDialogToFront();
      dlgRepairType.setVisible(true);
   }

   @Override
   protected void onDelete(ActionEvent ae)
   {
   }

   protected void clearSelection()
   {
      table.clearSelection();
   }

   @Override
   protected void updateSelection()
   {
      if (table.getSelectedRow() >= 0)
      {
         // The selected view row is converted to its model row so the right item is read after
         // sorting; with no selection getSelectedRow returns -1 and the item becomes null.
         selectedItem = (GenericListItem) itemModel
               .getItemAt(rowSorter.convertRowIndexToModel(table
                     .getSelectedRow()));
      }
      else
      {
         selectedItem = null;
      }

      // Edit is available only while an item is selected.
      editButton.setEnabled(selectedItem != null);
   }

   @Override
   public String toString()
   {
      return labels.getString("REPAIR_TYPES_PANEL_TITLE");
   }
}
