/*
 * Lets the user choose a payment term, payment method, bank account and down payment for an IT
 * client order, and shows the resulting installments with the amount due and the still unassigned
 * difference. loadClientOrder fills the three combos from the global settings, binds a
 * PaymentPlanTableModel to the order and subscribes to the order's property changes.
 * onPaymentTermChanged applies a chosen term through applyPaymentTerm, which writes installment
 * dates and amounts onto the order itself. Each change handler and propertyChange end in
 * markEdited, which checks the required choices and that down payment plus installments equal the
 * balance, then reports the result through setValid.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.it.GlobalSettings_IT;
import com.norvaza.oms.common.it.accounting.ClientOrderPaymentTerm;
import com.norvaza.oms.common.it.accounting.PaymentMethod_IT;
import com.norvaza.oms.common.it.accounting.PaymentTerm;
import com.norvaza.oms.common.it.accounting.PaymentTermInstallment;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 *
 * The entry panel for the user to specify a payment plan for the client
 *
 *
 */

public class PaymentPlanPanel extends OMSEntryPanel implements PropertyChangeListener {

    /**
     * Once loaded, index 0 of each combo holds the PLEASE_SELECT_LABEL placeholder, so in this
     * class index 0 means no choice and only indexes above 0 are cast to real items.
     */
    protected JComboBox paymentTermsComboBox;
    protected JComboBox paymentMethodComboBox;
    protected JComboBox bankAccountComboBox;

    /**
     * Set by loadClientOrder and null until then; markEdited tests for null before any payable
     * check.
     */
    private ClientOrder_IT clientOrder;
    /**
     * Created for each loaded order, so disableInputs and applyPaymentTerm, which use it without a
     * null check, need loadClientOrder to have run first.
     */
    private PaymentPlanTableModel installmentTableModel;

    private JLabel balanceLabel;
    /**
     * Shows balance minus down payment minus installments, padded on the right with trailing
     * spaces like balanceLabel.
     */
    private JLabel differenceValueLabel;

    private JLabel paymentTermsLabel;
    private JLabel differenceLabel;
    private JLabel paymentMethodLabel;
    private JLabel bankLabel;
    private JLabel downPaymentLabel;
    private JLabel amountDueLabel;

    private JPanel tablePanel;
    private JPanel summaryPanel;
    private JScrollPane tableScrollPane;
    private JTable installmentTable;
    private FilteredTextField downPaymentField;

    /** Default Constructor */
    public PaymentPlanPanel() {
        super();
        validProperty = "PaymentPlanPanel";
        // Must come first, because every later line here uses the widgets it creates.
        initComponents();
        // The table stays hidden until applyPaymentTerm shows it for a non-immediate term.
        installmentTable.setVisible(false);
        // Switching auto-resize off replaces the NEXT_COLUMN mode set in initComponents, so the
        // table does not stretch the 80-pixel installment columns to fill the view.
        installmentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The down payment appears only once a non-immediate term is picked.
        downPaymentLabel.setVisible(false);
        downPaymentField.setVisible(false);
        PaymentTermFieldListener document = new PaymentTermFieldListener(this);
        downPaymentField.getDocument().addDocumentListener(document);
        // Runs while the bank combo is still empty, so setBankAccountVisible hides it without
        // trying to reset its selection.
        setBankAccountVisible(false);
        // With no order yet and the bank combo and down payment hidden, every check in markEdited
        // is skipped, so the panel starts out passing true to setValid.
        markEdited();
    }

