/*
 * A modal dialog that lists ClientALD records and makes the user mark exactly requiredCount of
 * them. Each record is wrapped in a SelectableItem. SelectionToggleListener flips an item's flag
 * on each click and enables OK only when the flagged count matches. OK splits the records into the
 * selected and unselected lists. Cancel and the close box only close the dialog. Callers read
 * getSelected and getUnselected after it closes.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class RemoveAldDialog extends OMSDialog {
    protected List<ClientALD> clients;
    protected List<ClientALD> unselected;
    protected List<ClientALD> selected;
    /**
     * Holds one wrapper per client, in list order. The JList shows this array and
     * SelectionToggleListener flips its flags, so these flags decide what OK reports, not the
     * JList selection.
     */
    protected SelectableItem[] entries;

    /**
     * Package-visible so SelectionToggleListener can enable it once the flagged count matches.
     */
    JButton okButton;
    private JButton cancelButton;
    private JLabel messageLabel;
    /**
     * Reachable from the package so SelectionToggleListener can read the clicked index and
     * repaint.
     */
    protected JList itemList;
    private JPanel buttonPanel;
    private JPanel listPanel;
    private JScrollPane listScrollPane;

    public RemoveAldDialog(Frame parent, boolean modal, String title, String message, List<ClientALD> clients,
                           final int requiredCount) {
        super(parent, modal);
        this.clients = clients;
        unselected = new ArrayList<ClientALD>();
        selected = new ArrayList<ClientALD>();
        // Must run before the calls that follow, which use the label and the OK button it creates;
        // the label's placeholder text is replaced here.
        initComponents();
        setTitle(title);
        messageLabel.setText(message);
        // Enter presses OK, but a disabled default button does nothing, so Enter only confirms
        // once the count matches.
        getRootPane().setDefaultButton(okButton);
        entries = new SelectableItem[clients.size()];
        // entries[i] wraps the client at index i of the list, so row order follows the caller's
        // list.
        for (int i = 0; i < clients.size(); i++) {
            entries[i] = new SelectableItem(clients.toArray()[i]);
        }
        itemList.setListData(entries);
        itemList.addMouseListener(new SelectionToggleListener(this, requiredCount));
    }

    /**
     * Returns the live list, filled only by OK; it stays empty after Cancel or the close box.
     */
    public List<ClientALD> getUnselected() {
        return unselected;
    }

    public List<ClientALD> getSelected() {
        return selected;
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        listPanel = new JPanel();
        listScrollPane = new JScrollPane();
        itemList = new JList();
        messageLabel = new JLabel();

        // Forces the dialog modal whatever modal argument the constructor was given.
        setModal(true);
        addWindowListener(new DialogWindowListener(this));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // Stays disabled until the flagged count equals requiredCount; that check runs only on
        // mouse clicks in the list.
        okButton.setEnabled(false);
        okButton.addActionListener(new OkButtonListener(this));

        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new RemoveAldCancelButtonListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        listScrollPane.setMaximumSize(null);
        listScrollPane.setMinimumSize(null);

        itemList.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // One row is selected per click; marking several rows relies on the SelectableItem flags
        // instead.
        itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itemList.setCellRenderer(new AccessoryListCellRenderer(OMSClient.getGlobalSettings(), guiLabels));

        listScrollPane.setViewportView(itemList);
        itemList.getAccessibleContext().setAccessibleName("");

        messageLabel.setText("jLabel1");
        messageLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        GroupLayout listPanelLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        listPanelLayout.setHorizontalGroup(
                listPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(listPanelLayout.createSequentialGroup()
                                .add(listPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(listPanelLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(listScrollPane, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE))
                                        .add(GroupLayout.TRAILING, listPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        listPanelLayout.setVerticalGroup(
                listPanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(listPanelLayout.createSequentialGroup()
                                .add(7, 7, 7)
                                .add(messageLabel, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(listScrollPane, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))
        );
        getContentPane().add(listPanel, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from preferred sizes, including the list's fixed 186-pixel height.
        pack();
    }

    void confirmSelection(final ActionEvent event) {
        // Puts every entry in exactly one list, keeping list order; the lists are appended to, not
        // cleared first.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].getSelected()) {
                selected.add((ClientALD) entries[i].getValue());
            } else {
                unselected.add((ClientALD) entries[i].getValue());
            }
        }
        close((WindowEvent) null);
    }

    final void cancel(final ActionEvent event) {
        close((WindowEvent) null);
    }

    /**
     * OK, Cancel and the close box all end here. The event is ignored, and the parent is
     * re-enabled and focused before the dialog is hidden and disposed.
     */
    void close(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
