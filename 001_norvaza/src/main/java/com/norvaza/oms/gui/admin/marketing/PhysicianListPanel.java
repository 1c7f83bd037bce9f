/*
 * Lists the physicians of one type in a table and opens PhysicianDialog to create or edit them.
 * Rows are loaded through owner.showLongPhysicianCallback with this panel as the callback.
 * handleSuccess fills the model when a List arrives and reloads on any other result. Delete marks
 * the selected physician inactive and saves it, rather than removing it from the list. Selection
 * changes pass the physician to the owner and enable or disable the edit and delete buttons.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * Our list panel for a given physician type.
 *
 */
@SuppressWarnings("serial")
public class PhysicianListPanel extends GenericListItemEditingPanel implements ResultCallback {

    /**
     * One static array shared by every instance. It supplies the privilege ids for the create,
     * edit and delete buttons and is also returned by getSecurityIds.
     */
    private static long[] allowedIds = {8L};
    private String title;
    /**
     * Stays null when the panel is built without a type. New physicians then get no type, and
     * reloads pass null to the owner.
     */
    private Long physicianTypeId = null;
    private PhysicianType physicianType;

    /**
     * Creates a new instance of PhysicianListPanel
     */
    public PhysicianListPanel(MainWindowActions owner, PhysicianType physicianType) {
        super(owner);
        this.physicianType = physicianType;
        if (this.physicianType != null) {
            title = this.physicianType.getDescription();
            physicianTypeId = this.physicianType.getItemId();
        } else {
            // Without a type, the border title and toString fall back to the REFERRER_TYPE_3
            // label.
            title = labels.getString("REFERRER_TYPE_3");
        }
        tablePanel.setBorder(
                new TitledBorder(title));
        createButton.setPrivilegeIds(allowedIds);
        editButton.setPrivilegeIds(allowedIds);
        deleteButton.setPrivilegeIds(allowedIds);
        createButton.setEnabled(true);
    }

    @Override
    protected void loadItems() {
        // Only installs a new PhysicianTableModel; the rows arrive later through reloadItems and
        // handleSuccess.
        table.setModel(new PhysicianTableModel(labels));
    }

    @Override
    protected void onCreate(ActionEvent evt) {
        Physician phy = new Physician();
        // New physicians are pre-assigned this panel's type when it has one.
        if (physicianTypeId != null) {
            phy.setPhysicianType(physicianTypeId);
        }
        
        PhysicianDialog phd = new PhysicianDialog(
                GUIUtil.getOMSParentFrame(), true, owner, this, phy, false);
        phd.addWindowListenerToBringDialogToFront();
        phd.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent evt) {
        ((Physician) selectedItem).setActive(false);
        owner.saveItem(selectedItem, this, getItemModel().fetchItems());
    }

    @Override
    protected void onEdit(ActionEvent evt) {
        PhysicianDialog phd = new PhysicianDialog(
                GUIUtil.getOMSParentFrame(), true, owner, this, (Physician) selectedItem, false);
        phd.addWindowListenerToBringDialogToFront();
        phd.setVisible(true);
    }

    @Override
    protected long[] getSecurityIds() {
        return allowedIds;
    }

    @Override
    public void handleSuccess(Object obj) {
        // A loaded list goes straight into the item model.
        if (obj instanceof List) {
            List physicianList = (List) obj;
            itemModel.onItemsLoaded(physicianList);
        } else {
            // Any other result, such as one from a save, triggers a fresh load of the whole list.
            reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.showLongPhysicianCallback(physicianTypeId, this);
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        // A double-click opens the editor only while the edit button is enabled. The null check
        // covers a double-click when no physician is selected.
        if (evt.getClickCount() == 2 && editButton.isEnabled()) {
            if (selectedItem == null) {
                return;
            }
            PhysicianDialog phd = new PhysicianDialog(
                    GUIUtil.getOMSParentFrame(), true, owner, this, (Physician) selectedItem, false);
            phd.addWindowListenerToBringDialogToFront();
            phd.setVisible(true);
        }
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The view row is mapped to the model row so a sorted table still picks the right
            // physician. For example, view row 0 may be model row 3.
            selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
            owner.setPhysician((Physician) selectedItem);
        } else {
            selectedItem = null;
            // The cast to Physician picks the setPhysician overload for a null argument.
            owner.setPhysician((Physician) null);
        }
        
        editButton.setEnabled(selectedItem != null);
        // canDelete always returns true here, so the delete button simply follows the selection.
        deleteButton.setEnabled(selectedItem != null && canDelete());
    }

    protected void clearTableSelection() {
        table.clearSelection();
    }

    /**
     * Tells what kind of physician is supported by the current instance of
     * panel.
     *
     * @return PhysicianType instance for which the list is maintained.
     */
    public PhysicianType getPhysicianType() {
        return physicianType;
    }

    @Override
    public String toString() {
        // The panel shows as its type description, or as the fallback label when it has no type.
        return title;
    }
}
