/*
 * Shows physician types in the shared list-editing panel and replaces its Create button with a
 * drop-down menu that offers a new physician type or a new physician. Types are created and edited
 * through PhysicianTypeDialog. A new physician opens PhysicianDialog with its type preset from the
 * selected row, if any. Deletion is disabled. In handleSuccess a List result updates this panel
 * and is forwarded to the AdministrationPanel that created it; any other result reloads through
 * owner.reloadPhysicianTypes.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.AdministrationPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.marketing.PhysicianDialog;
import com.norvaza.oms.gui.admin.marketing.PhysicianTypeDialog;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.border.TitledBorder;

public class PhysicianTypePanel extends GenericListItemEditingPanel implements ResultCallback {

    private PhysicianTypeTableModel tableModel;
    /**
     * Returned by getSecurityIds as this panel's security ids.
     */
    private static final long[] typeIds = new long[]{73L};
    private AdministrationPanel administrationPanel;
    private DropDownButton createButton4;
    private JMenuItem createPhysicianItem;

    public PhysicianTypePanel(MainWindowActions owner, ResultCallback callerPanel) {
        super(owner);
        // The callback is cast to AdministrationPanel, so any other ResultCallback fails here with
        // ClassCastException.
        administrationPanel = (AdministrationPanel) callerPanel;
        // Runs after super(owner) because it replaces a button that the superclass has already
        // placed in buttonPanel.
        initCreateButton();
        tablePanel.setBorder(new TitledBorder(labels.getString("PHYSICIAN_TYPES_PANEL_TITLE")));
        deleteButton.setVisible(false);
    }

    //Replaces the default create button with a drop-down button
    private void initCreateButton() {
        createButton4 = new DropDownButton(labels.getString("CREATE_NEW_BUTTON"),
                OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        // Clicking the button only shows the popup; the actions belong to its menu items.
        createButton4.addActionListener(evt -> {
            //responds to button click to make the popup menu show
            createButton4.showPopup();
        });
        //the following lines create and link an item in the new popup menu
        JMenuItem createBrandItem = new JMenuItem(labels.getString("CREATE_PHYSICIAN_TYPE_BUTTON"));
        createBrandItem.addActionListener(new PhysicianTypePanelListener(this));
        createButton4.getPopupMenu().add(createBrandItem);


        createPhysicianItem = new JMenuItem(labels.getString("CREATE_PHYSICIAN_BUTTON"));
        createPhysicianItem.addActionListener(new PhysicianTypePanelCreatePhysicianListener(this));
        createButton4.getPopupMenu().add(createPhysicianItem);

        // Assumes the inherited create button is buttonPanel's first component; the drop-down
        // takes its place at index 0 and copies its enabled state.
        buttonPanel.remove(0);
        buttonPanel.add(createButton4, 0);
        createButton4.setEnabled(createButton.isEnabled());
    }

    final void onCreatePhysicianClicked(ActionEvent e) {
        Physician physician = new Physician();
        // With no selection the new physician keeps its default type.
        if (selectedItem != null) {
            physician.setPhysicianType(selectedItem.getItemId());
        }
        PhysicianDialog createDialog = new PhysicianDialog(GUIUtil.getOMSParentFrame(),
                true, owner, this, physician, false);
        createDialog.addWindowListenerToBringDialogToFront();
        createDialog.setVisible(true);
    }


    @Override
    protected void loadItems() {
        tableModel = new PhysicianTypeTableModel(owner, labels);
        table.setModel(tableModel);
    }

    @Override
    public void handleSuccess(Object obj) {
        if (obj instanceof List) {
            itemModel.onItemsLoaded((List) obj);
            // loadType is set to 3 just before the same list is handed to the administration
            // panel.
            administrationPanel.loadType = 3;
            administrationPanel.handleSuccess((List) obj);

        } else {
            this.reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.reloadPhysicianTypes(this);
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected long[] getSecurityIds() {
        return typeIds;
    }

    @Override
    protected void onCreate(ActionEvent e) {
        PhysicianTypeDialog createDialog = new PhysicianTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
        createDialog.addWindowListenerToBringDialogToFront();
        createDialog.setVisible(true);
    }

    @Override
    protected void onEdit(ActionEvent e) {
        PhysicianTypeDialog editDialog = new PhysicianTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (PhysicianType) selectedItem);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent e) {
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
            // The view row is mapped to the model row because the sorter may reorder or filter the
            // table.
            selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedItem = null;
        }
        editButton.setEnabled(selectedItem != null);
    }

    @Override
    protected void handleTableClick(MouseEvent e) {
        if (e.getClickCount() == 2 && this.editButton.isEnabled() && this.selectedItem != null) {
            // A double click edits only when Edit is enabled and an item is selected.
            this.onEdit((ActionEvent) null);
        }
    }

    @Override
    public String toString() {
        return labels.getString("PHYSICIAN_TYPES_PANEL_TITLE");
    }
}
