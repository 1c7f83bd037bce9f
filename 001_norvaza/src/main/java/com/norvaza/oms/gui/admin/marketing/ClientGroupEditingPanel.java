/*
 * List panel for client groups, built on the generic list item editing panel. Deleting is
 * disabled: the delete button is hidden, canDelete returns false and onDelete does nothing. It
 * adds a view-members button and popup item and opens ClientGroupEditingDialog for create and
 * edit. Items load asynchronously: reloadItems asks the owner to load list items with this panel
 * as callback, and handleSuccess puts a returned GenericListItemSet into the item model. Selection
 * enables the edit and view-members buttons, and a group's members are opened through
 * owner.showClientGroup.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.GenericListItemSet;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.border.EmptyBorder;

public class ClientGroupEditingPanel extends GenericListItemEditingPanel
        implements ResultCallback {
    /**
     * Privilege id returned by getSecurityIds. It is the same id the double-click handler checks.
     */
    private static long[] requiredPrivileges = new long[] {
        28L };
    protected JMenuItem viewMembersMenuItem;
    protected PrivilegeButton viewMembersButton;

    /** Creates new form ClientGroupEditingPanel */
    public ClientGroupEditingPanel(MainWindowActions controller) {
        super(controller);

        // Hidden before initComponents adds the view-members button to the same button panel.
        deleteButton.setVisible(false);
        initComponents();

        tablePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Create needs both a primary-server user and privilege 28. This is checked once, at
        // construction.
        createButton.setEnabled(this.owner.getCurrentUser().
            isPrimaryServerUser() &&
            this.owner.getCurrentUser().hasPrivilege(28L));
    }

    @Override
    protected void createPopupMenu() {
        super.createPopupMenu();
        viewMembersMenuItem = new JMenuItem();
        viewMembersMenuItem.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
        // Copies the button's enabled state at the moment the popup is built. The item and the
        // button are not linked after that.
        viewMembersMenuItem.setEnabled(viewMembersButton.isEnabled());
        viewMembersMenuItem.addActionListener(new EditingPanelNullActionListener(this));
        popupMenu.add(viewMembersMenuItem);
    }

    protected void initComponents() {
        viewMembersButton = new PrivilegeButton(OMSClient.getCurrentUser());
        viewMembersButton.setIcon(OMSClient.loadIcon("CLIENT_INSURANCE_ICON"));
        viewMembersButton.setText(labels.getString("VIEW_MEMBERS_BUTTON_LABEL"));
        viewMembersButton.setEnabled(false);
        viewMembersButton.addActionListener(new EditingPanelActionListener(this));
        // Inserted at index 2 of the inherited button panel, between the buttons the base class
        // placed there.
        buttonPanel.add(viewMembersButton, 2);
    }

    @Override
    protected void loadItems() {
        // Installs an empty model; its rows come later through handleSuccess and
        // itemModel.onItemsLoaded.
        table.setModel(new ClientGroupTableModel(labels));
    }

    @Override
    protected void onCreate(ActionEvent evt) {
        // A null group opens the dialog in create mode. The existing items are fetched from the
        // item model and passed along.
        ClientGroupEditingDialog dialog =
                new ClientGroupEditingDialog(
                        GUIUtil.getOMSParentFrame(),
                        true, owner,this, null,
                        this.getItemModel().fetchItems(),
                        false);

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent evt) {

    }

    protected void onViewMembersClicked(ActionEvent evt) {
        owner.showClientGroup((ClientGroup) selectedItem);
    }

    @Override
    protected void onEdit(ActionEvent evt) {
        ClientGroupEditingDialog dialog =
                new ClientGroupEditingDialog(
                        GUIUtil.getOMSParentFrame(),
                        true, owner,this, (ClientGroup) selectedItem,
                        this.getItemModel().fetchItems(),
                        false);

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // Maps the selected view row to the model through the sorter before looking up the
            // group.
            selectedItem = (ClientGroup) itemModel.
                getItemAt(rowSorter.convertRowIndexToModel(
                table.getSelectedRow()));
        } else {
            selectedItem = null;
        }
        // Both buttons follow the selection together and are disabled when nothing is selected.
        editButton.setEnabled(selectedItem != null);
        viewMembersButton.setEnabled(selectedItem != null);
    }

    @Override
    protected long[] getSecurityIds() {
        return requiredPrivileges;
    }

    public void handleSuccess(Object result) {
        // Any other result, null included, makes the panel reload the whole list through
        // reloadItems.
        if (result instanceof GenericListItemSet) {
            this.itemModel.onItemsLoaded(((GenericListItemSet) result).getData());
        } else {
            this.reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        // The request goes to the owner with argument 0, and the loaded set comes back to
        // handleSuccess.
        owner.loadListItems(0, this);
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        // A double click opens the members view only when a group is selected and the user holds
        // privilege 28.
        if (evt.getClickCount() == 2) {
            if (selectedItem != null && owner.getCurrentUser().hasPrivilege(28L)) {
                owner.showClientGroup((ClientGroup) selectedItem);
            }
        }
    }
}
