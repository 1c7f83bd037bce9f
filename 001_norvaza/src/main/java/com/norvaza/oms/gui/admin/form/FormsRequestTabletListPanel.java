/*
 * Lists the forms request tablets of one trip and lets a permitted user create, edit and toggle
 * their active state. Create and edit open FormsRequestTabletDialog, passing this panel to it. The
 * toggle saves through owner.save with this panel as ResultCallback. Results handed to
 * handleSuccess are read two ways: a Set counts as a fresh load and is filtered to the trip, and
 * any other object triggers a reload. The addingNew flag is set by onCreate and cleared by the
 * other actions. It decides whether a tablet that was just saved is reopened for editing.
 */
package com.norvaza.oms.gui.admin.form;

import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

public class FormsRequestTabletListPanel extends GenericListItemEditingPanel implements ResultCallback {
    private MainWindowActions context;
	/**
	 * Only tablets whose trip id equals this value are displayed. It is also passed to the create
	 * dialog and gives toString its trip.
	 */
	private int tripId;
    private static long[] requiredPermissions = { 95L };
    /**
     * The row currently selected in the table, or null. It is refreshed by updateSelection and
     * overwritten with a newly saved tablet in handleSuccess.
     */
    protected FormsRequestTablet selectedTablet = null;
    protected FormsRequestTabletTableModel tableModel;
    /**
     * True only between onCreate and the next single-object result, so the new tablet that was
     * just saved is reopened in the edit dialog.
     */
    protected boolean addingNew = false;

    public FormsRequestTabletListPanel(MainWindowActions context, int tripId) {
        super(context);
        this.context = context;
        this.tripId = tripId;

        tablePanel.setBorder(new TitledBorder(labels.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE")));
        createButton.setPrivilegeIds(requiredPermissions);
        editButton.setPrivilegeIds(requiredPermissions);
        // Only primary server users may create tablets. The delete button is relabelled because
        // deleting here toggles the active state instead of removing the tablet.
        createButton.setEnabled(this.context.getCurrentUser().isPrimaryServerUser());
        deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));
    }

    @Override
    protected void loadItems() {
        tableModel = new FormsRequestTabletTableModel(labels);
        table.setModel(tableModel);
    }

    @Override
    protected void updateSelection() {
        // The view row is converted through rowSorter because sorting can put table rows in a
        // different order from itemModel.
        if (table.getSelectedRow() >= 0) {
            selectedTablet =
                    (FormsRequestTablet) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedTablet = null;
        }
        editButton.setEnabled(selectedTablet != null);
        deleteButton.setEnabled(selectedTablet != null && canDelete());
        // The button is enabled only when a tablet is selected, so the short-circuit never calls
        // isActive on null. An inactive selection reads Reactivate, and every other case reads
        // Deactivate.
        deleteButton.setText(labels.getString(
                deleteButton.isEnabled() && !selectedTablet.isActive() ? "REACTIVATE_BUTTON" : "DEACTIVATE_BUTTON"));
    }

    @Override
    protected void onCreate(ActionEvent evt) {
        // Marks the next single-object result as the new tablet. The dialog gets no tablet, only
        // this panel's trip id.
        addingNew = true;
        FormsRequestTabletDialog dlg = new FormsRequestTabletDialog(GUIUtil.getOMSParentFrame(), true, owner, this,
                null, this.tripId);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    @Override
    protected void onDelete(ActionEvent evt) {
        /* If the user selects "Yes", toggle the active state of the selected tablet. */
        if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                labels.getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            // Flips the flag in memory before saving. addingNew is cleared so the save result only
            // reloads the list.
            selectedTablet.setActive(!selectedTablet.isActive());
            addingNew = false;
            owner.save(selectedTablet, (ResultCallback) this);
        }
    }

    @Override
    protected void onEdit(ActionEvent evt) {
        // Cleared so that a save from this dialog does not reopen the editor again.
        addingNew = false;

        FormsRequestTabletDialog dlg = new FormsRequestTabletDialog(GUIUtil.getOMSParentFrame(), true,
                owner, this, selectedTablet, null);
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    @Override
    protected long[] getSecurityIds() {
        return requiredPermissions;
    }

    @Override
    public void handleSuccess(Object objectSaved) {
        // A Set is treated as a complete load and filtered by trip. Example: with tripId 7 and
        // tablets on trips 7, 7 and 3, two rows are shown.
        if (objectSaved instanceof Set) {
            Set tablets = (Set) objectSaved;
            Set tripSpecificTablets = new HashSet<FormsRequestTablet>();
            for (FormsRequestTablet tablet : (Set<FormsRequestTablet>) tablets) {
            	if (tablet.getTripId() == this.tripId) {
            		tripSpecificTablets.add(tablet);
				}
			}
            itemModel.onItemsLoaded(tripSpecificTablets);   //display the tablets of this trip
        } else {
            // Any other object is a single saved tablet, so the list is reloaded. If that tablet
            // was just created, it is opened for editing, and onEdit then clears addingNew as
            // well.
            reloadItems();
            /* If this is a new tablet, open it for editing. */
            if (addingNew) {
                selectedTablet = (FormsRequestTablet) objectSaved;
                onEdit(null);
            }
            addingNew = false;
        }
    }

    @Override
    protected void reloadItems() {
        // This panel is passed as the callback for the load.
        owner.loadFormsRequestTablets(this);
    }

    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        // A double-click opens the editor only when a tablet is selected and the edit button is
        // enabled.
        if (evt.getClickCount() == 2) {
            if (editButton.isEnabled() && selectedTablet != null) {
                onEdit(null);
            }
        }
    }
    
    /**
     * Adds the activation toggle and copy URL items to the popup menu.
     */
    @Override
    protected void createPopupMenu() {
        super.createPopupMenu();
        if (canDelete()) {
            JMenuItem activeMenuItem = null;
            // The toggle label names the action it will perform: Reactivate for an inactive
            // tablet, and Deactivate otherwise, including when nothing is selected.
            if (selectedTablet != null && !selectedTablet.isActive()) {
                activeMenuItem = new JMenuItem(labels.getString("REACTIVATE_BUTTON"),
                        OMSClient.loadIcon("DELETE_MENU_ICON"));
            } else {
                activeMenuItem = new JMenuItem(labels.getString("DEACTIVATE_BUTTON"),
                        OMSClient.loadIcon("DELETE_MENU_ICON"));
            }
            activeMenuItem.addActionListener(new TabletListActionListener(this));
            popupMenu.add(activeMenuItem);
        }
        /* Add the copy URL menu item. */
        if (selectedTablet != null) {
            JMenuItem copyURLItem = new JMenuItem(labels.getString("COPY_URL_BUTTON_LABEL"),
                    OMSClient.loadIcon("COPY_ICON"));
            copyURLItem.addActionListener(new CopyTabletUrlListener(this));
            popupMenu.add(new JSeparator());
            popupMenu.add(copyURLItem);
        }
    }

    @Override
    public String toString() {
        // Labels the panel by its trip. This requires settings to return a trip for tripId.
        return this.settings.getTrip(this.tripId).toString();
    }
}
