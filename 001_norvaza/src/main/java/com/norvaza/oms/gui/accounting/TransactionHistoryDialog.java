/*
 * Shows a transaction history table for a source transaction, above a message, and records in the
 * static confirmed flag whether the user pressed OK or Cancel. The table model class name is read
 * from the labels bundle and built by reflection from the labels and the credit receiver. The
 * given history is added first; for a ClientOrder source, insurer payments, return credits and
 * credits are added after it. The ResultCallback methods do nothing.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

import org.apache.commons.beanutils.ConstructorUtils;

public class TransactionHistoryDialog extends OMSDialog implements ResultCallback {

    /**
     * Static, so it is shared by every instance. OK sets it true and Cancel sets it false. Closing
     * through the window's close box leaves it unchanged, so callers read whatever value was last
     * set.
     */
    public static boolean confirmed;
    
    /**
     * The pattern comes from the labels; the constructor switches the time zone to the clinic zone
     * when one is configured.
     */
    private SimpleDateFormat dateFormat =
          new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));

    private TransactionTableModel2 historyModel;
    private TableRowSorter<TransactionTableModel2> historySorter;

    // START GUI COMPONENT DECLARATIONS //
    private JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JScrollPane tableScrollPane;
    private JTable historyTable;
    private JLabel messageLabel;
    // END GUI COMPONENT DECLARATIONS //

    /** Creates new form TransactionHistoryDialog */
    public TransactionHistoryDialog(Frame parent, boolean modal,
                                    MainWindowActions controller, CreditReceiver creditReceiver,
                                    ARTransaction sourceTransaction,
                                    List<ClientARTransaction> transactionHistory,
                                    String message) {
        super(parent, modal);

        // Without a clinic time zone, SimpleDateFormat keeps the JVM default zone.
        if (gs.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(gs.getClinicTimeZone());
        }

        // Creates the table with a placeholder model; the model and sorter below replace it.
        initComponents();

        // do not change row/col selection modes
        historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        try {
            // invokeExactConstructor needs a constructor declared with exactly (ResourceBundle,
            // CreditReceiver), and the class named in the bundle must be a TransactionTableModel2
            // for the cast to succeed.
            Class<?>[] parameterTypes = { ResourceBundle.class, CreditReceiver.class };
            Object[] parameters = { guiLabels, creditReceiver };
            historyModel = (TransactionTableModel2) ConstructorUtils.invokeExactConstructor(
                    Class.forName(guiLabels.getString("TRANSACTION_HISTORY_TABLE_MODEL_COMPONENT_CLASS")),
                    parameters, parameterTypes);
            historyTable.setModel(historyModel);
        }
        catch (Exception e) {
            // Any reflective failure (missing class, no matching constructor or wrong type) is
            // logged, and the table keeps its placeholder model.
            OMSClient.logErrorWithCause("Unable to instantiate TransactionHistoryTableModel", e);
        }

        // Rows are sorted by column 0, descending.
        this.historySorter = new TableRowSorter<TransactionTableModel2>(historyModel);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        historySorter.setSortKeys(sortKeys);
        historySorter.sort();

        historyTable.setRowSorter(historySorter);

        // The source transaction is set on the model before any history rows are added.
        this.historyModel.setSourceTransaction(sourceTransaction);
        this.historyModel.addTransactions(transactionHistory);

        this.messageLabel.setText(message);
        
        if (sourceTransaction instanceof ClientOrder) {
            ClientOrder order = (ClientOrder)sourceTransaction;
            // Each insurer list is added only when it is non-null and non-empty.
            if (order.getInsurerPayments() != null && order.getInsurerPayments().size() > 0) {
                this.historyModel.addTransactions(order.getInsurerPayments());
            }
            if (order.getInsurerReturnCredits() != null && order.getInsurerReturnCredits().size() > 0) {
                this.historyModel.addTransactions(order.getInsurerReturnCredits());
            }
            if (order.getInsurerCredits() != null && order.getInsurerCredits().size() > 0) {
                this.historyModel.addTransactions(order.getInsurerCredits());
            }
        }

        // The title key is TRANSACTION_HISTORY_LABEL_ followed by the source's transaction type,
        // so every type needs its own label key.
        TitledBorder border = BorderFactory.createTitledBorder(
                guiLabels.getString("TRANSACTION_HISTORY_LABEL_" + sourceTransaction.getTransactionType()));
        this.tableScrollPane.setBorder(border);

        // hide the fifth column unless the transaction is an order or a refund
        if (!(sourceTransaction instanceof ClientOrder) && !(sourceTransaction instanceof Refund)) {
            // Zero minimum and maximum widths hide the column on screen while leaving it in the
            // model.
            this.historyTable.getColumnModel().getColumn(4).setMinWidth(0);
            this.historyTable.getColumnModel().getColumn(4).setMaxWidth(0);
        }
       }

    /**
     * Initializes the Form.
     */
    private void initComponents() {

        this.buttonPanel = new javax.swing.JPanel();
        this.okButton = new javax.swing.JButton();
        this.cancelButton = new javax.swing.JButton();
        this.tableScrollPane = new javax.swing.JScrollPane();
        this.historyTable = new DataGridTable();
        this.messageLabel = new javax.swing.JLabel();

        // Disposes on close without touching confirmed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels").getString("CONFIRM_OPERATION_DIALOG_TITLE"));

        setResizable(false);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON")))); // NOI18N
        okButton.setText(ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels").getString("OK_BUTTON")); // NOI18N
        okButton.setMinimumSize(new java.awt.Dimension(70, 32));
        okButton.setPreferredSize(null);
        okButton.addActionListener(new TransactionHistoryOkListener(this));
        buttonPanel.add(okButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON")))); // NOI18N
        cancelButton.setText(ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels").getString("CANCEL_BUTTON")); // NOI18N
        cancelButton.setMaximumSize(new java.awt.Dimension(70, 32));
        cancelButton.setMinimumSize(new java.awt.Dimension(70, 32));
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new TransactionHistoryCancelListener(this));
        buttonPanel.add(cancelButton);

        historyTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        historyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        historyTable.setPreferredSize(null);
        historyTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableScrollPane.setViewportView(historyTable);

        messageLabel.setText("jLabel1");
        messageLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        messageLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        // The message is fixed at 67 px and the table at 282 px tall. The button panel takes the
        // remaining height, with a preferred width of 768.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(messageLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(buttonPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 768, Short.MAX_VALUE)
                    .addComponent(tableScrollPane))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 282, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes; the dialog is not resizable.
        pack();
    }

    void onOkClicked(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_okClicked
        // Set before closing so the value is ready when the dialog returns control to its caller.
        TransactionHistoryDialog.confirmed = true;
        closeDialog(null);
    } // GEN-LAST:event_okClicked

    final void onCancelClicked(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_cancelClicked
        TransactionHistoryDialog.confirmed = false;
        closeDialog(null);
    } // GEN-LAST:event_cancelClicked

    public JButton getOkButton() {
        return okButton;
    }

    /**
     * Re-enables the parent and asks for focus before the dialog is hidden and disposed, because a
     * disabled component cannot take focus.
     */
    private void closeDialog(java.awt.event.WindowEvent evt) { // GEN-FIRST:event_closeDialog
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    } // GEN-LAST:event_closeDialog

    /**
     * Callback results are ignored by this dialog.
     */
    @Override
    public void handleSuccess(Object result) {
    }

    @Override
    public void handleError() {
    }
}
