/*
 * Lists the given sale lines for multiple selection and records which ones the user confirms. OK
 * copies the picked lines into a static list, sets a static flag and disposes; Cancel only
 * disposes. Callers read the outcome through the static getters after the dialog closes, and must
 * do so before building another instance, whose constructor resets both.
 */
package com.norvaza.oms.gui.aids;

import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user pick which of the listed order lines an expense line is for. The outcome is kept in
 * static fields, read through isConfirmed and getSelectedOrders after the dialog closes; each new
 * dialog resets them, so they reflect only the most recently opened one.
 */
public class AidOrderSelectionDialog extends OMSDialog {

    /**
     * Static so the outcome outlives the disposed dialog; stays false unless OK is pressed.
     */
    private static boolean confirmed;
    private static List<SaleableSale> selectedOrders;

    protected ResourceBundle labels = OMSClient.loadLabels();
    private final JList orderList;

    public AidOrderSelectionDialog(java.awt.Frame parent, boolean modal, List<SaleableSale> orders) {
        super(parent, modal);
        confirmed = false;
        // A new list each time, so lines picked in an earlier dialog never show up in this one's
        // result.
        selectedOrders = new ArrayList<>();

        orderList = new JList(orders.toArray());
        orderList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        orderList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Sale lines show their description instead of toString; any other value keeps the
                // text the default renderer set.
                if (value instanceof SaleableSale) {
                    setText(((SaleableSale) value).getDescription());
                }
                return this;
            }
        });

        JButton okButton = new JButton(labels.getString("OK_BUTTON"));
        okButton.addActionListener(e -> onOk());
        JButton cancelButton = new JButton(labels.getString("CANCEL_BUTTON"));
        // Cancel leaves confirmed false and the selection list empty.
        cancelButton.addActionListener(e -> dispose());
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        setTitle(labels.getString("AID_ORDERS_PANEL_TITLE"));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(orderList), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setSize(450, 300);
        setLocationRelativeTo(parent);
    }

    /** Keeps the chosen lines, in list order, and closes. */
    private void onOk() {
        // getSelectedValuesList returns values in ascending index order; with nothing selected, OK
        // still confirms with an empty list.
        for (Object value : orderList.getSelectedValuesList()) {
            selectedOrders.add((SaleableSale) value);
        }
        confirmed = true;
        dispose();
    }

    public static boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Returns the live list rather than a copy; the next constructor replaces it instead of
     * clearing it.
     */
    public static List<SaleableSale> getSelectedOrders() {
        return selectedOrders;
    }
}
