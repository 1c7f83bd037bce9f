/*
 * Shows recall statuses in the shared list-editing panel and opens RecallStatusDialog, with this
 * panel as callback, to create a status or edit the selected one. Delete is hidden and canDelete
 * always returns false. Reloading goes through owner.reloadRecallStatuses, and handleSuccess
 * installs a List result as the items or reloads on any other result.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.RecallStatusDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class RecallStatusPanel extends GenericListItemEditingPanel implements ResultCallback {

    RecallStatusTableModel tableModel;
    /**
     * The security ids that getSecurityIds reports for this panel.
     */
    private static final long[] statusIds = new long[]{68L};

    public RecallStatusPanel(MainWindowActions owner) {
        super(owner);
        tablePanel.setBorder(new TitledBorder(labels.getString("RECALL_STATUSES_PANEL_TITLE")));
        deleteButton.setVisible(false);
    }

    @Override
    protected void loadItems() {
        // A new table model replaces the old one on each load.
        tableModel = new RecallStatusTableModel(owner, labels);
        table.setModel(tableModel);
    }

    @Override
    protected void reloadItems() {
        owner.reloadRecallStatuses(this);
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected long[] getSecurityIds() {
        return statusIds;
    }

    @Override
    protected void onCreate(ActionEvent e) {
        RecallStatusDialog createDialog = new RecallStatusDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
        createDialog.addWindowListenerToBringDialogToFront();
        createDialog.setVisible(true);
    }

    @Override
    protected void onEdit(ActionEvent e) {
        RecallStatusDialog editDialog = new RecallStatusDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (RecallStatus) selectedItem);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent e) {
    }

    @Override
    public String toString(){
        return labels.getString("RECALL_STATUSES_PANEL_TITLE");
    }

    @Override
    public void handleSuccess(Object obj) {
        if (obj instanceof List) {
            // A List is taken as the loaded statuses; a result of any other type triggers a
            // reload.
            itemModel.onItemsLoaded((List) obj);
        } else {
            this.reloadItems();
        }
    }

    protected void initComponents() {
        table.clearSelection();
    }

    /**
     * Takes the item selected in the display table, if any, and enables the "Edit" button when an item is selected.
     */
    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The row is converted through the sorter because view and model order can differ;
            // with no selection the item is cleared and Edit is disabled.
            selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedItem = null;
        }
        editButton.setEnabled(selectedItem != null);
    }

    @Override
    protected void handleTableClick(MouseEvent e) {
        // Only a double click on a selected row with Edit enabled opens the edit dialog.
        if (e.getClickCount() == 2 && this.editButton.isEnabled() && this.selectedItem != null) {
            this.onEdit((ActionEvent) null);
        }
    }


}
