/*
 * Admin table panel for recall types that supports creating and editing but not deleting. Create
 * and edit open a modal RecallTypeDialog with this panel as its ResultCallback. handleSuccess then
 * either loads a returned list straight into the item model or, for any other result, asks the
 * owner to show the recall type page again with this panel attached. Selection changes keep
 * selectedItem and the edit button in step, and a double-click on a row reuses the edit path.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.RecallTypeDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RecallTypePanel extends GenericListItemEditingPanel implements ResultCallback
{

   private static final long[] securityIds = new long[]
   {
      68L
   };
   RecallTypeTableModel model;

   public RecallTypePanel(MainWindowActions owner)
   {
      super(owner);
      tablePanel.setBorder(new TitledBorder(labels
            .getString("RECALL_TYPES_PANEL_TITLE")));
      deleteButton.setVisible(false);
   }

   @Override
   protected void loadItems()
   {
      model = new RecallTypeTableModel(owner, labels);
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
      owner.showRecallTypePage(this);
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
      RecallTypeDialog dlgRecallType = new RecallTypeDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, null);
      dlgRecallType.addWindowListenerToBringDialogToFront();
      dlgRecallType.setVisible(true);
   }

   @Override
   protected void onEdit(ActionEvent ae)
   {
      RecallTypeDialog dlgRecallType = new RecallTypeDialog(
            GUIUtil.getOMSParentFrame(), true, owner, this, (RecallType) (Object) selectedItem);
      dlgRecallType.addWindowListenerToBringDialogToFront();
      dlgRecallType.setVisible(true);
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
         // The view row is mapped to a model row because sorting can reorder rows; for example,
         // view row 0 may be model row 3 after a sort.
         selectedItem = (GenericListItem) itemModel
               .getItemAt(rowSorter.convertRowIndexToModel(table
                     .getSelectedRow()));
      }
      else
      {
         selectedItem = null;
      }

      // Edit is enabled only while a row is selected, and handleTableClick checks this same state
      // before editing.
      editButton.setEnabled(selectedItem != null);
   }

   @Override
   protected void handleTableClick(MouseEvent e)
   {
      if (e.getClickCount() == 2 && editButton.isEnabled()
            && selectedItem != null)
      {
         // onEdit does not use its event, so null is passed.
         onEdit(null);
      }
   }

   @Override
   public String toString()
   {
      return labels.getString("RECALL_TYPES_PANEL_TITLE");
   }
}
