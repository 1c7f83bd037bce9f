/*
 * Lets a user's per-location provider tax details be edited in a table and submitted. The
 * constructor builds the components, wraps the given trips in ProviderTripTableModel2 and puts a
 * combo editor on the tax id type column. Save and cancel clicks arrive through listener classes.
 * onSave commits any open edit, copies the model's rows into a list and passes them to
 * updateProviderTrips with this dialog as callback. The reply arrives in handleError, which
 * re-enables saving, or handleSuccess, which closes only for a non-null message.
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.IndexedComboEditor;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class ProviderTaxDialog extends OMSDialog
    implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private MainWindowActions panel;
    private User user;
    private User otherUser;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private ProviderTripTableModel2 model;

    public ProviderTaxDialog(final Frame parent, final boolean modal, final MainWindowActions panel,
                      final ResultCallback callback, final User user, final List<ProviderTrip> items) {
        super(parent, modal);

        this.callback = callback;
        this.panel = panel;
        this.user = user;

        // Creates the table and scroll pane, so it has to come before the model and editor setup
        // below.
        initComponents();

        // Table settings
        this.model = new ProviderTripTableModel2(this.guiLabels, user, items);
        this.table.setModel(this.model);
        // Keeping columns in model order is what lets setTaxIdTypeEditor address the column by its
        // fixed index.
        this.table.getTableHeader().setReorderingAllowed(false);
        // Column 2 is fixed here and must stay the tax id type column of ProviderTripTableModel2.
        setTaxIdTypeEditor(this.table, 2);

        // Make the save button the default button
        getRootPane().setDefaultButton(saveButton);

        setTitle(this.guiLabels.getString("EDIT_PROVIDER_TAX_NUMBER_DIALOG_TITLE"));
        this.scrollPane.addPropertyChangeListener(this);
    }

    private void initComponents() {
        setLayout(new MigLayout("flowy"));

        this.scrollPane = new JScrollPane();
        this.scrollPane.setMaximumSize(null);
        this.scrollPane.setMinimumSize(null);
        this.scrollPane.setPreferredSize(new Dimension(450, 160));
        this.table = new DataGridTable();
        this.scrollPane.setViewportView(table);

        add(this.scrollPane, "gap 8 8 8 0");

        /**
         * Button panel
         */
        this.buttonPanel = new JPanel(new MigLayout("center"));
        this.saveButton = new JButton();
        // The icon path itself comes from the label bundle and is resolved as a classpath resource
        // relative to this class.
        this.saveButton.setIcon(new ImageIcon(getClass().getResource(
            this.guiLabels.getString("BUTTON_SAVE_ICON"))));
        this.saveButton.setEnabled(true);
        this.saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
        this.saveButton.addActionListener(new ProviderTaxSaveListener(this));
        this.buttonPanel.add(this.saveButton);

        this.cancelButton = new JButton();
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource(
            this.guiLabels.getString("BUTTON_CANCEL_ICON"))));
        this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
        this.cancelButton.addActionListener(new ProviderTaxCancelListener(this));
        this.buttonPanel.add(this.cancelButton);

        add(this.buttonPanel, "dock south, gaptop 7");
        // The preferred size is set before pack, so pack sizes the dialog to 482 by 265 rather
        // than to its contents.
        setPreferredSize(new Dimension(482, 265));
        pack();
    }

    void onCancel(ActionEvent evt) {
        close(null);
    }

    final void onSave(ActionEvent evt) {
        // Disabled before the update is sent and re-enabled only by handleError, so a pending save
        // cannot be submitted twice.
        this.saveButton.setEnabled(false);

        // Flushes an in-progress cell edit into the model, so the rows read next hold the latest
        // value.
        if (this.table.isEditing()) {
            this.table.getCellEditor().stopCellEditing();
        }

        // The panel given to the constructor must also implement UsClaimActions, because the
        // update call below casts it.
        List<ProviderTrip> trips = new ArrayList<ProviderTrip>();
        Object[] rows = this.model.getTrips();

        for (int i = 0; i < rows.length; i++) {
            trips.add((ProviderTrip) rows[i]);
        }

        ((UsClaimActions) this.panel).updateProviderTrips(this.user, trips, this);
    }

    /**
     * Builds the combo choices from the label bundle, one for each FEDERAL_TAX_ID_TYPES entry in
     * array order, using keys formed as FEDERAL_TAX_ID_TYPE_ plus the entry. For a three-entry
     * array the editor gets three localized labels. The column is looked up by view index in the
     * table's column model.
     */
    private void setTaxIdTypeEditor(JTable taxTable, int col) {
        Object[] items = new Object[OMSConstants.FEDERAL_TAX_ID_TYPES.length];

        for (int i = 0; i < OMSConstants.FEDERAL_TAX_ID_TYPES.length; i++) {
            items[i] = this.guiLabels
                .getString("FEDERAL_TAX_ID_TYPE_" + OMSConstants.FEDERAL_TAX_ID_TYPES[i]);
        }

        IndexedComboEditor editor = new IndexedComboEditor(items);
        taxTable.getColumnModel().getColumn(col).setCellEditor(editor);
    }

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
        // A null message leaves the dialog open with the save button still disabled; only a
        // non-null result notifies the caller, with null, and closes.
        if (msg != null) {
            this.callback.handleSuccess(null);
            close(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
