/*
 * Shows a dialog with one license-number row per trip location for a user, lets the license column
 * be edited, and submits the edited rows. Clicks reach onSave and onCancel through two small
 * listener classes. onSave disables the save button and hands the trips to
 * UsClaimActions.updateProviderTrips with this dialog as the callback. The result comes back
 * through handleError, which re-enables saving, or handleSuccess, which notifies the caller's
 * callback and closes. The table model uses the given list directly, so edits change those same
 * trip objects.
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class ProviderLicenseDialog extends OMSDialog
    implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private UsClaimActions usPanel;
    private User user;
    private JButton saveButton;
    private JButton cancelButton;
    private JScrollPane scrollPane;
    private JTable table;
    private ProviderTripTableModel model;

    public ProviderLicenseDialog(final Frame parent, final boolean modal, final UsClaimActions usPanel,
                          final ResultCallback callback, final User user, final List<ProviderTrip> items) {
        super(parent, modal);
        this.callback = callback;
        this.usPanel = usPanel;
        this.user = user;

        // Must run before the model is set, because it creates the table and scroll pane used
        // below.
        initComponents();

        // Table settings
        this.model = new ProviderTripTableModel(this.guiLabels, user, items);
        this.table.setModel(this.model);
        // With reordering off, view column indices stay equal to the model's column constants.
        this.table.getTableHeader().setReorderingAllowed(false);

        // Make the save button the default button
        getRootPane().setDefaultButton(saveButton);

        this.scrollPane.addPropertyChangeListener(this);
    }

    private void initComponents() {
        setLayout(new MigLayout("fill, insets dialog"));
        setResizable(false);
        setTitle(this.guiLabels.getString("EDIT_PROVIDER_LICENSE_NUMBER_DIALOG_TITLE"));

        this.scrollPane = new JScrollPane();
        this.scrollPane.setPreferredSize(new Dimension(450, 160));

        this.table = new DataGridTable();
        this.scrollPane.setViewportView(this.table);

        add(this.scrollPane, "wrap");

        /*
         * Save Button
         */
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(true);
        saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new ProviderLicenseSaveListener(this));
        add(saveButton, "split, gapleft push");

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ProviderLicenseCancelListener(this));
        add(cancelButton, "gapright push");

        pack();
    }

    void onCancel(ActionEvent evt) {
        close(null);
    }

    final void onSave(ActionEvent evt) {
        // Commits a cell still being edited, so its value goes through the model's setValueAt into
        // the row objects before they are collected; otherwise the typed text would be lost.
        if (this.table.isEditing()) {
            this.table.getCellEditor().stopCellEditing();
        }

        // Stays disabled until handleError re-enables it, which blocks a second submit while the
        // update is pending.
        this.saveButton.setEnabled(false);

        List<ProviderTrip> trips = new ArrayList<ProviderTrip>();
        Object[] rows = this.model.getRows();

        for (int i = 0; i < rows.length; i++) {
            trips.add((ProviderTrip) rows[i]);
        }

        this.usPanel.updateProviderTrips(this.user, trips, this);
    }

    /**
     * Re-enables and refocuses the parent before hiding, then releases the dialog's window
     * resources; used both by cancel and by a successful save.
     */
    private void close(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object msg) {
        // The caller's callback always gets null here, whatever message the update returned.
        this.callback.handleSuccess(null);
        close(null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
