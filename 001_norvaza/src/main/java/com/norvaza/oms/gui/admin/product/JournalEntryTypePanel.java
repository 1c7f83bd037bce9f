/*
 * Lists client journal entry types on top of the generic list editing panel. Entry types are
 * created and edited through a modal ClientJournalEntryTypeDialog, which reports back to this
 * panel as its callback. Deletion is hidden and refused. A List result loads the items into the
 * item model, and any other result asks the owner to show this page again with the panel as
 * callback.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.ClientJournalEntryTypeDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

public class JournalEntryTypePanel extends GenericListItemEditingPanel
        implements ResultCallback {
    private static final long[] SECURITY_IDS = {69L};
    JournalEntryTableModel entryModel;

    public JournalEntryTypePanel(MainWindowActions owner) {
        super(owner);
        tablePanel.setBorder(new TitledBorder(
                labels.getString("JOURNAL_ENTRY_TYPES_PANEL_TITLE")));
        // The delete button is hidden here, and canDelete also refuses deletion.
        deleteButton.setVisible(false);
    }

    @Override
    protected void loadItems() {
        entryModel = new JournalEntryTableModel(owner, labels);
        table.setModel(entryModel);
        table.setRowHeight(30);
    }

    @Override
    public void handleSuccess(Object result) {
        if (result instanceof List) {
            itemModel.onItemsLoaded((List)result);
        }
        else {
            reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.showClientJournalEntryTypePage(this);
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected long[] getSecurityIds() {
        return SECURITY_IDS;
    }

    @Override
    protected void onCreate(ActionEvent e) {
        // A null entry type marks a new one. The dialog is modal, so setVisible blocks until it
        // closes.
        ClientJournalEntryTypeDialog dlg = new ClientJournalEntryTypeDialog(GUIUtil.getOMSParentFrame(),
                true, owner, this, null);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    @Override
    protected void onEdit(ActionEvent e) {
        ClientJournalEntryTypeDialog dlg = new ClientJournalEntryTypeDialog(GUIUtil.getOMSParentFrame(),
                true, owner, this, (ClientJournalEntryType)selectedItem);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent e) {
    }

    protected void clearTableSelection() {
        table.clearSelection();
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // Maps the selected view row through the sorter to its model row before reading the
            // item, and clears the selection state when no row is selected.
            selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        }
        else selectedItem = null;
        editButton.setEnabled(selectedItem != null);
    }

    @Override
    protected void handleTableClick(MouseEvent e) {
        // A double-click on a selected row opens the same editor as the edit button, and only
        // while that button is enabled.
        if (e.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null)
            onEdit((ActionEvent) null);
    }

    @Override
    public String toString() {
        return labels.getString("JOURNAL_ENTRY_TYPES_PANEL_TITLE");
    }
}
