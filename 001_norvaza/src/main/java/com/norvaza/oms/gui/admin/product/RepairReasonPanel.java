/*
 * Admin list panel for repair reasons in which rows can be created and edited but not deleted.
 * Create and edit open a modal RepairReasonDialog with this panel as its callback. handleSuccess
 * loads a returned list into the item model directly and otherwise reloads from the repair reasons
 * held in the local settings. reloadItems asks the owner to show the repair reason page with this
 * panel attached.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.order.RepairReason;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RepairReasonPanel extends GenericListItemEditingPanel implements ResultCallback
{

   private static final long[] securityIds = new long[]
   {
      127L
   };
   protected RepairReasonTableModel model;

   public RepairReasonPanel(MainWindowActions owner)
   {
      super(owner);
      tablePanel.setBorder(new TitledBorder(labels
            .getString("REPAIR_REASONS_PANEL_TITLE")));
      // The delete button is both hidden and disabled, in line with canDelete returning false.
      deleteButton.setVisible(false);
      deleteButton.setEnabled(false);
   }

   @Override
   protected void loadItems()
   {
      model = new RepairReasonTableModel(labels);
      table.setModel(model);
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
      RepairReasonDialog rrd = new RepairReasonDialog(GUIUtil.getOMSParentFrame(),
            true, owner, this, null);
      rrd.setVisible(true);
   }

   @Override
   protected void onEdit(ActionEvent ae)
   {
      RepairReasonDialog rrd = new RepairReasonDialog(GUIUtil.getOMSParentFrame(),
            true, owner, this, (RepairReason) selectedItem);
      rrd.setVisible(true);
   }

   @Override
   protected void onDelete(ActionEvent ae)
   {

   }

   @Override
   protected void handleTableClick(MouseEvent e)
   {
      // A double-click opens the edit dialog only when a row is selected and editing is enabled.
      if (e.getClickCount() == 2 && editButton.isEnabled()
            && selectedItem != null)
      {
         onEdit(null);
      }
   }

   @Override
   protected void updateSelection()
   {
      if (table.getSelectedRow() >= 0)
      {
         // The selected view row is mapped through rowSorter to its model row before the item is
         // fetched, because sorting changes row order.
         selectedItem = (GenericListItem) itemModel
               .getItemAt(rowSorter.convertRowIndexToModel(table
                     .getSelectedRow()));
      }
      else
      {
         selectedItem = null;
      }

      editButton.setEnabled(selectedItem != null);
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
         // Any result other than a list refreshes the table from settings.getRepairReasons()
         // without a new request to the owner.
         itemModel.onItemsLoaded(settings.getRepairReasons());
      }
   }

   @Override
   public void reloadItems()
   {
      owner.showRepairReasonPage(this);
   }

   @Override
   protected void createPopupMenu()
   {
      super.createPopupMenu();
   }

   @Override
   public String toString()
   {
      return labels.getString("REPAIR_REASONS_PANEL_TITLE");
   }

}
