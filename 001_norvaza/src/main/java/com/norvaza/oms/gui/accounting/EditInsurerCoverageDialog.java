/*
 * Lets a user edit how much each insurer covers on a client order, working on a deep clone so that
 * nothing reaches the original order until Apply is pressed. The constructor builds the widgets,
 * fills the amount due and client payable labels, installs an InsurerCoverageTableModel sorted by
 * insurer and hands it the cloned order. Each property change on the table calls
 * onCoverageChanged, which recomputes both labels. It enables Apply only while the amount due is
 * not negative and no insurer's covered amount is below what it has already paid, written off or
 * been credited. Apply copies the edited coverage set onto the original order, notifies its
 * observers and closes; Close only closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Dialog for editing insurer coverages for an <code>Order</code>.
 * 
 */
public class EditInsurerCoverageDialog extends OMSDialog implements ResultCallback {

    private MainWindowActions owner;
    private InsurerCoverageTableModel insurerCoverageModel;
    private TableRowSorter<InsurerCoverageTableModel> rowSorter;
    /**
     * Deep clone of originalOrder that the table edits and that every total is computed from; it
     * is dropped when the dialog closes without Apply.
     */
    private ClientOrder editedOrder;
    /**
     * Order passed in by the caller; only saveCoverages and handleSuccess touch it after
     * construction.
     */
    private ClientOrder originalOrder;
    /**
     * May be null; when present its total is taken off the amount due in place of any exchange
     * credit.
     */
    private ReturnOrder returnOrder;
    /**
     * Coverage set of the cloned order, read once in the constructor; isCoverageSatisfied checks
     * it and saveCoverages hands it to the original order.
     */
    private Set insurerCoverages;
    /**
     * Locale currency formatter used for both summary value labels.
     */
    private NumberFormat currencyFormat;
    private JLabel clientPayableValueLabel;
    private JLabel clientPayableCaptionLabel;
    private JButton applyButton;
    private JButton closeButton;
    private JPanel tablePanel;
    private JPanel buttonPanel;
    private JPanel summaryPanel;
    private JScrollPane tableScrollPane;
    private JTable coverageTable;
    private JLabel amountDueValueLabel;
    private JLabel amountDueCaptionLabel;

    /** 
     * Creates a new <code>EditInsurerCoverageDialog</code>
     * 
     * @param parent the parent frame of the dialog
     * @param modal <code>true</code> if this dialog is to be modal, <code>false</code> if otherwise
     * @param owner the owning window actions
     * @param order the <code>Order</code> whose insurer coverages are to be edited
     * @param returnOrder the <code>ReturnOrder</code> on the order, if any; <code>null</code> if there is no return order
     */
    public EditInsurerCoverageDialog(Frame parent, boolean modal, MainWindowActions owner, ClientOrder order, ReturnOrder returnOrder) {
        super(parent, modal);
        this.owner = owner;
        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.originalOrder = order;
        //Clone the order for editing since we want to discard edits if the
        //  user cancels the dialog
        this.editedOrder = order.deepClone(order);
        this.returnOrder = returnOrder;
        this.insurerCoverages = this.editedOrder.getInsurerCoverage();
        // initComponents must run before the labels are set below, because it is what creates
        // them.
        this.initComponents();

        // Initial figures; the apply button stays disabled from initComponents until the first
        // table property change runs updateApplyButtonState.
        amountDueValueLabel.setText(this.currencyFormat.format(this.calculateRemainingAmount()));
        clientPayableValueLabel.setText(this.currencyFormat.format(order.calculateClientPayable(gs)));

        // Replaces the four-row placeholder model that initComponents installed.
        insurerCoverageModel = new InsurerCoverageTableModel(this.guiLabels);
        coverageTable.setModel(insurerCoverageModel);
        rowSorter = new TableRowSorter<InsurerCoverageTableModel>(insurerCoverageModel);

        // Sorts rows on the insurer name column, descending; the sort keys are set before the
        // sorter is attached to the table.
        List list = new ArrayList();
        list.add(new RowSorter.SortKey(InsurerCoverageTableModel.COLUMN_INSURER, SortOrder.DESCENDING));
        rowSorter.setSortKeys(list);
        rowSorter.sort();
        coverageTable.setRowSorter(rowSorter);

        // Loaded last, after the sorter is attached; the data-changed event this fires makes the
        // table resort and show the coverage rows.
        insurerCoverageModel.setClientOrder(this.editedOrder);
    }

