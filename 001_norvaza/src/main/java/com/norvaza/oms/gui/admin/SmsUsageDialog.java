/*
 * Modal dialog that lists SMS segment usage per sending number for the current and previous month,
 * followed by a totals row. The constructor lays out the table and close button with MigLayout,
 * then asks the controller to fetch usage with this dialog as the callback. The dialog becomes
 * visible only in handleSuccess. There it copies country codes from the numbers gs returns, sorts
 * the list, appends the total and installs an SmsUsageTableModel. handleError closes the dialog
 * without ever showing it.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.common.sms.SmsSendingNumber;
import com.norvaza.oms.common.sms.SmsSendingNumberUsage;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for displaying SMS Sending Number usage
 *
 */
public class SmsUsageDialog extends OMSDialog implements ResultCallback {

    private static final Dimension PREFERRED_SIZE = new Dimension(800, 300);

    private MainWindowActions controller;
    private JButton closeButton;
    private JScrollPane scrollPane;
    private DataGridTable table;

    /**
     * Creates new SmsUsageDialog
     * @param parent the parent frame
     * @param controller the master controller
     */
    public SmsUsageDialog(Frame parent, MainWindowActions controller) {
        super(parent, true);
        this.controller = controller;
        initComponents();
        // The fetch follows initComponents so that the table exists when handleSuccess sets its
        // model.
        controller.fetchSmsUsage(this);
    }
    
    private void initComponents() { 
        // There is one growing column and two rows, with the table first, an unrelated-gap
        // spacing, and then the centred button.
        setLayout(new MigLayout("insets dialog, fill","[grow]","[]unrel[center]"));
        setTitle(guiLabels.getString("SMS_USAGE_DIALOG_TITLE"));//$NON-NLS-1$
        // add table
        table = new DataGridTable();
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        scrollPane.setPreferredSize(PREFERRED_SIZE);
        add(scrollPane,"grow,wrap");
        // add close button
        closeButton = new JButton();
        closeButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        closeButton.addActionListener(event -> closeDialog());
        add(closeButton,"align center");
    }
    
    // get the data from controller
    @Override
    public void handleSuccess(Object results) {
        // The list is changed in place: country codes are set, it is sorted, and the total row is
        // appended.
        List<SmsSendingNumberUsage> list = (ArrayList)results;
        List<SmsSendingNumber> smsSendingNumbers = gs.getSmsSendingNumbers();
        // set corresponding country code property
        for (SmsSendingNumberUsage usage : list) {
            for (SmsSendingNumber number : smsSendingNumbers) {
                if (usage.getProvisionedNumber().equals(number.getProvisionedNumber())) {
                    usage.setCountryCode(number.getCountryCode());
                }
            }
        }
        // Sorting before the total is appended keeps the total as the last row. The order comes
        // from SmsSendingNumberUsage's own comparison.
        Collections.sort(list);
        // create total row
        SmsSendingNumberUsage summaryRow = new SmsSendingNumberUsage();
        // SmsUsageTableModel recognises this row by comparing its number with this same label and
        // then shows it unformatted.
        summaryRow.setProvisionedNumber(guiLabels.getString("TOTAL_COLUMN_LABEL"));
        int currentMonthTotal = 0;
        int priorMonthTotal = 0;
        for (SmsSendingNumberUsage usage : list) {
            // Null totals count as zero, so monthly values of 12, null and 5 sum to 17.
            currentMonthTotal += usage.getCurrentMonthSegmentTotal() != null ? usage.getCurrentMonthSegmentTotal() : 0;
            priorMonthTotal += usage.getPreviousMonthSegmentTotal() != null ? usage.getPreviousMonthSegmentTotal() : 0;
        }
        summaryRow.setCurrentMonthSegmentTotal(currentMonthTotal);
        summaryRow.setPreviousMonthSegmentTotal(priorMonthTotal);
        list.add(summaryRow);
        SmsUsageTableModel model = new SmsUsageTableModel(list,guiLabels); 
        table.setModel(model);
        pack();
        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call blocks until the dialog is closed.
        setVisible(true);
    }
    
    @Override
    public void handleError() {
        closeDialog();
    }
    
    // Closes the dialog
    protected void closeDialog() {
        // re-enable parent window
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false); 
        dispose(); //destroy the window        
    }
   
}
