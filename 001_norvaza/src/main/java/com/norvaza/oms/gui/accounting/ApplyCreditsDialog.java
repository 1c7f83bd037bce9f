/*
 * Shows a single-selection table of insurer return credits, lets the user pick amounts to apply
 * against an invoice, and then either sends those applications to the controller or hands them
 * back to a listener. The constructor builds the Swing form, installs a ReturnCreditTableModel and
 * fills it from one of three sources: credits loaded for a payment, credits loaded for the
 * insurer, or a list the caller already has. Asynchronous loads and the apply call report back
 * through handleSuccess, because the dialog passes itself as the ResultCallback. Events named
 * returnCredits reach propertyChange and recompute the applied total, the open balance and whether
 * apply is enabled. Apply and close clicks arrive through the two small listener classes.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentCreditApplication;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerReturnCredit;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class ApplyCreditsDialog extends OMSDialog
        implements ResultCallback, PropertyChangeListener {

    /**
     * Appended to every amount label so the right-aligned totals do not sit flush against the
     * panel edge.
     */
    private final String spacer = "    ";
    private MainWindowActions controller;
    private ReturnCreditTableModel creditModel;
    private TableRowSorter<ReturnCreditTableModel> sorter;
    /**
     * Non-null only when the caller supplied the credits; handleApply uses this to choose between
     * calling the controller and firing CREDITS_APPLIED_PROPERTY.
     */
    private List<InsurerReturnCredit> returnCredits;
    private Invoice invoice;
    /**
     * Uses the default locale's currency format for the total, invoice and open balance labels.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    private InsurerPayment payment;
    /**
     * Property name fired by handleApply when credits were not supplied up front; the new value is
     * the model's map of credit applications.
     */
    public static final String CREDITS_APPLIED_PROPERTY = "creditsApplied";
    /**
     * Backs the overridden add and remove listener methods, so listeners registered on this dialog
     * receive the events fired from this object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * The map of existing applications seeds both the model and the initial applied total; a null
     * invoice hides all invoice and open balance labels.
     */
    public ApplyCreditsDialog(Frame parent, boolean modal, MainWindowActions controller,
                              InsurerID insurerId,
                              Map<String, InsurerPaymentCreditApplication> applications,
                              List<InsurerReturnCredit> returnCredits, Invoice invoice,
                              InsurerPayment payment, PropertyChangeListener listener) {
        super(parent, modal);
        this.controller = controller;
        this.returnCredits = returnCredits;
        this.invoice = invoice;
        this.payment = payment;

        // Must run after payment is stored, because initComponents reads payment to choose the
        // window title.
        initComponents();
        // The form sets the same mode again on the table; this call repeats it on the table's
        // selection model directly.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The dialog is passed to the model as its last argument, and it also acts as a
        // PropertyChangeListener for events named returnCredits.
        creditModel = new ReturnCreditTableModel(guiLabels, insurerId, applications, invoice, this);
        table.setModel(creditModel);
        // Built on the real model rather than the placeholder from initComponents, so sorting
        // works on the credit rows.
        sorter = new TableRowSorter<ReturnCreditTableModel>(creditModel);

        // A payment takes precedence over a supplied list: credits are loaded for that payment
        // even if returnCredits is non-null; with neither, all credits for the insurer are loaded.
        // Loaded rows arrive later in handleSuccess.
        if (payment != null) {
            this.controller.loadPaymentCredits(payment, this);
        } else if (returnCredits == null) {
            this.controller.loadReturnCredits(insurerId, true, this);
        } else {
            // The raw List cast lets a list of InsurerReturnCredit pass to addTransactions; the
            // model keeps no typed view of it.
            creditModel.addTransactions((List) returnCredits);
        }

        // Sorts on the second column, descending, and sorts once before the sorter is attached to
        // the table.
        ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
        sorter.setSortKeys(sortKeys);
        sorter.sort();
        table.setRowSorter(sorter);

        // Goes through the overridden method, so the caller's listener joins changeSupport and
        // hears CREDITS_APPLIED_PROPERTY.
        addPropertyChangeListener(listener);

        // Sums the applied amounts already in the map; for example 25.00 and 15.00 give 40.00,
        // which is shown followed by the spacer.
        BigDecimal amount = BigDecimal.ZERO;
        if (applications != null) {
            for (InsurerPaymentCreditApplication ca : applications.values()) {
                amount = amount.add(ca.getAppliedAmount());
            }
        }
        appliedTotalLabel.setText(currencyFormat.format(amount) + spacer);
        // Apply starts enabled only when something is already applied; a null or empty map gives
        // zero and leaves it disabled.
        applyButton.setEnabled(amount.compareTo(BigDecimal.ZERO) > 0);

        if (invoice != null) {
            invoiceAmountLabel.setText(currencyFormat.format(invoice.getInvoiceAmount()) + spacer);
            // The open balance starts at the full invoice amount rather than invoice minus
            // applied; the first returnCredits event recomputes it.
            openBalanceValueLabel.setText(currencyFormat.format(invoice.getInvoiceAmount()) + spacer);
        } else {
            invoiceAmountLabel.setVisible(false);
            openBalanceValueLabel.setVisible(false);
            openBalanceLabel.setVisible(false);
            invoiceLabel.setVisible(false);
        }
    }

    /**
     * Routes registration to changeSupport instead of the component's own support, because
     * firePropertyChange is called on changeSupport.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new DataGridTable();
        totalsPanel = new JPanel();
        creditsAppliedLabel = new JLabel();
        appliedTotalLabel = new JLabel();
        invoiceLabel = new JLabel();
        invoiceAmountLabel = new JLabel();
        openBalanceLabel = new JLabel();
        openBalanceValueLabel = new JLabel();
        spacerPanel = new JPanel();
        buttonPanel = new JPanel();
        applyButton = new JButton();
        closeButton = new JButton();

        // Closing from the window frame disposes the dialog directly, without running closeDialog.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle messages = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        // Uses the GUILabels bundle loaded here for the title and button texts; the other labels
        // use guiLabels.
        setTitle(messages.getString(payment != null ? "APPLIED_CREDITS_AND_PAYMENTS_DIALOG_TITLE" : "UNAPPLIED_CREDITS_DIALOG_TITLE"));
        contentPanel.setPreferredSize(new Dimension(780, 303));
        // Placeholder four-by-four model from the form layout; the constructor replaces it with
        // the credit model.
        table.setModel(new DefaultTableModel(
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
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        table.setPreferredSize(null);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableScrollPane.setViewportView(table);

        totalsPanel.setPreferredSize(new Dimension(638, 22));
        totalsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        creditsAppliedLabel.setText(guiLabels.getString("CREDITS_APPLIED_LABEL"));
        creditsAppliedLabel.setVerifyInputWhenFocusTarget(false);
        totalsPanel.add(creditsAppliedLabel);

        totalsPanel.add(appliedTotalLabel);

        invoiceLabel.setText(guiLabels.getString("INVOICE_AMOUNT_LABEL"));
        totalsPanel.add(invoiceLabel);

        totalsPanel.add(invoiceAmountLabel);

        openBalanceLabel.setText(guiLabels.getString("OPEN_BALANCE_LABEL"));
        totalsPanel.add(openBalanceLabel);

        totalsPanel.add(openBalanceValueLabel);

        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 235, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 28, Short.MAX_VALUE)
        );
        buttonPanel.setPreferredSize(new Dimension(780, 43));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // The icon path is itself looked up in guiLabels, then resolved as a class resource.
        applyButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON")))); // NOI18N
        applyButton.setText(messages.getString("APPLY_BUTTON"));
        applyButton.addActionListener(new ApplyButtonListener(this));
        buttonPanel.add(applyButton);

        closeButton.setText(messages.getString("CLOSE_BUTTON"));
        closeButton.setMaximumSize(new Dimension(80, 32));
        closeButton.setMinimumSize(new Dimension(70, 32));
        closeButton.setPreferredSize(new Dimension(70, 34));
        closeButton.addActionListener(new ApplyCreditsCloseListener(this));
        buttonPanel.add(closeButton);

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScrollPane)
                                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addComponent(spacerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(totalsPanel, GroupLayout.PREFERRED_SIZE, 508, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(spacerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(totalsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                                .addGap(6, 6, 6))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 773, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    /**
     * When credits were supplied, the model's applications are copied into a new list and sent
     * with the invoice; handleSuccess closes the dialog when that call returns null. Otherwise the
     * map goes to the listeners and the dialog closes at once.
     */
    void handleApply(ActionEvent evt) {
        if (getReturnCredits() != null) {
            controller.applyReturnCredits(invoice,
                    new ArrayList(creditModel.getCreditApplications().values()), this);
        } else {
            // With a null old value PropertyChangeSupport always fires, so listeners receive the
            // map even when it has not changed.
            changeSupport.firePropertyChange(CREDITS_APPLIED_PROPERTY, null, creditModel.getCreditApplications());
            closeDialog(null);
        }
    }

    final void handleClose(ActionEvent evt) {
        closeDialog(null);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
        // Re-enables and refocuses the parent before hiding, so control returns to it whether or
        // not the dialog was modal.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The same callback serves the load calls and the apply call: a non-null result is added to
     * the table as rows, and a null result closes the dialog.
     */
    @Override
    public void handleSuccess(Object results) {
        if (results != null) {
            creditModel.addTransactions((List) results);
        } else {
            closeDialog(null);
        }
    }

    @Override
    public void handleError() {
    }

    /**
     * Only events named returnCredits are handled; others are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("returnCredits")) {
            boolean enabled = true;
            BigDecimal amount = BigDecimal.ZERO;
            // Recomputes the total from the model's current applications on every event, so
            // removed applications drop out; an empty map gives zero.
            if (creditModel.getCreditApplications().size() > 0) {
                for (InsurerPaymentCreditApplication ca : creditModel.getCreditApplications().values()) {
                    amount = amount.add(ca.getAppliedAmount());
                }
            }
            appliedTotalLabel.setText(currencyFormat.format(amount) + spacer);

            // Without an invoice the button stays enabled whatever the total is, and the open
            // balance is not touched.
            if (invoice != null) {
                BigDecimal invoiceAmount = invoice.getInvoiceAmount();
                // if there is an invoice, disable the controls if applied <= 0 or > invoice amt
                enabled = amount.compareTo(BigDecimal.ZERO) > 0 && amount.compareTo(invoiceAmount) <= 0;
                // For example invoice 100.00 and applied 40.00 show 60.00 and enable apply;
                // applied 120.00 shows -20.00 and disables it.
                openBalanceValueLabel.setText(currencyFormat.format(invoiceAmount.subtract(amount)) + spacer);
            }
            // enable or disable controls
            applyButton.setEnabled(enabled);

        }
    }

    private JLabel appliedTotalLabel;
    private JLabel invoiceAmountLabel;
    private JButton applyButton;
    private JButton closeButton;
    private JLabel creditsAppliedLabel;
    private JLabel invoiceLabel;
    private JLabel openBalanceLabel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JPanel totalsPanel;
    private JScrollPane tableScrollPane;
    private JTable table;
    private JLabel openBalanceValueLabel;

    /**
     * Read by handleApply to choose its branch; setReturnCredits changes which branch later clicks
     * take.
     */
    public List<InsurerReturnCredit> getReturnCredits() {
        return returnCredits;
    }

    public void setReturnCredits(List<InsurerReturnCredit> returnCredits) {
        this.returnCredits = returnCredits;
    }
}
