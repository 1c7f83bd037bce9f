/*
 * Shows client type groupings in a sortable table and opens a dialog to create or edit them, with
 * deletion turned off. loadItems installs the table model, and reloadItems asks the owner to show
 * the grouping page with this panel as the callback. handleSuccess passes a List result to the
 * item model and answers any other result with a reload. Row selection is mapped through the row
 * sorter to a model item, and that item enables the edit button and double-click editing.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class ClientTypePanel extends GenericListItemEditingPanel implements ResultCallback {

    ClientTypeGroupTableModel tableModel;

    /**
     * Returned by getSecurityIds, so this single id is the only one the base panel checks.
     */
    private final static long[] requiredIds = {
        70L};

    public ClientTypePanel(MainWindowActions context) {
        super(context);
        tablePanel.setBorder(new TitledBorder(labels.getString("PATIENT_TYPES_HEADER_LABEL")));
        deleteButton.setVisible(false); // can't delete Client Type Groups
    }

    /**
     * Creates the table model for the client types and attaches it to the table.
     */
    @Override
    protected void loadItems() {
        tableModel = new ClientTypeGroupTableModel(owner, labels);
        table.setModel(tableModel);
    }

    @Override
    public void handleSuccess(Object result) {
        // A List is taken as the loaded groupings, and any other result triggers reloadItems to
        // fetch the list again.
        if (result instanceof List<?>) {
            itemModel.onItemsLoaded((List<ClientTypeGrouping>) result);
        } else {            
            reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.showClientTypeGroupingPage(this);
    }

    /**
     * Client Type Groups can't be deleted.
     */
    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected long[] getSecurityIds() {
        return requiredIds;
    }

    @Override
    protected void onCreate(ActionEvent evt) {
        // A null grouping opens the dialog in create mode, and this panel is handed to it as its
        // callback.
        PatientTypeDialog ctd = new PatientTypeDialog(GUIUtil.getOMSParentFrame(), true,
                                                      owner, this, null);
        ctd.addWindowListenerToBringDialogToFront();
        ctd.setVisible(true);
    }

    @Override
    protected void onEdit(ActionEvent evt) {
        PatientTypeDialog ctd = new PatientTypeDialog(GUIUtil.getOMSParentFrame(), true,
                                                      owner, this, (ClientTypeGrouping) selectedItem);
        ctd.addWindowListenerToBringDialogToFront();
        ctd.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent evt) {
    }

    protected void initComponents() {
        table.clearSelection();
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The view row must be converted because sorting reorders rows; for example, view row
            // 0 may be model row 3.
            selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedItem = null;
        }
        editButton.setEnabled(selectedItem != null);
    }

    @Override
    protected void handleTableClick(MouseEvent me) {
        // Editing happens only on a double click while the edit button is enabled, which requires
        // a selected row.
        if (me.getClickCount() == 2 && editButton.isEnabled()) {
            if (selectedItem != null) {
                onEdit(null);
            }
        }
    }

    @Override
    public String toString() {
        return labels.getString("PATIENT_TYPES_HEADER_LABEL");
    }

}
