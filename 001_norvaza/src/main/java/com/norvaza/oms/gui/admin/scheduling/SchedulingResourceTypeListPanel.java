/*
 * Shows scheduling resource types in a table and opens SchedulingResourceTypeDialog to create or
 * edit one, with this panel as the dialog's callback. updateSelection maps the selected view row
 * to its model row and tracks the item, which gates the edit button and double-click editing. A
 * result that is a Set replaces the listed items directly. Any other result calls reloadItems,
 * which asks the owner to show the resource-type page with this panel as callback.
 */
package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.border.TitledBorder;

public class SchedulingResourceTypeListPanel extends GenericListItemEditingPanel implements ResultCallback {
    private MainWindowActions mainWindowActions;

    /**
     * Shared by the create and edit buttons and returned by getSecurityIds.
     */
    private static long[] securityIds = {77};
    
    protected SchedulingResourceType selectedResourceType = null;
    protected SchedulingResourceTypeTableModel tableModel;

    
    /** Creates new form SchedulingResourceTypeListPanel */
    public SchedulingResourceTypeListPanel(MainWindowActions controller) {
        super(controller);
        this.mainWindowActions = controller;
        tablePanel.setBorder(new TitledBorder(labels.getString("RESOURCE_TYPE_PANEL_TITLE")));

        createButton.setPrivilegeIds(securityIds);
        editButton.setPrivilegeIds(securityIds);
        // Delete is hidden, so onDelete is never reached through this button.
        deleteButton.setVisible(false);

        // Create is enabled only for users for whom isPrimaryServerUser is true.
        createButton.setEnabled(mainWindowActions.getCurrentUser().isPrimaryServerUser());
    }
    
    @Override
    protected void loadItems() {
        tableModel = new SchedulingResourceTypeTableModel(labels);
        table.setModel(tableModel);
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The table can be sorted, so the view row is converted first; for example, view row 0
            // may be model row 3.
            int rowIndex = rowSorter.convertRowIndexToModel(table.getSelectedRow());
            selectedResourceType = (SchedulingResourceType) itemModel.getItemAt(rowIndex);
        } else {
            selectedResourceType = null;
        }
        // Edit is available only while a row is selected.
        editButton.setEnabled(selectedResourceType != null);
    }

    @Override
    protected void onCreate(final ActionEvent e) {
        // Passing null as the resource type opens the dialog in create mode; onEdit passes the
        // selected type instead.
        SchedulingResourceTypeDialog dialog = new SchedulingResourceTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void onEdit(final ActionEvent e) {
        SchedulingResourceTypeDialog dialog = new SchedulingResourceTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, selectedResourceType);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void onDelete(final ActionEvent e) {

    }

    @Override
    protected long[] getSecurityIds() {
        return securityIds;
    }

    @Override
    public void handleSuccess(Object message) {
        // A Set result is loaded straight into the item model; anything else triggers a full
        // reload.
        if (message instanceof Set) {
            itemModel.onItemsLoaded((Set) message);
        } else {
            reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.showSchedulingResourceTypePage(this);
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected void handleTableClick(MouseEvent event) {
        // A double-click edits only when the edit button is enabled and a type is selected,
        // matching the button's own rule.
        if (event.getClickCount() == 2 && editButton.isEnabled() && selectedResourceType != null) {
            onEdit(null);
        }
    }

    @Override
    public String toString() {
        return labels.getString("RESOURCE_TYPE_PANEL_TITLE");
    }
}