    /**
     * Apply is enabled only when the cloned order's amount due is zero or more and every coverage
     * is satisfied; an amount due of -5.00, for instance, disables it whatever the coverages are.
     */
    private void updateApplyButtonState() {
        boolean enabled = this.editedOrder.calculateAmountDue(gs).compareTo(BigDecimal.ZERO) >= 0 && this.isCoverageSatisfied();
        this.applyButton.setEnabled(enabled);
    }

    /**
     * Returns true for a null or empty set. For each coverage, the covered amount must be at least
     * that insurer's payments plus write-offs plus return credits: covered 100 against 60 + 20 +
     * 10 = 90 passes, while covered 80 fails.
     */
    private boolean isCoverageSatisfied() {
        boolean satisfied = true;
        if (this.insurerCoverages != null && !this.insurerCoverages.isEmpty()) {
            for (Object insurerCoverage : this.insurerCoverages) {
                // After the first failing coverage the remaining ones are skipped, so the result
                // stays false.
                if (satisfied) {
                    InsurerOrderCoverage orderCoverage = (InsurerOrderCoverage)insurerCoverage;
                    InsurerID insurerId = orderCoverage.getInsurerId();
                    BigDecimal insurerPayments = this.editedOrder.calculateInsurerPayments(insurerId);
                    BigDecimal writeOffs = this.editedOrder.calculateInsurerWriteOffCredits(insurerId);
                    BigDecimal returnCredits = this.editedOrder.calculateInsurerReturnCredits(insurerId);
                    satisfied = orderCoverage.getCoveredAmount().compareTo(insurerPayments.add(writeOffs).add(returnCredits)) >= 0;
                }
            }
        }
        return satisfied;
    }

    /**
     * Amount due on the cloned order, less the return order's total when there is one, otherwise
     * less the exchange credit if set; the two are never both subtracted. Example: due 200.00 with
     * a 50.00 return total gives 150.00.
     */
    private BigDecimal calculateRemainingAmount() {
        BigDecimal remaining = this.editedOrder.calculateAmountDue(gs);
        if (this.returnOrder != null) {
            remaining = remaining.subtract(this.returnOrder.calculateTotal(gs));
        } else if (this.editedOrder.getExchangeCredit() != null) {
            remaining = remaining.subtract(this.editedOrder.getExchangeCredit());
        }
        return remaining;
    }