    /**
     * Loads a client order into this panel
     * @param clientOrder An IT client order
     */
    public void loadClientOrder(ClientOrder_IT clientOrder) {
        this.clientOrder = clientOrder;
        // Without settings the combos stay empty; the payable and balance calls below still
        // receive settings as they are.
        if (settings != null) {
            loadPaymentTerms(this.clientOrder.getPaymentTermId());
            loadPaymentMethods(this.clientOrder.getPaymentMethodId());
            loadBankAccounts(this.clientOrder.getBankAccountId());
        }
        // Built only after the combos are loaded; onPaymentTermChanged guards against this model
        // being null for term changes that arrive before this point.
        installmentTableModel = new PaymentPlanTableModel(labels, this.clientOrder);
        installmentTable.setModel(installmentTableModel);
        installmentTable.getTableHeader().setReorderingAllowed(false);
        // When the payable is exactly zero nothing is left to plan: every input is locked, and
        // markEdited in turn skips its term, method and difference checks.
        if (clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) == 0) {
            paymentTermsComboBox.setEnabled(false);
            paymentMethodComboBox.setEnabled(false);
            bankAccountComboBox.setEnabled(false);
            downPaymentField.setEnabled(false);
            installmentTableModel.setEditable(false);
        }
        // From here on any property change on the order reruns markEdited through propertyChange.
        this.clientOrder.addPropertyChangeListener(this);
        balanceLabel.setText(OMSUtil.getStringDecimalFormat(this.clientOrder.calculateClientBalance(settings)) + "    ");
        // A null event is fine because propertyChange never reads it; this runs the first
        // validation for the loaded order.
        propertyChange(null);
    }

    /**
     * Lists active terms plus the order's current term even if inactive, in the terms' natural
     * order under the placeholder; selection resets to the placeholder, so the order's own term is
     * not preselected here.
     */
    private void loadPaymentTerms(Long currentPaymentTermId) {
        ArrayList list = new ArrayList();
        for (PaymentTerm paymentTerm: ((GlobalSettings_IT)settings).getPaymentTerms()) {
            if (paymentTerm.isActive() || currentPaymentTermId != null && paymentTerm.getItemId() == currentPaymentTermId) {
                list.add(paymentTerm);
            }
        }
        Collections.sort(list);
        DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        paymentTermsComboBox.setModel(model);
        paymentTermsComboBox.setSelectedIndex(0);
    }

    /**
     * Same filtering as loadPaymentTerms, applied to payment methods: active ones plus the order's
     * current method, sorted, with the placeholder first and selected.
     */
    private void loadPaymentMethods(Long currentPaymentMethodId) {
        ArrayList list = new ArrayList();
        for (PaymentMethod paymentMethod: settings.getPaymentMethods()) {
            if (paymentMethod.isActive() || currentPaymentMethodId != null && paymentMethod.getItemId() == currentPaymentMethodId) {
                list.add(paymentMethod);
            }
        }
        Collections.sort(list);
        DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        paymentMethodComboBox.setModel(model);
        paymentMethodComboBox.setSelectedIndex(0);
    }

    /**
     * Same scheme for bank accounts, restricted to the account type tested below; the order's
     * current account is kept even when inactive.
     */
    private void loadBankAccounts(Long currentBankAccountId) {
        ArrayList list = new ArrayList();
        for (Account account: settings.getOtherAccounts()) {
            // account type 6 marks bank accounts
            if (account.getAccountType() == 6 &&
                    (account.isActive() || currentBankAccountId != null && account.getItemId() == currentBankAccountId)) {
                list.add(account);
            }
        }
        Collections.sort(list);
        DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        bankAccountComboBox.setModel(model);
        bankAccountComboBox.setSelectedIndex(0);
    }

    /** @see OMSEntryPanel#markEdited() */
    @Override
    public void markEdited() {
        // Validity starts true and each failed rule clears it; hasDifference separately blocks
        // validity when installments and down payment do not add up to the balance.
        boolean isValid = true;
        boolean hasDifference = false;
        // The down payment must match the currency pattern, but this is only checked while the
        // down payment field is visible and not empty (an empty one counts as zero).
        if (downPaymentField.isVisible() && !downPaymentField.getText().isEmpty()) {
            if (!downPaymentField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY"))) {
                // isValid &= false always leaves isValid false, so a failed rule just clears the
                // flag and no later rule can restore it.
                isValid &= false;
            }
        }
        // Term and method are required only while the order has something payable; before
        // loadClientOrder, with clientOrder null, neither is checked.
        if (clientOrder != null && clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0 &&
                paymentTermsComboBox.getSelectedIndex() == 0) {
            isValid &= false;
        }
        if (clientOrder != null && clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0 &&
                paymentMethodComboBox.getSelectedIndex() == 0) {
            isValid &= false;
        }
        // A bank choice is required only while the chosen method keeps the bank combo shown.
        if (bankAccountComboBox.isVisible()) {
            if (bankAccountComboBox.getSelectedIndex() == 0) {
                isValid &= false;
            }
        }
        // Stays zero, and shows as zero on screen, when there is no order, nothing payable, no
        // term chosen, or an immediate term.
        BigDecimal totalDifference = BigDecimal.ZERO;
        if (clientOrder != null && clientOrder.calculateClientPayable(settings).compareTo(BigDecimal.ZERO) != 0 &&
                paymentTermsComboBox.getSelectedIndex() > 0) {
            PaymentTerm term = (PaymentTerm)paymentTermsComboBox.getSelectedItem();
            if (!term.isPaymentTermImmediate()) {
                BigDecimal downPayment = getDownPayment() == null ? BigDecimal.ZERO : getDownPayment();
                BigDecimal totalInstallment = BigDecimal.ZERO;
                // Installments are summed as currently stored on the order, while the down payment
                // is read live from the field.
                if (clientOrder.getClientOrderPaymentTerms() != null && !clientOrder.getClientOrderPaymentTerms().isEmpty()) {
                    for (ClientOrderPaymentTerm orderTerm: clientOrder.getClientOrderPaymentTerms()) {
                        totalInstallment = totalInstallment.add(OMSUtil.preciseCurrencyValue(orderTerm.getInstallmentAmount()));
                    }
                }
                // For example, a balance of 1000.00, down payment 200.00 and installments 500.00
                // and 300.00 give 0 and the panel can be valid; installments of 500.00 and 200.00
                // leave 100.00 and block it. A null down payment counts as zero.
                totalDifference = OMSUtil.preciseCurrencyValue(clientOrder.calculateClientBalance(settings).subtract(downPayment).subtract(totalInstallment));
                if (totalDifference.compareTo(BigDecimal.ZERO) == 0) {
                    hasDifference = false;
                }
                else {
                    hasDifference = true;
                }
            }
        }
        differenceValueLabel.setText(OMSUtil.getStringDecimalFormat(totalDifference) + "    ");
        // Valid only when every rule passed and the difference, rounded to currency precision, is
        // exactly zero.
        setValid(isValid && !hasDifference);
    }

    /**
     * Hiding also resets the choice to the placeholder; the item-count check avoids
     * setSelectedIndex(0) on the still empty combo during construction, which JComboBox rejects.
     */
    private void setBankAccountVisible(boolean visible) {
        bankLabel.setVisible(visible);
        bankAccountComboBox.setVisible(visible);
        if (!visible && bankAccountComboBox.getItemCount() > 0) {
            bankAccountComboBox.setSelectedIndex(0);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Widgets are created first, then placed in a GridBagLayout: column 0 holds labels and
        // column 1 the inputs, in rows 0 terms, 1 down payment, 2 method and 3 bank, with the
        // table panel in column 2 spanning all four rows.
        paymentTermsLabel = new JLabel();
        paymentMethodLabel = new JLabel();
        paymentTermsComboBox = new JComboBox();
        bankLabel = new JLabel();
        paymentMethodComboBox = new JComboBox();
        bankAccountComboBox = new JComboBox();
        downPaymentLabel = new JLabel();
        // The field is built with a TextInputFilter over CURRENCY_VALID_CHARS, while markEdited
        // separately matches the whole text against CURRENCY_VALID_ENTRY.
        downPaymentField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_VALID_CHARS")));
        summaryPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        installmentTable = new DataGridTable();
        tablePanel = new JPanel();
        amountDueLabel = new JLabel();
        balanceLabel = new JLabel();
        differenceLabel = new JLabel();
        differenceValueLabel = new JLabel();

        setMinimumSize(new Dimension(526, 130));
        setPreferredSize(new Dimension(526, 130));
        setLayout(new GridBagLayout());

        paymentTermsLabel.setText(labels.getString("PAYMENT_TERMS_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(paymentTermsLabel, gridBagConstraints);

        paymentMethodLabel.setText(labels.getString("PAYMENT_METHOD_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(paymentMethodLabel, gridBagConstraints);

        paymentTermsComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        paymentTermsComboBox.addActionListener(new PaymentPlanPaymentTermListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(paymentTermsComboBox, gridBagConstraints);

        bankLabel.setText(labels.getString("BANK_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(bankLabel, gridBagConstraints);

        paymentMethodComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        paymentMethodComboBox.addActionListener(new PaymentPlanPaymentMethodListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(paymentMethodComboBox, gridBagConstraints);

        bankAccountComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        bankAccountComboBox.addActionListener(new PaymentPlanBankAccountListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        add(bankAccountComboBox, gridBagConstraints);

        downPaymentLabel.setText(labels.getString("DOWN_PAYMENT_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(downPaymentLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        add(downPaymentField, gridBagConstraints);

        tablePanel.setLayout(new GridBagLayout());

        tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        tableScrollPane.setMinimumSize(new Dimension(340, 63));
        tableScrollPane.setPreferredSize(new Dimension(340, 63));

        // This four-column placeholder model is replaced by a PaymentPlanTableModel in
        // loadClientOrder.
        installmentTable.setModel(new DefaultTableModel(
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
        installmentTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Clearing both sizes lets the table's preferred size follow its model and columns.
        installmentTable.setMinimumSize(null);
        installmentTable.setPreferredSize(null);
        tableScrollPane.setViewportView(installmentTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0D;
        tablePanel.add(tableScrollPane, gridBagConstraints);

        summaryPanel.setMinimumSize(new Dimension(340, 24));
        summaryPanel.setPreferredSize(new Dimension(340, 24));
        // Keeps the amount due and difference flush right.
        summaryPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        amountDueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        amountDueLabel.setText(labels.getString("AMOUNT_DUE_LABEL") + ":");
        summaryPanel.add(amountDueLabel);

        balanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        summaryPanel.add(balanceLabel);

        differenceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        differenceLabel.setText(labels.getString("DIFFERENCE_LABEL"));
        summaryPanel.add(differenceLabel);

        differenceValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        summaryPanel.add(differenceValueLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        tablePanel.add(summaryPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0D;
        add(tablePanel, gridBagConstraints);
    }

    /**
     * A real term is applied first, then the down payment field is shown for a non-immediate term
     * or hidden and cleared for an immediate one; picking the placeholder drops the order's
     * installments. markEdited runs last in every case so validity reflects the new state.
     */
    void onPaymentTermChanged(ActionEvent e) {
        if (paymentTermsComboBox.getSelectedIndex() > 0) {
            PaymentTerm term = (PaymentTerm)paymentTermsComboBox.getSelectedItem();

            applyPaymentTerm(term);
            if (!term.isPaymentTermImmediate()) {
                downPaymentLabel.setVisible(true);
                downPaymentField.setVisible(true);
            }
            else {
                downPaymentLabel.setVisible(false);
                downPaymentField.setVisible(false);
                // Clearing the hidden field keeps an old down payment from being subtracted when a
                // non-immediate term is applied later, since applyPaymentTerm reads the field
                // whether or not it is visible.
                downPaymentField.setValue("");
            }
        }
        else if (installmentTableModel != null) {
            clientOrder.setClientOrderPaymentTerms(null);
            installmentTableModel.setInstallmentHeaders();
            downPaymentLabel.setVisible(false);
            downPaymentField.setVisible(false);
            downPaymentField.setValue("");
        }
        markEdited();
    }

    /**
     * For a non-immediate term on an editable order this rebuilds the installments from scratch;
     * on a locked order it keeps the stored ones and only sorts them. Either way the headers are
     * refreshed and each installment column is fixed at 80 pixels. An immediate term clears the
     * installments instead.
     */
    void applyPaymentTerm(PaymentTerm paymentTerm) {
        if (!paymentTerm.isPaymentTermImmediate()) {
            if (installmentTableModel.isEditable()) {
                // The down payment already typed is taken off before splitting, so the
                // installments cover only the remainder.
                BigDecimal downPayment = getDownPayment() == null ? BigDecimal.ZERO : getDownPayment();
                // Installments split what is still owed (the amount due shown below, after any
                // deposit, payment or credit such as the ASL's) less the down payment.
                BigDecimal balance = clientOrder.calculateClientBalance(settings).subtract(downPayment);
                ArrayList<ClientOrderPaymentTerm> clientOrderPaymentTerms = new ArrayList<ClientOrderPaymentTerm>();
                BigDecimal unassigned = balance;
                // The last installment ignores its own percentage and takes whatever is
                // unassigned: on a balance of 1000.00 with percentages 30 and 30 the installments
                // are 300.00 and 700.00, and a term with a single installment gets the whole
                // balance.
                for (PaymentTermInstallment installment: paymentTerm.getPaymentTermInstallments()) {
                    ClientOrderPaymentTerm orderTerm = new ClientOrderPaymentTerm();
                    // Dates count from the delivery date when there is one, otherwise from the
                    // order date.
                    Date installmentDate = installment.getEndOfMonthInstallmentDate(clientOrder.getDeliveryDate() != null ? clientOrder.getDeliveryDate() : clientOrder.getOrderDate());
                    // The date is written out with the client's date format and parsed back with
                    // getAidOrderDateFormat, so parts of the date that the client format omits are
                    // not carried into the stored date.
                    orderTerm.setInstallmentDate(OMSUtil.parseDateTime(OMSClient.getDateFormat().format(installmentDate), OMSClient.getAidOrderDateFormat()));
                    // Each installment is the balance times its percentage over 100, in cents. For
                    // example, 25 percent of 800 gives 200; the last one takes what is left, so the
                    // installments add up to the balance.
                    BigDecimal amount = clientOrderPaymentTerms.size() == paymentTerm.getPaymentTermInstallments().size() - 1 ? unassigned
                            : OMSUtil.preciseCurrencyValue(balance.multiply(BigDecimal.valueOf(installment.getPaymentPercentage().longValue(), 2)));
                    // unassigned is the balance minus the amounts handed out so far; it is what
                    // the last installment receives.
                    unassigned = unassigned.subtract(amount);
                    orderTerm.setInstallmentAmount(amount);
                    clientOrderPaymentTerms.add(orderTerm);
                }
                // The new list replaces any installments the order held.
                clientOrder.setClientOrderPaymentTerms(clientOrderPaymentTerms);
            }
            else {
                // A locked order keeps its stored installments; sorting only puts them in their
                // natural order for display.
                Collections.sort(clientOrder.getClientOrderPaymentTerms());
            }
            installmentTableModel.setInstallmentHeaders();
            // One column per installment is pinned to 80 pixels; setting minimum and maximum
            // together stops the column from being resized.
            for (int i = 0; i < clientOrder.getClientOrderPaymentTerms().size(); i++) {
                installmentTable.getColumnModel().getColumn(i).setMinWidth(80);
                installmentTable.getColumnModel().getColumn(i).setMaxWidth(80);
            }
            installmentTable.setVisible(true);
        }
        else {
            clientOrder.setClientOrderPaymentTerms(null);
            installmentTableModel.setInstallmentHeaders();
        }
    }

    /**
     * The bank combo shows only for a method whose isIncludeBank is true; any other method, or the
     * placeholder, hides it and resets its choice.
     */
    void onPaymentMethodChanged(ActionEvent e) {
        if (paymentMethodComboBox.getSelectedIndex() > 0) {
            if (((PaymentMethod_IT)paymentMethodComboBox.getSelectedItem()).isIncludeBank()) {
                setBankAccountVisible(true);
            }
            else {
                setBankAccountVisible(false);
            }
        }
        else {
            setBankAccountVisible(false);
        }
        markEdited();
    }

    void onBankAccountChanged(ActionEvent e) {
        markEdited();
    }

    /**
     * Returns whatever OMSUtil.getBigDecimal makes of the field text, even while the field is
     * hidden; callers in this class treat null as zero.
     */
    public BigDecimal getDownPayment() {
        return OMSUtil.getBigDecimal(downPaymentField.getText());
    }

    /**
     * Setting the text fires the field's document listeners, including the
     * PaymentTermFieldListener added in the constructor.
     */
    public void setDownPayment(BigDecimal downPayment) {
        downPaymentField.setText(OMSUtil.getStringDecimalFormat(downPayment));
    }

    /**
     * Null while the placeholder is selected.
     */
    public Long getPaymentTermId() {
        Long paymentTermId = null;
        if (paymentTermsComboBox.getSelectedIndex() > 0) {
            paymentTermId = ((PaymentTerm)paymentTermsComboBox.getSelectedItem()).getItemId();
        }
        return paymentTermId;
    }

    /**
     * JComboBox selects the item only if an equal one is in the list, so only terms that
     * loadPaymentTerms included can be chosen; a selection fires the combo's action listeners.
     */
    public void setPaymentTerm(PaymentTerm paymentTerm) {
        paymentTermsComboBox.setSelectedItem(paymentTerm);
    }

    public Long getPaymentMethodId() {
        Long paymentMethodId = null;
        if (paymentMethodComboBox.getSelectedIndex() > 0) {
            paymentMethodId = ((PaymentMethod)paymentMethodComboBox.getSelectedItem()).getItemId();
        }
        return paymentMethodId;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        paymentMethodComboBox.setSelectedItem(paymentMethod);
    }

    /**
     * Null when the bank combo is hidden, even if an account was picked earlier, or when the
     * placeholder is selected.
     */
    public Long getBankAccountId() {
        Long bankAccountId = null;
        if (bankAccountComboBox.isVisible() && bankAccountComboBox.getSelectedIndex() > 0) {
            bankAccountId = ((Account)bankAccountComboBox.getSelectedItem()).getItemId();
        }
        return bankAccountId;
    }

    public void setBankAccount(Account bankAccount) {
        bankAccountComboBox.setSelectedItem(bankAccount);
    }

    /**
     * Applies the same locks as a zero payable does in loadClientOrder; needs loadClientOrder to
     * have run, because installmentTableModel is null before it.
     */
    public void disableInputs() {
        paymentTermsComboBox.setEnabled(false);
        paymentMethodComboBox.setEnabled(false);
        bankAccountComboBox.setEnabled(false);
        downPaymentField.setEnabled(false);
        installmentTableModel.setEditable(false);
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The event is never read, which is why loadClientOrder can pass null.
        markEdited();
    }
}
