/*
 * Lists the audiometers of one trip in a table and opens an edit dialog to create a new one or
 * edit the selected one; deleting is switched off. Results come back through handleSuccess. A List
 * holds all audiometers and is narrowed to this panel's trip before going to the table model,
 * while any other result makes the panel ask its owner to show the audiometer page again. The
 * table selection, converted from view rows to model rows, drives the edit button and the
 * double-click shortcut.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.border.TitledBorder;

/**
 * Displays a list of audiometers. User can select an audiometer from the list and edit it, and create new audiometers.
 */
public class AudiometerListPanel extends GenericListItemEditingPanel implements ResultCallback {

    protected Audiometer selectedAudiometer = null;
    protected AudiometerTableModel tableModel;
    private long tripId;
    /**
     * Privilege ids applied to the create and edit buttons and returned by getSecurityIds; the
     * array is static, so every instance shares it.
     */
    protected static long[] privilegeIds = {
            83L
    };
    private MainWindowActions client;

    /**
     * Constructor.
     * 
     * @param client main window actions
     * @param tripId id of the trip whose audiometers are listed
     */
    public AudiometerListPanel(MainWindowActions client, long tripId) {
        super(client);
        this.client = client;
        this.tripId = tripId;
        tablePanel.setBorder(new TitledBorder(labels.getString("AUDIOMETER_PANEL_TITLE")));
        createButton.setPrivilegeIds(privilegeIds);
        editButton.setPrivilegeIds(privilegeIds);
        // Hidden, in line with onDelete doing nothing and canDelete returning false.
        deleteButton.setVisible(false);
        // Create is enabled only for the primary server user.
        createButton.setEnabled(this.client.getCurrentUser().isPrimaryServerUser());
    }

    @Override
    protected void loadItems() {
        // Each call builds a fresh, separate model, so earlier rows are gone until the next load
        // arrives through handleSuccess.
        tableModel = new AudiometerTableModel(labels);
        table.setModel(tableModel);
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The selected view row is mapped through the row sorter, since sorting can order view
            // rows differently from model rows.
            selectedAudiometer = (Audiometer) tableModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedAudiometer = null;
        }
        editButton.setEnabled(selectedAudiometer != null);
    }

    @Override
    protected void onCreate(ActionEvent actionevent) {
        AudiometerEditDialog dialog = new AudiometerEditDialog(GUIUtil.getOMSParentFrame(),
                true, client, this, null, tripId);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Audiometers cannot be deleted from this panel.
     */
    @Override
    protected void onDelete(ActionEvent actionevent) {
    }

    @Override
    protected void onEdit(ActionEvent actionevent) {
        AudiometerEditDialog dialog = new AudiometerEditDialog(GUIUtil.getOMSParentFrame(),
                true, client, this, selectedAudiometer);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected long[] getSecurityIds() {
        return privilegeIds;
    }

    @Override
    public void handleSuccess(Object result) {
        if (result instanceof List) { // All audiometers were loaded into a list.
            // Example: audiometers with trip ids 5, 7 and 5 and a tripId of 5 leave two in the
            // set; items that are equal collapse into one.
            List audimeterSet = (List) result;
            Set tripAudiometers = new HashSet();
            for (Iterator iterator = audimeterSet.iterator(); iterator.hasNext(); ) {
                Audiometer audiometer = (Audiometer) iterator.next();
                if (audiometer.getTripId() == tripId) {
                    tripAudiometers.add(audiometer);
                }
            }
            tableModel.onItemsLoaded(tripAudiometers);
        } else {
            // Any result that is not a List triggers a reload through the owner.
            reloadItems();
        }
    }

    @Override
    protected void reloadItems() {
        owner.showAudiometerPage(this);
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    /**
     * Define what happens when the user clicks the table row. In this implementation, double clicking a table row
     * will fire the onEdit method.
     * 
     * @param mouseevent
     */
    @Override
    protected void handleTableClick(MouseEvent mouseevent) {
        if (mouseevent.getClickCount() == 2) {
            // Also checks the button state, so a double-click cannot open an edit when nothing is
            // selected or editing is disabled.
            if (editButton.isEnabled() && (selectedAudiometer != null)) {
                onEdit(null);
            }
        }
    }

    @Override
    public String toString() {
        // Tab text is the trip's own text, so settings must know this tripId.
        return settings.getTrip(tripId).toString();
    }

}