    /** 
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        this.tablePanel = new javax.swing.JPanel();
        this.tableScrollPane = new javax.swing.JScrollPane();
        this.coverageTable = new com.norvaza.oms.gui.common.DataGridTable();
        this.buttonPanel = new javax.swing.JPanel();
        this.applyButton = new javax.swing.JButton();
        this.closeButton = new javax.swing.JButton();
        this.summaryPanel = new javax.swing.JPanel();
        this.amountDueCaptionLabel = new javax.swing.JLabel();
        this.clientPayableCaptionLabel = new javax.swing.JLabel();
        this.amountDueValueLabel = new javax.swing.JLabel();
        this.clientPayableValueLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title and button captions come from this bundle, while the table border title and
        // the icon path come from guiLabels.
        ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(bundle.getString("EDIT_INSURER_COVERAGE_DIALOG_TITLE"));
        this.tablePanel.setPreferredSize(new java.awt.Dimension(780, 200));

        this.tableScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder(this.guiLabels.getString("INSURER_COVERAGE_TITLE")));
        this.tableScrollPane.setMinimumSize(new java.awt.Dimension(0, 0));
        this.tableScrollPane.setPreferredSize(new java.awt.Dimension(464, 200));
        // Placeholder four-column model; the constructor replaces it with the coverage model right
        // after this method returns.
        this.coverageTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        this.coverageTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        this.coverageTable.setPreferredSize(null);
        this.coverageTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Every bound property change of the table reaches onCoverageChanged, including the cell
        // editor being set and cleared as an edit starts and finishes, which is how the totals
        // refresh after a covered amount is committed.
        this.coverageTable.addPropertyChangeListener(new CoveragePropertyChangeListener(this));

        this.tableScrollPane.setViewportView(this.coverageTable);

        javax.swing.GroupLayout tablePanelLayout = new javax.swing.GroupLayout(this.tablePanel);
        this.tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 772, Short.MAX_VALUE)
                    .addContainerGap())
        );
        tablePanelLayout.setVerticalGroup(
                tablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(this.tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // The table fills the centre, with the summary panel at the top and the buttons at the
        // bottom.
        getContentPane().add(this.tablePanel, java.awt.BorderLayout.CENTER);

        this.buttonPanel.setPreferredSize(new java.awt.Dimension(780, 43));
        this.buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        this.applyButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(this.guiLabels.getString("BUTTON_SAVE_ICON"))));
        this.applyButton.setText(bundle.getString("APPLY_BUTTON"));
        // Starts disabled; only updateApplyButtonState and handleError turn it on.
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new CoverageApplyActionListener(this));

        this.buttonPanel.add(this.applyButton);

        this.closeButton.setText(bundle.getString("CLOSE_BUTTON"));
        this.closeButton.setMaximumSize(null);
        this.closeButton.setMinimumSize(new java.awt.Dimension(70, 32));
        this.closeButton.setPreferredSize(new java.awt.Dimension(70, 34));
        this.closeButton.addActionListener(new CoverageCloseActionListener(this));

        this.buttonPanel.add(this.closeButton);

        getContentPane().add(this.buttonPanel, java.awt.BorderLayout.PAGE_END);

        this.summaryPanel.setPreferredSize(new java.awt.Dimension(796, 75));

        this.amountDueCaptionLabel.setText(bundle.getString("AMOUNT_DUE_LABEL") + ":");
        this.amountDueCaptionLabel.setPreferredSize(new java.awt.Dimension(50, 14));

        this.clientPayableCaptionLabel.setText(bundle.getString("CLIENT_PAYABLE_LABEL") + ":");
        this.clientPayableCaptionLabel.setPreferredSize(new java.awt.Dimension(50, 14));

        this.amountDueValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Placeholder text, overwritten in the constructor with the formatted amount.
        this.amountDueValueLabel.setText("amountDue");

        this.clientPayableValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.clientPayableValueLabel.setText("patientPayable");

        javax.swing.GroupLayout summaryPanelLayout = new javax.swing.GroupLayout(this.summaryPanel);
        this.summaryPanel.setLayout(summaryPanelLayout);
        summaryPanelLayout.setHorizontalGroup(
                summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(summaryPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(this.amountDueCaptionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                        .addComponent(this.clientPayableCaptionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(18, 18, 18)
                    .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(this.amountDueValueLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE)
                        .addComponent(this.clientPayableValueLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        summaryPanelLayout.setVerticalGroup(
                summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(summaryPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(this.amountDueCaptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.amountDueValueLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                    .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(this.clientPayableCaptionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(this.clientPayableValueLabel))
                    .addGap(24, 24, 24))
        );

        getContentPane().add(this.summaryPanel, java.awt.BorderLayout.PAGE_START);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    /**
     * Hands the clone's coverage set to the original order, then reports success, which notifies
     * observers and closes the dialog. The event is not used.
     */
    void saveCoverages(ActionEvent event) {
        this.originalOrder.setInsurerCoverage(this.insurerCoverages);
        this.handleSuccess(null);
    }

    final void cancel(ActionEvent event) {
        //The editedOrder is a clone of the order, so closing the dialog
        //discards the edits.
        this.closeDialog(null);
    }

    /**
     * Recomputes both summary labels from the cloned order and rechecks the apply button; it runs
     * on any table property change, not only on edits.
     */
    void onCoverageChanged(PropertyChangeEvent event) {
        this.amountDueValueLabel.setText(this.currencyFormat.format(this.calculateRemainingAmount()));
        this.clientPayableValueLabel.setText(this.currencyFormat.format(this.editedOrder.calculateClientPayable(gs)));
        this.updateApplyButtonState();
    }

    /**
     * Re-enables and focuses the parent, then hides and disposes this dialog; the window event is
     * ignored and callers pass null.
     */
    private void closeDialog(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Notifies observers on the original <code>Order</code> that it has been changed 
     * then closes the dialog.
     * 
     * @param result
     */
    @Override
    public void handleSuccess(Object result) {
        // Observers are notified while the dialog is still open; closing follows.
        this.originalOrder.notifyObservers();
        this.closeDialog(null);
    }

    /**
     * Re-enables the apply button after an error
     */
    @Override
    public void handleError() {
        applyButton.setEnabled(true);
    }
}
