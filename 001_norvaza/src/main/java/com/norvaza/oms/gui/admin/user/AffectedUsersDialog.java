/*
 * Shows a modal error dialog listing users by last and first name in a read-only table, under a
 * title and message taken from the role-deactivation error labels. The constructor stores the
 * service and listener, builds the components, then replaces the table's placeholder model with a
 * UserTableModel3 holding the given users. Both the OK button and the window's close action go
 * through closeDialog, which re-enables and focuses the parent window before hiding and disposing
 * this dialog.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/** Modal dialog used to display a summary message.
 */
public class AffectedUsersDialog extends OMSDialog {

    protected MainWindowActions service;
    protected ResultCallback listener;

    private javax.swing.JButton okButton;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel messagePanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JScrollPane scrollPane;
    private DataGridTable userTable;

    /** Creates new dialog */
    public AffectedUsersDialog(java.awt.Frame parent, boolean modal, MainWindowActions service,
                               ResultCallback listener, List<User> users) {
        super(parent, modal);
        this.listener = listener;
        this.service = service;
        this.initComponents();
        // Built after initComponents, so it replaces the placeholder DefaultTableModel installed
        // there; the model takes its column headers from guiLabels, and setUsers runs after
        // setModel so the table is already listening when the data-changed event fires.
        UserTableModel3 model = new UserTableModel3(guiLabels);
        this.userTable.setModel(model);
        model.setUsers(users);
    }

    /** Initialize the dialog components */
    private void initComponents() {
        this.buttonPanel = new javax.swing.JPanel();

        this.okButton = new javax.swing.JButton();
        this.messagePanel = new javax.swing.JPanel();

        this.messageLabel = new javax.swing.JLabel();
        this.tablePanel = new javax.swing.JPanel();
        this.scrollPane = new javax.swing.JScrollPane();
        this.userTable = new DataGridTable();
        // The windowClosing listener below still runs before disposal, so closing from the title
        // bar also re-enables the parent through closeDialog.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(this.guiLabels.getString("DEACTIVATE_ROLE_ERROR_TITLE"));
        // pack at the end sizes the dialog to its contents, but never below this 585 by 122 floor.
        this.setMinimumSize(new java.awt.Dimension(585, 122));
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Centres the single OK button with 10-pixel gaps around it.
        this.buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        this.okButton.setText(this.guiLabels.getString("OK_BUTTON"));
        this.okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk(evt);
            }
        });

        this.buttonPanel.add(this.okButton);

        this.getContentPane().add(this.buttonPanel, java.awt.BorderLayout.SOUTH);

        // A 10-pixel empty border on every side keeps the message text off the dialog edges.
        this.messagePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        this.messagePanel.setLayout(new java.awt.BorderLayout());

        this.messageLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.messageLabel.setText(this.guiLabels.getString("DEACTIVATE_ROLE_ERROR_MESSAGE"));
        this.messageLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // Clearing the explicit sizes lets the label size itself from its text.
        this.messageLabel.setMaximumSize(null);
        this.messageLabel.setMinimumSize(null);
        this.messageLabel.setPreferredSize(null);
        this.messageLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        this.messagePanel.add(this.messageLabel, java.awt.BorderLayout.CENTER);

        this.getContentPane().add(this.messagePanel, java.awt.BorderLayout.NORTH);

        this.tablePanel.setLayout(new java.awt.GridBagLayout());

        this.scrollPane.setMaximumSize(null);
        this.scrollPane.setMinimumSize(null);

        // Four empty rows under generic titles only serve as a placeholder until the constructor
        // sets the real model.
        this.userTable.setModel(new javax.swing.table.DefaultTableModel(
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
        // Only the last column absorbs width changes, so the other columns keep their widths when
        // the dialog is resized.
        this.userTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        this.userTable.setMaximumSize(null);
        this.userTable.setMinimumSize(null);
        // Fixes the table's preferred visible area at 400 by 96, which pack uses when sizing the
        // dialog.
        this.userTable.setPreferredScrollableViewportSize(new java.awt.Dimension(400, 96));
        this.userTable.setPreferredSize(null);
        this.scrollPane.setViewportView(this.userTable);

        // With fill BOTH and both weights 1.0 the scroll pane takes all extra space when the
        // dialog grows; the inset has no bottom gap because the button panel sits directly below.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        this.tablePanel.add(this.scrollPane, gridBagConstraints);

        this.getContentPane().add(this.tablePanel, java.awt.BorderLayout.CENTER);

        this.pack();
    }

    /** Close this dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // parent comes from OMSDialog; it is re-enabled and focused first so the owner window is
        // usable again once this dialog is gone.
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Ignores the event and closes the dialog the same way as the window's close button.
     */
    private void onOk(java.awt.event.ActionEvent evt) {
        this.closeDialog(null);
    }

}
