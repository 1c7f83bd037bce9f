/*
 * Warns that a client being created or updated matches existing clients and lists those matches in
 * a read-only table sorted by name. The user can proceed anyway or cancel. Save disables its
 * button, hands the client and result callback to the controller's createQuickAdd, and closes.
 * Cancel and the window-close button only close. Closing re-enables and focuses the parent before
 * hiding and disposing the dialog. Three small listener classes forward button and window events
 * to onSave, onCancel and closeDialog.
 */
package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

public class DuplicateClientDialog extends OMSDialog {
    private final SchedulingController controller;
    private final Client client;
    private final ResultCallback resultCallback;
    private final TableRowSorter<ClientTableModel2> rowSorter;
    private final SchedulingMainPanel mainPanel;

    public DuplicateClientDialog(Frame parent, boolean modal, SchedulingController controller, ResultCallback cb,
                                 Client client,
                                 Set duplicates, ResourceBundle labels, SchedulingMainPanel mainPanel) {

        super(parent, modal);
        // The labels and client must be set before initComponents, which reads button texts and
        // the client's id.
        this.guiLabels = labels;
        this.client = client;
        this.resultCallback = cb;
        this.controller = controller;
        this.mainPanel = mainPanel;
        initComponents();

        // Replaces the placeholder model installed by initComponents; the sorter below is built on
        // this model.
        ClientTableModel2 ctm = new ClientTableModel2(labels, mainPanel);
        table.setModel(ctm);
        ctm.setClients(duplicates);
        // Widens columns 0, 1, 2 and 5; columns 3 and 4 keep their default widths.
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(5).setPreferredWidth(300);

        // Sort keys are set and applied before the sorter is attached, so the table first appears
        // sorted ascending by client name.
        rowSorter = new TableRowSorter<ClientTableModel2>(ctm);

        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        //Sort by client name
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        rowSorter.setSortKeys(sortKeys);
        rowSorter.sort();

        table.setRowSorter(rowSorter);


    }

    private void initComponents() {//GEN-BEGIN:initComponents
        buttonPanel = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        // An id of 0 is treated as a new client and gets the create label; any other id gets the
        // update label.
        if (client.getId() == 0L) {
            saveButton.setText(guiLabels.getString("CREATE_ANYWAY_BUTTON"));
        } else  {
            saveButton.setText(guiLabels.getString("UPDATE_ANYWAY_BUTTON"));
        }
        cancelButton = new javax.swing.JButton();
        messagePanel = new javax.swing.JPanel();
        messageLabel = new javax.swing.JLabel();
        tablePanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        table = new OrderGridTable();

        // The window listener added below routes closing through closeDialog, so the parent is
        // re-enabled however the dialog is closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("DUPLICATE_CLIENT_ERROR_TITLE"));
        setMinimumSize(new java.awt.Dimension(950, 400));
        setPreferredSize(new java.awt.Dimension(950, 400));
        addWindowListener(new DuplicateClientWindowListener(this));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        // The icon path comes from the label bundle and is resolved relative to this class.
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.addActionListener(new DuplicateClientSaveListener(this));

        buttonPanel.add(saveButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_DELETE_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DuplicateClientCancelListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        messagePanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 20));

        messageLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        messageLabel.setText(guiLabels.getString("DUPLICATE_CLIENT_ERROR_MESSAGE"));
        messagePanel.add(messageLabel);

        getContentPane().add(messagePanel, java.awt.BorderLayout.NORTH);

        tablePanel.setLayout(new java.awt.GridBagLayout());

        scrollPane.setMaximumSize(null);
        scrollPane.setMinimumSize(null);
        // Placeholder model, replaced in the constructor once initComponents returns.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        table.setMaximumSize(null);
        table.setMinimumSize(null);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(768, 96));
        table.setPreferredSize(null);
        scrollPane.setViewportView(table);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 10);
        tablePanel.add(scrollPane, gridBagConstraints1);

        getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    void onSave(ActionEvent event) {
        // Disabling the button first blocks a second click while the controller call runs. The
        // dialog then closes as soon as the call returns, and any outcome reaches the caller
        // through resultCallback.
        saveButton.setEnabled(false);
        controller.createQuickAdd(client, resultCallback, false);
        closeDialog(null);
    }

    final void onCancel(ActionEvent actionEvent) {
        closeDialog(null);
    }

    /**
     * The event argument is not used, so the window listener and the buttons can share this path.
     * The parent is re-enabled and focused before the dialog is hidden and disposed.
     */
    void closeDialog(java.awt.event.WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }


    private OrderGridTable table;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JPanel messagePanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JPanel buttonPanel;
}
