/*
 * Extends the user list with US-only actions to edit a provider's tax and license numbers, offered
 * both in editButton4's menu and in the popup menu. Both edit actions check whether the current
 * user may edit the selected user, record which dialog is wanted in editMode, and ask
 * UsClaimActions.loadProviderTrip for the user's trips. The answer arrives in handleSuccess, which
 * decides by its type: a Set selects role ids, a List opens the dialog named by editMode, and
 * anything else reloads the list. editMode is the only link between a load request and its reply.
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.user.UserListPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class UserListPanel_US extends UserListPanel {
    /**
     * Values stored in editMode; handleSuccess compares against them to pick the dialog.
     */
    private final int TAX_NUMBER_MODE = 0;
    private final int LICENSE_NUMBER_MODE = 1;

    /**
     * The US actions used to load and save provider trips
     */
    private final UsClaimActions usPanel;

    private int editMode;

    /**
     * Creates new form UserListPanel_US.
     */
    public UserListPanel_US(MainWindowActions owner) {
        super(owner);
        // The owner must also implement UsClaimActions; otherwise this cast fails while the panel
        // is built.
        usPanel = (UsClaimActions) owner;
        initComponents();
    }

    @Override
    protected void initComponents() {
        // The two US entries are appended after whatever the base class put in editButton4's menu.
        super.initComponents();
        // US ONLY
        JMenuItem editTaxNumberItem = new JMenuItem(labels.getString("EDIT_PROVIDER_TAX_NUMBER_BUTTON"));
        editTaxNumberItem.addActionListener(new UserListEditButtonTaxNumberListener(this));
        editButton4.getPopupMenu().add(editTaxNumberItem);

        JMenuItem editLicenseNumberItem = new JMenuItem(labels.getString("EDIT_PROVIDER_LICENSE_NUMBER_BUTTON"));
        editLicenseNumberItem.addActionListener(new UserListEditButtonLicenseNumberListener(this));
        editButton4.getPopupMenu().add(editLicenseNumberItem);
    }

    @Override
    protected void createPopupMenu() {
        // The menu is rebuilt from scratch on each call, so its last item reflects the selected
        // user's state at that moment.
        popupMenu = new JPopupMenu();

        JMenuItem editDetailsItem = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"));
        editDetailsItem.addActionListener(new UserListEditDetailsListener(this));

        JMenuItem changePasswordItem = new JMenuItem(labels.getString("CHANGE_PASSWORD_MENU_ITEM"));
        changePasswordItem.addActionListener(new UserListChangePasswordListener(this));

        JMenuItem editPrivilegesItem = new JMenuItem(labels.getString("EDIT_PRIVILEGES_BUTTON"));
        editPrivilegesItem.addActionListener(new UserListEditPrivilegesListener(this));

        JMenuItem editReportsItem = new JMenuItem(labels.getString("EDIT_REPORTS_BUTTON"));
        editReportsItem.addActionListener(new UserListEditReportsListener(this));

        JMenuItem editLocationItem = new JMenuItem(labels.getString("EDIT_SCHEDULING_LOCATION_BUTTON"));
        editLocationItem.addActionListener(new UserListEditLocationListener(this));

        JMenuItem editTaxNumberItem = new JMenuItem(labels.getString("EDIT_PROVIDER_TAX_NUMBER_BUTTON"));
        editTaxNumberItem.addActionListener(new UserListPopupTaxNumberListener(this));

        JMenuItem editLicenseNumberItem = new JMenuItem(
                labels.getString("EDIT_PROVIDER_LICENSE_NUMBER_BUTTON"));
        editLicenseNumberItem.addActionListener(new UserListPopupLicenseNumberListener(this));

        popupMenu.add(editDetailsItem);
        popupMenu.add(changePasswordItem);
        popupMenu.add(editPrivilegesItem);
        popupMenu.add(editReportsItem);
        popupMenu.add(editLocationItem);
        popupMenu.add(editTaxNumberItem);
        popupMenu.add(editLicenseNumberItem);

        JMenuItem deleteItem;

        // selectedUser must be set before this runs. An inactive user gets a reactivate entry and
        // an active one a deactivate entry, both with the same icon and listener.
        if (!selectedUser.isActive()) {
            deleteItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        } else {
            deleteItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"), OMSClient.loadIcon("DELETE_MENU_ICON"));
        }

        deleteItem.addActionListener(new UserListActionListener(this));
        popupMenu.add(new JSeparator());
        popupMenu.add(deleteItem);
    }

    protected void editProviderTaxNumber() {
        boolean restricted = false;

        // Example: if the selected user's roles contain 6 and the current user's roles are {3},
        // the warning shows and nothing loads. If the current user has 5 or 6, or the selected
        // user lacks 6, loading proceeds.
        if (selectedUser.getRoleIds().contains(6)) {
            if (!OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5))
            {
                restricted = true;

                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                             labels.getString("CANNOT_EDIT_OWNERS_DETAILS_MESSAGE"),
                                             labels.getString("UNABLE_TO_EDIT_DETAILS_TITLE"),
                                             JOptionPane.WARNING_MESSAGE);
            }
        }

        if (!restricted) {
            // Set before the load call, so the reply, whenever it arrives, opens the tax dialog.
            editMode = TAX_NUMBER_MODE;
            usPanel.loadProviderTrip(selectedUser, self);
        }
    }

    /**
     * Applies the same role check as editProviderTaxNumber and differs only in recording license
     * mode before the load.
     */
    protected void editProviderLicenseNumber() {
        boolean restricted = false;

        if (selectedUser.getRoleIds().contains(6)) {
            if (!OMSClient.getCurrentUser().getRoleIds().contains(6) && !OMSClient.getCurrentUser().getRoleIds().contains(5))
            {
                restricted = true;

                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                                             labels.getString("CANNOT_EDIT_OWNERS_DETAILS_MESSAGE"),
                                             labels.getString("UNABLE_TO_EDIT_DETAILS_TITLE"),
                                             JOptionPane.WARNING_MESSAGE);
            }

        }

        if (!restricted) {
            editMode = LICENSE_NUMBER_MODE;
            usPanel.loadProviderTrip(selectedUser, self);
        }
    }

    @Override
    public void handleSuccess(Object msg) {
        // The dialogs report a successful save with a null message, which matches neither type. If
        // the callback they were given is this panel, that null reaches the last branch and
        // reloads the list.
        if (msg instanceof Set) { // Role Ids
            // Select the matching roles in the main user itemModel
            itemModel.onItemsLoaded((Set) msg);
        } else if (msg instanceof List) { // ProviderTrips
            if (editMode == TAX_NUMBER_MODE) {
                // The tax dialog takes the owner as MainWindowActions and casts it back to
                // UsClaimActions when saving; the license dialog below takes usPanel, the same
                // object.
                ProviderTaxDialog taxDialog = new ProviderTaxDialog(GUIUtil.getOMSParentFrame(), true, owner, self,
                                                                    selectedUser, (List) msg);
                taxDialog.addWindowListenerToBringDialogToFront();
                // The dialog is modal, so setVisible blocks here until it closes.
                taxDialog.setVisible(true);

            } else if (editMode == LICENSE_NUMBER_MODE) {
                ProviderLicenseDialog licenseDialog = new ProviderLicenseDialog(GUIUtil.getOMSParentFrame(), true, usPanel,
                                                                                self, selectedUser, (List) msg);
                licenseDialog.addWindowListenerToBringDialogToFront();
                licenseDialog.setVisible(true);
            }
        } else {
            reloadItems();
        }
    }
}
