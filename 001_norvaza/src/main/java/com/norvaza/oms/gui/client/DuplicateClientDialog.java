/*
 * Dialog listing clients that match the one being saved, letting the user save anyway or cancel.
 * The constructor stores the client, callback and controller, builds the components, then swaps in
 * a ClientListTableModel of the matches sorted on the first column. Saving anyway passes the
 * client and callback back to the controller's saveClient. Every exit path, including the window's
 * close box, ends in closeDialog, which re-enables and focuses the parent before disposing the
 * dialog.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * <p>Description: The DuplicateClientDialog allows the overriding of a the business rule for duplicate clients.</p>
 *
 */

public class DuplicateClientDialog extends OMSDialog {

    private javax.swing.JButton saveButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JScrollPane scrollPane;
    private com.norvaza.oms.gui.common.DataGridTable matchTable;

    /**
     * Used to save the client on override and to supply the table's lookup map.
     */
    private MainWindowActions controller;
    private TableRowSorter<ClientListTableModel> rowSorter;
    private Client client;
    /**
     * Passed on to saveClient, never called directly here.
     */
    private ResultCallback callback;

	public DuplicateClientDialog(java.awt.Frame parent, boolean modal, MainWindowActions controller, ResultCallback callback, Client client, Set clientList) {
        super(parent, modal);

        // Assigned before initComponents because it reads client to choose the save button's
        // label.
        this.client = client;
        this.callback = callback;
        this.controller = controller;

        initComponents();

        // Replaces the placeholder model set in initComponents.
        ClientListTableModel clientListTableModel = new ClientListTableModel(guiLabels);
        matchTable.setModel(clientListTableModel);
        matchTable.setLookupMap(controller.getNextAppointmentMap());
        clientListTableModel.setClients(clientList);

        // Column index 5 is set too, so the model must have at least six columns.
        matchTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        matchTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        matchTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        matchTable.getColumnModel().getColumn(5).setPreferredWidth(300);

        rowSorter = new TableRowSorter<ClientListTableModel>(clientListTableModel);

        // Sorts ascending on column 0; sort() applies it at once instead of waiting for a model
        // change.
        List sortKeys = new ArrayList();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort(); // Force refresh immediately.

        matchTable.setRowSorter(rowSorter);
    }

    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        // A client whose id is 0 gets the create label; any other id gets the update label.
        if (client.getId() == 0) {
            saveButton.setText(guiLabels.getString("CREATE_ANYWAY_BUTTON"));
        } else {
            saveButton.setText(guiLabels.getString("UPDATE_ANYWAY_BUTTON"));
        }

        cancelButton = new javax.swing.JButton();
        headerPanel = new javax.swing.JPanel();
        messageLabel = new javax.swing.JLabel();
        tablePanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        matchTable = new com.norvaza.oms.gui.common.DataGridTable();


        // Along with DISPOSE_ON_CLOSE, the DialogCloseListener routes the close box through
        // closeDialog, so the parent is re-enabled there too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("DUPLICATE_CLIENT_ERROR_TITLE"));
        setMinimumSize(new java.awt.Dimension(950, 400));
        setPreferredSize(new java.awt.Dimension(950, 400));
        addWindowListener(new DialogCloseListener(this));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));

        saveButton.addActionListener(new SaveAnywayListener(this));

        buttonPanel.add(saveButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_DELETE_ICON"))));

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));

        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        headerPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 20));

        messageLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        messageLabel.setText(OMSUtil.convertToHtml(guiLabels.getString("DUPLICATE_CLIENT_ERROR_MESSAGE")));
        headerPanel.add(messageLabel);

        getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);
        tablePanel.setLayout(new java.awt.GridBagLayout());
        scrollPane.setMaximumSize(null);
        scrollPane.setMinimumSize(null);
        // Placeholder model with four empty rows; the constructor replaces it.
        matchTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        matchTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        matchTable.setMaximumSize(null);
        matchTable.setMinimumSize(null);
        matchTable.setPreferredScrollableViewportSize(new java.awt.Dimension(768, 96));
        matchTable.setPreferredSize(null);
        scrollPane.setViewportView(matchTable);


        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        tablePanel.add(scrollPane, gridBagConstraints);

        getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);

        pack();
    }


    void onSaveAnyway(java.awt.event.ActionEvent evt) {
        // Disabled first so a second click cannot start another save before the dialog closes.
        saveButton.setEnabled(false);
        // The boolean arguments are passed as they are; the result reaches the caller through
        // callback.
        controller.saveClient(client, callback, false, false, true, null,false);
        closeDialog((WindowEvent)null);
    }

    final void onCancel(java.awt.event.ActionEvent evt) {
        closeDialog((WindowEvent) null);
    }

    void closeDialog(WindowEvent evt) {
        // parent comes from OMSDialog; it is re-enabled and focused before this dialog hides and
        // disposes.
        parent.setEnabled(true);

        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }
}
