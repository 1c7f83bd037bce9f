/*
 * Builds a dialog that records a bank deposit, fills in the chosen values and hands the
 * BankDeposit to context.saveBankDeposit along with the caller's callback. The user picks a
 * deposit account, a trip, a date, a memo and an optional cash-back amount and account, while the
 * deposit's total is shown. The constructor fills the account combos based on whether the user
 * holds privilege 18 and on the trip's defaults, then wires listeners for the amount fields, date
 * picker and combos. Amount edits, onTripChanged and onDepositAccountSelected all end in
 * updateSaveButton. Its isSaveEnabled validates input and also stores the cash-back amount and
 * rewrites the total label, and save later reads that stored amount.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

public class BankDepositDialog extends OMSDialog {
    protected JLabel cashBackLabel;
    private JLabel memoLabel;
    private JLabel dateLabel;
    private JLabel depositAmountLabel;
    private JLabel depositTotalLabel;
    private JLabel totalLabel;
    protected JButton cancelButton;
    protected JComboBox cashBackAccountCombo;
    protected JComboBox depositAccountCombo;
    private JComboBox tripCombo;
    protected JButton saveButton;
    private JPanel buttonPanel;
    private JPanel fieldPanel;
    private JTextField memoField;
    protected com.norvaza.oms.gui.common.FilteredTextField depositAmountField;
    protected com.norvaza.oms.gui.common.FilteredTextField cashBackField;
    com.norvaza.oms.gui.common.MaskedTextField dateField;
    CalendarButton depositDatePicker;
    /**
     * The deposit being edited. Its trip id, set by onTripChanged, gates saving, and save writes
     * the chosen values into it before passing it on.
     */
    protected BankDeposit deposit;
    /**
     * Cash back most recently parsed by isSaveEnabled, reset to zero when the field is blank. save
     * applies it only when it is above zero.
     */
    protected BigDecimal cashBackAmount = BigDecimal.ZERO;
    /**
     * Computed once in the constructor. The total label shows it, minus the cash back whenever
     * that is positive.
     */
    protected BigDecimal depositTotal;
    /**
     * A single listener instance, registered on both amount fields' documents.
     */
    protected DocumentListener amountListener;
    protected MainWindowActions context;
    protected ResultCallback callback;
    /**
     * Shared by all instances. It formats in the JVM's default locale.
     */
    protected static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    /**
     * Must be loaded before initComponents, which reads captions and input character sets from it.
     */
    protected ResourceBundle bundle;

    /**
     * Builds the components first, because every later step sets models or text on what
     * initComponents creates. The trips list must not be empty: the trip combo is set to index 0,
     * and JComboBox rejects an index outside an empty model.
     */
    @SuppressWarnings("unchecked")
    public BankDepositDialog(BankDeposit deposit,
                             MainWindowActions context,
                             ResultCallback callback,
                             Frame parent, boolean modal, List<Trip> trips) {
        super(parent, modal);
        this.deposit = deposit;
        this.context = context;
        this.callback = callback;

        bundle = OMSClient.loadLabels();

        initComponents();

        depositTotal = deposit.calculateDepositTotalWithoutCredits();

        // Filled before amountListener is attached below, so this setText triggers no save-state
        // check.
        depositAmountField.setText(OMSUtil.getStringDecimalFormat(this.depositTotal));
        totalLabel.setText(currencyFormat.format(this.depositTotal));

        List<Account> bankAccounts = new ArrayList<Account>();
        List<Account> pettyCashAccounts = new ArrayList<Account>();

        // With privilege 18, the accounts from getOtherAccounts are split by type. Active type 6
        // accounts go to the deposit list and active type 8 accounts to the cash-back list; all
        // others are dropped.
        if (this.context.getCurrentUser().hasPrivilege(18L)) {
            List<Account> otherAccounts = (List) gs.getOtherAccounts();
            for (Account acc : otherAccounts) {
                if (acc.getAccountType() == 6 && acc.isActive()) {
                    bankAccounts.add(acc);
                } else if (acc.getAccountType() == 8 && acc.isActive()) {
                    pettyCashAccounts.add(acc);
                }
            }
        } else {
            // Without the privilege, only the trip's defaults are offered. The default bank
            // account is added only if its type is 6, while the default petty-cash account is
            // added with no type or active check.
            Account defaultAccount = gs.getOtherAccount(this.context.getTrip().getDefaultBankAccountId());
            if (defaultAccount.getAccountType() == 6) {
                bankAccounts.add(defaultAccount);
            }
            Account defaultPettyCashAccount =
                    gs.getOtherAccount(this.context.getTrip().getDefaultPettyCashAccountId());
            pettyCashAccounts.add(defaultPettyCashAccount);
        }

        // Both lists are ordered by Account's natural ordering before the combo models are built
        // from them.
        Collections.sort(bankAccounts);
        Collections.sort(pettyCashAccounts);

        final DefaultComboBoxModel accountRecordModel = new DefaultComboBoxModel(bankAccounts.toArray());
        final DefaultComboBoxModel pettyCashRecordModel = new DefaultComboBoxModel(pettyCashAccounts.toArray());

        depositAccountCombo.setModel(accountRecordModel);
        cashBackAccountCombo.setModel(pettyCashRecordModel);

        // For a trip with a non-zero item id, and without the placeholder option, the trip's
        // default accounts are preselected. JComboBox leaves the selection unchanged when no equal
        // item is in the model.
        if (this.context.getTrip().getItemId() != 0L && (!OMSClient.isDefaultBankAccountPleaseSelect())) {
            depositAccountCombo.setSelectedItem(gs.getOtherAccount(this.context.getTrip().getDefaultBankAccountId()));
            cashBackAccountCombo.setSelectedItem(gs.getOtherAccount(this.context.getTrip().getDefaultPettyCashAccountId()));
        }

        // Under these three conditions a label string is put ahead of the accounts and selected.
        // isSaveEnabled tests the same three conditions and then requires an index above 0, so
        // saving waits until the user picks a real account.
        if (OMSClient.isDefaultBankAccountPleaseSelect() && OMSClient.isBankDepositAccountChangeable() &&
                this.context.getCurrentUser().hasPrivilege(18L)) {
            depositAccountCombo.insertItemAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
            depositAccountCombo.setSelectedIndex(0);
        }

        amountListener = new AmountDocumentListener(this);

        depositAmountField.getDocument().addDocumentListener(amountListener);
        cashBackField.getDocument().addDocumentListener(amountListener);

        // Cash back can be typed only when input field 16 reports required status 2. Otherwise the
        // field stays blank and cashBackAmount stays zero.
        cashBackField.setEnabled(gs.getInputField(16L).getRequiredStatus() == 2L);
        depositAccountCombo.setEnabled(OMSClient.isBankDepositAccountChangeable());
        cashBackAccountCombo.setEnabled(OMSClient.isPettyCashAccountChangeable());

        // The picker starts at the current time, and the read-only date field copies its string
        // only if the picker reports a date.
        depositDatePicker.setSelectedDate(new Date());

        if (depositDatePicker.getSelectedDate() != null) {
            dateField.setText(depositDatePicker.getSelectedDateString());
        }
        depositDatePicker.getMonthView().addActionListener(new DepositDateApplyListener(this));

        final DefaultComboBoxModel tripRecordModel = new DefaultComboBoxModel(trips.toArray());
        // A single trip is selected directly. With several trips, a label string goes to index 0
        // so the user must choose; when onTripChanged handles that label, it stores trip id 0 and
        // saving stays off. Example: trips [A] selects A, while trips [A, B] shows the label
        // first.
        if (trips.size() > 1) {
            tripRecordModel.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
        }

        tripCombo.setModel(tripRecordModel);
        // JComboBox.setSelectedIndex fires the combo's action listeners even when the selection
        // does not change.
        tripCombo.setSelectedIndex(0);

        // A final check once every combo has its model, so the save button reflects the state left
        // by the selection calls above.
        updateSaveButton();
    }

    /**
     * Requires three things to allow saving: a usable account selection, a cash back that is blank
     * or matches CURRENCY_VALID_ENTRY and parses, and a trip id above 0. As side effects it stores
     * the parsed cash back and refreshes the total label. save depends on that stored amount, so
     * this must have run after the last cash-back edit.
     */
    protected boolean isSaveEnabled() {

        boolean retVal = true;

        // with the "please select" entry at index 0 a real account must be picked
        if (OMSClient.isDefaultBankAccountPleaseSelect() && OMSClient.isBankDepositAccountChangeable() &&
                this.context.getCurrentUser().hasPrivilege(18L)) {
            retVal = (depositAccountCombo.getSelectedIndex() > 0);
        } else {
            // Without the placeholder any selection counts. Index -1 means nothing is selected,
            // for example when the account list is empty.
            retVal = (depositAccountCombo.getSelectedIndex() > -1);
        }

        // A non-blank cash back must match the bundle's currency pattern and then parse to a
        // BigDecimal. A null parse result disables saving.
        if (OMSUtil.nullIfBlank(cashBackField.getText()) != null) {
            retVal = retVal && cashBackField.getText().matches(bundle.getString("CURRENCY_VALID_ENTRY"));
            if (retVal) {
                cashBackAmount = OMSUtil.getBigDecimal(cashBackField.getText());
                if (cashBackAmount != null) {
                    // Only a positive amount changes the label. With a total of 100.00 and cash
                    // back of 20.00, the label shows 80.00 in the currency format.
                    if (cashBackAmount.compareTo(BigDecimal.ZERO) > 0) {
                        totalLabel.setText(currencyFormat.format(depositTotal.subtract(cashBackAmount)));
                    }
                } else {
                    retVal = false;
                }
            }
        } else {
            // A blank field resets cash back to zero and shows the full total again.
            cashBackAmount = BigDecimal.ZERO;
            totalLabel.setText(currencyFormat.format(depositTotal));
        }
        // The trip check comes last, so the cash-back side effects above happen even when it
        // fails.
        return (retVal && this.deposit.getTripId() > 0l);


    }

    /**
     * The single place where the save button's state is set. It pushes isSaveEnabled's result onto
     * the button.
     */
    protected void updateSaveButton() {
        saveButton.setEnabled(isSaveEnabled());
    }

    /**
     * Creates and lays out all components. In fieldPanel, row 0 holds the date and picker, row 1
     * the memo and trip, row 2 the deposit amount and account, row 3 the cash back and its
     * account, and row 4 the total. The content pane puts the field panel above the button panel.
     */
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        fieldPanel = new JPanel();
        depositAmountLabel = new JLabel();
        cashBackLabel = new JLabel();
        depositAccountCombo = new JComboBox();
        // Both amount fields filter their input by character sets taken from the bundle.
        depositAmountField = new FilteredTextField(new TextInputFilter(10, bundle.getString("BANK_DEPOSIT_AMOUNT_VALID_CHARS")));
        depositTotalLabel = new JLabel();
        depositDatePicker = new CalendarButton(new Date(), gs.getClinicTimeZone());
        cashBackAccountCombo = new JComboBox();
        cashBackField = new FilteredTextField(new TextInputFilter(10, bundle.getString("CURRENCY_VALID_CHARS")));
        dateLabel = new JLabel();
        totalLabel = new JLabel();
        dateField = new MaskedTextField();
        memoLabel = new JLabel();
        memoField = new JTextField();
        tripCombo = new JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("BANK_DEPOSIT_DETAILS_DIALOG_TITLE"));
        setMinimumSize(new Dimension(590, 264));
        getContentPane().setLayout(new GridBagLayout());

        saveButton.setIcon(new ImageIcon(getClass().getResource(OMSClient.loadLabels().getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(bundle.getString("SAVE_BUTTON")); // NOI18N
        saveButton.setFocusable(false);
        saveButton.addActionListener(new DepositSaveButtonListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(OMSClient.loadLabels().getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(bundle.getString("CANCEL_BUTTON")); // NOI18N
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new DepositCancelListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(18, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints1);

        fieldPanel.setLayout(new GridBagLayout());

        depositAmountLabel.setText(bundle.getString("DEPOSIT_AMOUNT_LABEL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        fieldPanel.add(depositAmountLabel, gridBagConstraints1);

        cashBackLabel.setText(bundle.getString("CASHBACK_AMOUNT_LABEL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        fieldPanel.add(cashBackLabel, gridBagConstraints1);

        depositAccountCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        depositAccountCombo.setFocusable(false);
        depositAccountCombo.addActionListener(new DepositAccountSelectionListener(this));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
        fieldPanel.add(depositAccountCombo, gridBagConstraints1);

        depositAmountField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The amount field cannot take focus, and save never reads it. It only shows the total
        // filled in by the constructor.
        depositAmountField.setFocusable(false);
        depositAmountField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
        fieldPanel.add(depositAmountField, gridBagConstraints1);

        depositTotalLabel.setText(bundle.getString("DEPOSIT_TOTAL_LABEL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.insets = new Insets(15, 0, 0, 0);
        fieldPanel.add(depositTotalLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        fieldPanel.add(depositDatePicker, gridBagConstraints1);

        cashBackAccountCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        cashBackAccountCombo.setFocusable(false);
        cashBackAccountCombo.addActionListener(new CashBackAccountChangeListener(this));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
        fieldPanel.add(cashBackAccountCombo, gridBagConstraints1);

        cashBackField.setHorizontalAlignment(SwingConstants.RIGHT);
        cashBackField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
        fieldPanel.add(cashBackField, gridBagConstraints1);

        dateLabel.setText(bundle.getString("DATE_LABEL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        fieldPanel.add(dateLabel, gridBagConstraints1);
        totalLabel.setText("jLabel5");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.insets = new Insets(15, 10, 0, 0);
        fieldPanel.add(totalLabel, gridBagConstraints1);

        // The date cannot be typed here. It comes from depositDatePicker, whose popup
        // showDatePopup opens at the click point.
        dateField.setEditable(false);
        dateField.setMargin(null);
        dateField.setMask(bundle.getString("DATE_FORMAT_MASK"));
        dateField.setMinimumSize(new Dimension(100, 22));
        dateField.setPreferredSize(new Dimension(100, 22));
        dateField.addMouseListener(new DepositMouseClickListener(this));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        fieldPanel.add(dateField, gridBagConstraints1);

        memoLabel.setText(bundle.getString("MEMO_LABEL"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        fieldPanel.add(memoLabel, gridBagConstraints1);

        memoField.setMinimumSize(new Dimension(6, 24));
        memoField.setPreferredSize(new Dimension(6, 24));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
        fieldPanel.add(memoField, gridBagConstraints1);

        tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripCombo.setFocusable(false);
        tripCombo.setMinimumSize(new Dimension(50, 23));
        tripCombo.setPreferredSize(null);
        tripCombo.addActionListener(new DepositTripChangeListener(this));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(3, 10, 0, 0);
        fieldPanel.add(tripCombo, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(fieldPanel, gridBagConstraints1);

        // Sizes the dialog to its preferred layout, bounded below by the minimum size set earlier.
        pack();
    }

    /**
     * An account change only needs a fresh save-state check.
     */
    void onDepositAccountSelected(ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * Copies the dialog's choices into the deposit and hands it over. The button is disabled first
     * so it cannot fire again while the deposit is being saved. The Account cast relies on
     * isSaveEnabled having kept the placeholder string from being the selection.
     */
    final void save(ActionEvent e) {
        saveButton.setEnabled(false);
        deposit.setDepositAccountId(((Account) depositAccountCombo.getSelectedItem()).getAccountId());
        // An empty memo is stored as null. Any other memo is trimmed, so one made only of spaces
        // becomes an empty string.
        deposit.setMemo(!memoField.getText().isEmpty() ? memoField.getText().trim() : null);
        deposit.setDepositDate(depositDatePicker.getSelectedDateTime());
        // Cash back and its account are set only for a positive amount. Otherwise the deposit
        // keeps whatever cash-back values it already held.
        if (cashBackAmount != null && cashBackAmount.compareTo(BigDecimal.ZERO) > 0) {
            deposit.setCashBackAmount(cashBackAmount);
            deposit.setCashBackAccountId(((Account) cashBackAccountCombo.getSelectedItem()).getAccountId());
        }
        // The dialog closes as soon as saveBankDeposit returns, and the callback is passed along
        // with the deposit.
        this.context.saveBankDeposit(deposit, callback);
        closeDialog();
    }

    final void onCancel(ActionEvent e) {
        closeDialog();
    }

    final void onCashBackAccountSelected(ActionEvent e) {
    }

    /**
     * Shows the picker's popup at the mouse position over the clicked component, but only while
     * the picker is enabled.
     */
    void showDatePopup(MouseEvent evt) {
        if (depositDatePicker.isEnabled()) {
            depositDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }

    /**
     * A Trip selection stores its item id. The label string, or no selection, stores 0, which
     * makes isSaveEnabled return false.
     */
    final void onTripChanged(ActionEvent e) {
        if (tripCombo.getSelectedItem() instanceof Trip) {
            deposit.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
        } else {
            deposit.setTripId(0L);
        }
        updateSaveButton();
    }


    /**
     * The closing steps shared by save and cancel: re-enable and focus the parent, then hide and
     * dispose this dialog.
     */
    protected void closeDialog() {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

}
