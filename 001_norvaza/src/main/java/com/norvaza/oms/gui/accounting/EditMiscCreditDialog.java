/*
 * Lets a user edit an existing client miscellaneous credit and save it back through the supplied
 * MainWindowActions. The constructor checks the stored transaction date, builds the widgets, and
 * loads copies of the credit's order and refund applications into a PaymentApplicationTableModel,
 * so table edits leave the credit untouched until Save. populateFields then fills the reason,
 * practitioner, account and template choices and the text fields. Document, combo, focus and table
 * events all lead to updateSaveButton, which enables Save only for a valid positive amount, a
 * chosen account and an amount that covers the applied total. onSave writes the form back into the
 * credit and calls saveMiscCredit with this dialog as callback; handleSuccess announces
 * "transactionChanged" and closes, while handleError re-enables Save.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.InvoicePaymentApplication;
import com.norvaza.oms.common.accounting.MiscCreditReason;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

/**
 * As a ResultCallback it receives the outcome of the asynchronous save. As a
 * PropertyChangeListener it hears application changes from its own table model.
 */
public class EditMiscCreditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    /**
     * Loaded once for the class through OMSClient.loadIcon.
     */
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Supplies the current user for the date check in the constructor and performs the save in
     * onSave.
     */
    MainWindowActions saver;
    /**
     * Holds the editable copies of the credit's applications. onSave and updateSaveButton read
     * applied entries from here, not from the credit.
     */
    private PaymentApplicationTableModel tableModel;
    private TableRowSorter<PaymentApplicationTableModel> rowSorter;
    /**
     * The live credit object. onSave writes into it directly before handing it to the saver, so a
     * failed save still leaves the form values in this object.
     */
    ClientMiscCredit miscCredit;
    /**
     * Private listener list, separate from the one Component keeps. The overridden
     * add/removePropertyChangeListener route here so callers receive the "transactionChanged"
     * event fired in handleSuccess.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * False when the stored date falls outside the allowed editing window. It drives the focus
     * warnings and is set to true by updateAfterDateChange; it never disables Save on its own.
     */
    private boolean transactionDateValid;
    /**
     * Only assigned when transactionDateValid is false; the focus handlers show it.
     */
    private String dateErrorMessage;
    private JLabel amountLabel;
    private JTextField amountField;
    private JLabel balanceLabel;
    private JTextField balanceField;
    protected JComboBox templateComboBox;
    private JLabel templateLabel;
    private JLabel dateLabel;
    /**
     * Package-visible so listeners in this package can reach the date controls.
     */
    CalendarButton calendarButton;
    MaskedTextField dateField;
    private JLabel numberLabel;
    private JTextField transactionIdField;
    protected JButton saveButton;
    private JButton closeButton;
    protected JComboBox expenseAccountComboBox;
    protected JComboBox incomeAccountComboBox;
    protected JComboBox reasonComboBox;
    protected JComboBox practitionerComboBox;
    private JLabel warningLabel;
    private JLabel expenseAccountLabel;
    private JLabel practitionerLabel;
    protected JLabel incomeAccountLabel;
    private JPanel fieldsPanel;
    private JPanel buttonPanel;
    private JPanel warningPanel;
    private JScrollPane historyScrollPane;
    private JTable historyTable;
    private JLabel memoLabel;
    private JTextField memoField;
    private JLabel clientLabel;
    private JTextField clientField;
    protected JLabel reasonLabel;

    /**
     * The order of steps matters. initComponents must build historyTable before the model is set.
     * The document listeners are attached before populateFields, so the text it sets notifies
     * them. The calendar listener is attached last, after the initial date is in place.
     */
    public EditMiscCreditDialog(java.awt.Frame parent, boolean modal, MainWindowActions saver, Client client, ClientMiscCredit miscCredit) {
        super(parent, modal);
        this.saver = saver;
        this.miscCredit = miscCredit;

        // Block backdated entries
        transactionDateValid = OMSUtil.isTransactionDateValid(miscCredit.getTransactionDate(), saver.getCurrentUser(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(miscCredit.getTransactionType()), null);
        if (!transactionDateValid) {
            // The current-month message is the default text.
            dateErrorMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_CURRENT_MONTH_MESSAGE");

            // The grace-period text replaces it when grace days are zero or more, or when future
            // dating is not allowed for this type. For example, grace days of -1 with future
            // dating allowed keep the current-month message.
            if (OMSClient.getBackdateGracePeriodDays() >= 0 || !OMSClient.isFutureDateAccountingAllowed(miscCredit.getTransactionType()))
                dateErrorMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_GRACE_PERIOD_MESSAGE");
        }

        initComponents();
        // One selected row at a time in the application history.
        historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Replaces the placeholder DefaultTableModel that initComponents put on the table. The
        // dialog registers as listener so its propertyChange can react to "paymentApplications"
        // events.
        tableModel = new PaymentApplicationTableModel(guiLabels);
        tableModel.addChangeListener(this);
        historyTable.setModel(tableModel);
        // Sorting works on view indexes; the model keeps its own order.
        rowSorter = new TableRowSorter<PaymentApplicationTableModel>(tableModel);
        historyTable.setRowSorter(rowSorter);

        // Must copy applications to prevent clobbering of actual data
        List applications = new ArrayList();
        // Order applications are added first, then refund applications. Each copy keeps the
        // application transaction id, the applied amount and the accounting id, and order copies
        // also keep the invoice number.
        for (ClientPaymentOrderApplication app : miscCredit.getOrderApplications()) {
            applications.add(new ClientPaymentOrderApplication(app.getApplicationTxnId(), app.getInvoiceNumber(), app.getAppliedAmount(), app.getTxnAccountingId()));
        }
        for (PaymentRefundApplication app : miscCredit.getRefundApplications()) {
            applications.add(new PaymentRefundApplication(app.getApplicationTxnId(), app.getAppliedAmount(), app.getTxnAccountingId()));
        }

        // Applications are set before the transaction. The model gets the copied list, never the
        // credit's own collections.
        tableModel.setApplications(applications);
        tableModel.setTransaction(miscCredit);

        // One shared listener instance watches both the amount and the memo documents.
        DocumentChangeListener documentChangeListener = new DocumentChangeListener(this);
        amountField.getDocument().addDocumentListener(documentChangeListener);
        memoField.getDocument().addDocumentListener(documentChangeListener);

        // Runs after the table model is loaded, so balance text and selections are set against the
        // final model.
        populateFields(client, miscCredit);
        // Listens on the calendar's month view rather than on the button itself.
        calendarButton.getMonthView().addActionListener(new TransactionDateValidationListener(this));
    }

    /**
     * The selections made here use objects from the global settings; setSelectedItem matches by
     * equals, so an id with no matching object leaves the current selection in place.
     */
    private void populateFields(Client client, ClientMiscCredit miscCredit) {
        List<User> practitioners;

        // The reasons are copied into a new list so they can be sorted by their natural order
        // without touching the settings collection.
        List<MiscCreditReason> gsCredits = new ArrayList<MiscCreditReason>();
        for (MiscCreditReason gsCredit : OMSClient.getGlobalSettings().getMiscCreditReasons()) {
            gsCredits.add(gsCredit);
        }
        Collections.sort(gsCredits);
        ComboBoxModel miscCreditModel = new DefaultComboBoxModel(gsCredits.toArray());
        // Looked up through gs, while the combo items came from OMSClient.getGlobalSettings();
        // selection works when the two agree under equals.
        MiscCreditReason reason = gs.getMiscCreditReason(miscCredit.getMiscCreditReasonId());

        reasonComboBox.setModel(miscCreditModel);
        reasonComboBox.setSelectedItem(reason);

        // Only branch users flagged as practitioners are offered, sorted by User's natural order.
        Collection<User> users = OMSClient.getGlobalSettings().getBranchUsers();
        List<User> filteredUsers = new ArrayList<User>();
        for (User user : users)
            if (user.isPractitioner())
                filteredUsers.add(user);
        Collections.sort(filteredUsers);
        practitioners = filteredUsers;

        ComboBoxModel provider = new DefaultComboBoxModel(practitioners.toArray());
        practitionerComboBox.setModel(provider);
        // Placeholder shown as the "none" entry, with user id 0. It is inserted at index 0, and
        // onSave reads index 0 as "no practitioner" and stores null.
        User emptyUser = new User();
        emptyUser.setUserId(0L);
        String noneText = guiLabels.getString("NONE_LABEL");
        emptyUser.setLastname(noneText);
        emptyUser.setUsername(noneText);

        ((DefaultComboBoxModel) provider).insertElementAt(emptyUser, 0);
        // A null practitioner id selects the placeholder. Otherwise the user is found by branch
        // and practitioner id.
        practitionerComboBox.setSelectedItem(miscCredit.getPractitionerId() != null ? gs.getUser(new UserID(miscCredit.getBranchId(), miscCredit.getPractitionerId())) : emptyUser);

        // Active income accounts, plus the account the credit already uses even when it is
        // inactive, so an existing choice stays visible. For example, inactive account 17 on this
        // credit is still listed, while other inactive accounts are left out.
        ArrayList<Account> activeAccounts = new ArrayList<Account>();
        for (Account account : gs.getIncomeAccounts()) {
            if (account.isActive() || (miscCredit.getIncomeAccountID() != null && account.getItemId() == miscCredit.getIncomeAccountID().intValue()))
                activeAccounts.add(account);
        }

        Collections.sort(activeAccounts);
        ComboBoxModel accountsModel = new DefaultComboBoxModel(activeAccounts.toArray());
        ((DefaultComboBoxModel) accountsModel).insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        incomeAccountComboBox.setModel(accountsModel);

        // True when the expense option is enabled or when the credit already has an expense
        // account. Otherwise the expense combo keeps its empty initial model and reports index -1.
        if (OMSClient.isMiscCreditExpenseEnabled() || (!OMSClient.isMiscCreditExpenseEnabled() && miscCredit.getExpenseAccountID() != null)) {
            activeAccounts = new ArrayList<Account>();
            for (Account account : gs.getExpenseAccounts()) {
                // Same rule as for income accounts: active ones plus the credit's current expense
                // account.
                if (account.isActive() || (miscCredit.getExpenseAccountID() != null && account.getItemId() == miscCredit.getExpenseAccountID().intValue()))
                    activeAccounts.add(account);
            }

            Collections.sort(activeAccounts);
            accountsModel = new DefaultComboBoxModel(activeAccounts.toArray());
            ((DefaultComboBoxModel) accountsModel).insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
            expenseAccountComboBox.setModel(accountsModel);
        }

        clientLabel.setText(guiLabels.getString("CLIENT_MENU") + ":");
        // The number, date, amount and balance label keys end in the credit's transaction type, so
        // each type can have its own wording.
        numberLabel.setText(guiLabels.getString("NUMBER_LABEL_AR_TRANSACTION_TYPE_" + miscCredit.getTransactionType()));
        dateLabel.setText(guiLabels.getString("DATE_LABEL_AR_TRANSACTION_TYPE_" + miscCredit.getTransactionType()));
        memoLabel.setText(guiLabels.getString("MEMO_LABEL"));
        amountLabel.setText(guiLabels.getString("AMOUNT_LABEL_AR_TRANSACTION_TYPE_" + miscCredit.getTransactionType()));
        balanceLabel.setText(guiLabels.getString("BALANCE_LABEL_AR_TRANSACTION_TYPE_" + miscCredit.getTransactionType()));
        // Overwrites the fixed English text set in initComponents.
        templateLabel.setText(guiLabels.getString("CREDIT_MEMO_TEMPLATE_LABEL"));

        clientField.setText(client.getDisplayName());
        transactionIdField.setText(miscCredit.getTransactionId().toString());
        memoField.setText(miscCredit.getCreditMemo());
        // The amount field shows the credit amount. The balance field below starts from the
        // credit's open amount; updateSaveButton later recomputes it as amount minus applied
        // total.
        amountField.setText(OMSUtil.getStringDecimalFormat(miscCredit.getCreditAmount()));
        balanceField.setText(OMSUtil.getStringDecimalFormat(miscCredit.getOpenClientAmount(gs)));
        calendarButton.setSelectedDate(miscCredit.getTransactionDate());

        // Exactly one account side is selected. An income account puts the expense combo on its
        // prompt when expenses are enabled. Otherwise the expense account is selected and the
        // income combo goes to its prompt.
        if (miscCredit.getIncomeAccountID() != null) {
            incomeAccountComboBox.setSelectedItem(OMSClient.getGlobalSettings().getIncomeAccount(miscCredit.getIncomeAccountID().intValue()));
            if (OMSClient.isMiscCreditExpenseEnabled())
                expenseAccountComboBox.setSelectedIndex(0);
        } else {
            expenseAccountComboBox.setSelectedItem(OMSClient.getGlobalSettings().getExpenseAccount(miscCredit.getExpenseAccountID().intValue()));
            incomeAccountComboBox.setSelectedIndex(0);
        }

        // The read-only date field mirrors the calendar's selection as text.
        if (calendarButton.getSelectedDate() != null)
            dateField.setText(calendarButton.getSelectedDateString());

        // Templates are loaded after the other fields; the warning stays hidden until
        // updateSaveButton finds an over-application.
        loadTemplates();
        warningLabel.setVisible(false);
    }

    /**
     * Appends items to the template combo each time it runs; it is called once, from
     * populateFields.
     */
    private void loadTemplates() {
        for (AccountingTemplate template : gs.getAccountingTemplates(4L, true, null)) {
            templateComboBox.addItem(template);
        }

        // Falls back to the default template when the credit's template id gives no template, so a
        // template is still preselected.
        AccountingTemplate selectedTemplate = gs.getAccountingTemplate(miscCredit.getCreditMemoTemplateId());
        if (selectedTemplate == null)
            selectedTemplate = gs.getDefaultTemplate(4, null);
        templateComboBox.setSelectedItem(selectedTemplate);
    }

    /**
     * Redirected to the dialog's own PropertyChangeSupport, so listeners registered here receive
     * handleSuccess's event.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Every change handler leads here. Save needs three things: an amount matching the bundle's
     * currency pattern with at least one real account chosen, a parsed amount above zero, and an
     * amount at least equal to the sum of applied applications.
     */
    protected void updateSaveButton() {
        boolean enabled = false;
        // Index 0 of each account combo is the prompt, so > 0 means a real account. An expense
        // combo left with an empty model reports -1.
        boolean creditAmountOK = amountField.getText().matches(guiLabels.getString("CURRENCY_VALID_ENTRY")) && (expenseAccountComboBox.getSelectedIndex() > 0 || incomeAccountComboBox.getSelectedIndex() > 0);
        boolean isValid = creditAmountOK && isInputValid();

        // When the text does not parse, Save stays disabled and the balance field keeps its
        // previous text.
        BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
        if (amount != null) {
            enabled = isValid && (amount.compareTo(BigDecimal.ZERO) > 0);

            // Example: amount 100.00 with applied amounts 60.00 and 50.00 gives applied 110.00.
            // Save is disabled, the warning is shown, and the balance reads -10.00.
            BigDecimal applied = BigDecimal.ZERO;
            // The warning label's visibility changes only inside this block, that is, only when at
            // least one applied application exists.
            if (tableModel.getAppliedApplications(true).size() > 0) {
                for (PaymentApplication invoiceApplication : tableModel.getAppliedApplications(true)) {
                    applied = applied.add(invoiceApplication.getAppliedAmount());
                }

                enabled = enabled && amount.compareTo(applied) >= 0;
                warningLabel.setVisible(amount.compareTo(applied) < 0);
            }

            // Balance shown is amount minus the applied total, or the full amount when nothing is
            // applied.
            balanceField.setText(OMSUtil.getStringDecimalFormat(amount.subtract(applied)));
        }

        saveButton.setEnabled(enabled);
    }

    /**
     * Hook for subclasses to add a condition to Save; here it adds none.
     */
    protected boolean isInputValid() {
        return true;
    }

    /**
     * Builds the widgets and layout. The placeholder texts and table model set here are replaced
     * by populateFields and the constructor.
     */
    private void initComponents() {
        fieldsPanel = new JPanel();
        clientLabel = new JLabel();
        numberLabel = new JLabel();
        dateLabel = new JLabel();
        amountLabel = new JLabel();
        balanceLabel = new JLabel();
        clientField = new JTextField();
        transactionIdField = new JTextField();
        amountField = new JTextField();
        balanceField = new JTextField();
        incomeAccountLabel = new JLabel();
        expenseAccountLabel = new JLabel();
        expenseAccountComboBox = new JComboBox();
        dateField = new MaskedTextField();
        // Starts on today in the clinic time zone; populateFields replaces it with the credit's
        // transaction date.
        calendarButton = new CalendarButton(new Date(), gs.getClinicTimeZone());
        incomeAccountComboBox = new JComboBox();
        memoLabel = new JLabel();
        memoField = new JTextField();
        reasonLabel = new JLabel();
        reasonComboBox = new JComboBox();
        practitionerLabel = new JLabel();
        practitionerComboBox = new JComboBox();
        templateLabel = new JLabel();
        templateComboBox = new JComboBox();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        closeButton = new JButton();
        historyScrollPane = new JScrollPane();
        historyTable = new DataGridTable();
        warningPanel = new JPanel();
        warningLabel = new JLabel();

        // Closing the window disposes the dialog. The Close button goes through closeDialog, which
        // also re-enables the parent.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // A separate bundle lookup used for the title, date mask and Close text; the other texts
        // come from guiLabels.
        ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(bundle.getString("EDIT_CREDIT_DIALOG_TITLE"));
        // The size is fixed: a minimum size is set and resizing is turned off.
        setMinimumSize(new java.awt.Dimension(733, 531));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        fieldsPanel.setMinimumSize(new java.awt.Dimension(780, 205));
        fieldsPanel.setPreferredSize(new java.awt.Dimension(780, 205));
        fieldsPanel.setRequestFocusEnabled(false);
        // The placeholder texts below are replaced by populateFields.
        clientLabel.setText("jLabel1");

        numberLabel.setText("jLabel2");

        dateLabel.setText("jLabel3");

        amountLabel.setText("jLabel4");

        balanceLabel.setText("jLabel5");

        // Client, transaction number and balance are display only; the balance is computed by
        // updateSaveButton.
        clientField.setEnabled(false);
        clientField.setMaximumSize(new java.awt.Dimension(213, 22));

        transactionIdField.setEnabled(false);
        transactionIdField.setMaximumSize(new java.awt.Dimension(213, 22));

        amountField.setMaximumSize(new java.awt.Dimension(213, 22));
        // The listener gets this dialog, letting a focus event reach its package-visible handlers.
        amountField.addFocusListener(new MiscCreditAmountFocusRelay(this));

        balanceField.setEnabled(false);
        balanceField.setMaximumSize(null);

        incomeAccountLabel.setText(guiLabels.getString("LIST_ITEM_INCOME_ACCOUNT_LABEL") + ":");

        expenseAccountLabel.setText(guiLabels.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL") + ":");

        expenseAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        expenseAccountComboBox.addActionListener(new MiscCreditExpenseAccountRelay(this));

        // Not editable, so the date can only change through the calendar button.
        dateField.setEditable(false);
        dateField.setMargin(null);
        // The input mask comes from the bundle's date format.
        dateField.setMask(bundle.getString("DATE_FORMAT_MASK"));
        dateField.setMinimumSize(new java.awt.Dimension(100, 22));
        dateField.setPreferredSize(new java.awt.Dimension(100, 22));
        // The mouse and focus listeners on the date field get this dialog; showContextMenu and
        // onDateFieldFocusGained are the matching package-visible handlers.
        dateField.addMouseListener(new TransactionDateMouseRelay(this));
        dateField.addFocusListener(new MiscCreditDateFieldFocusRelay(this));

        calendarButton.addFocusListener(new MiscCreditDatePickerFocusRelay(this));

        incomeAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Each combo gets its own listener object built with this dialog, so selections can lead
        // back to the change handlers below.
        incomeAccountComboBox.addActionListener(new TransactionDateDialogActionRelay(this));

        memoLabel.setText("jLabel4");

        memoField.setMaximumSize(new java.awt.Dimension(213, 22));

        reasonLabel.setText(guiLabels.getString("DISCOUNT_REASON_LABEL"));

        reasonComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        reasonComboBox.addActionListener(new MiscCreditReasonRelay(this));

        practitionerLabel.setText(guiLabels.getString("ORDER_PRACTITIONER_LABEL"));

        practitionerComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        practitionerComboBox.addActionListener(new MiscCreditPractitionerListener(this));

        templateLabel.setText("Credit memo template");

        templateComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        templateComboBox.addActionListener(new MiscCreditTemplateListener(this));

        // Four columns, left to right: labels, text fields with the date row, a second label
        // column, then the combo boxes and balance field.
        GroupLayout gl_fieldsPanel = new GroupLayout(fieldsPanel);
        fieldsPanel.setLayout(gl_fieldsPanel);
        gl_fieldsPanel.setHorizontalGroup(
                gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(amountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(clientLabel, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE))
                                        .addComponent(numberLabel, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                                        .addComponent(dateLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(memoLabel, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addComponent(memoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(amountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(transactionIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(clientField, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                                        .addGroup(Alignment.TRAILING, gl_fieldsPanel.createSequentialGroup()
                                                .addComponent(dateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(calendarButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(15)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addComponent(reasonLabel, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                        .addComponent(balanceLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(expenseAccountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(practitionerLabel, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                        .addComponent(incomeAccountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(templateLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(practitionerComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(expenseAccountComboBox, Alignment.TRAILING, 0, 212, Short.MAX_VALUE)
                                        .addComponent(incomeAccountComboBox, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(reasonComboBox, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(balanceField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(templateComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows from top to bottom: client and reason; number with income and expense accounts and
        // the date row; memo and practitioner; amount and balance; template.
        gl_fieldsPanel.setVerticalGroup(
                gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(clientLabel)
                                                .addComponent(clientField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(reasonComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(reasonLabel)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                                .addComponent(incomeAccountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(expenseAccountComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(numberLabel)
                                                        .addComponent(incomeAccountLabel)
                                                        .addComponent(transactionIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                                                .addGap(11)
                                                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(calendarButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                                                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(dateLabel))))
                                                        .addGroup(gl_fieldsPanel.createSequentialGroup()
                                                                .addGap(12)
                                                                .addComponent(expenseAccountLabel)))))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(memoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(memoLabel)
                                                .addComponent(practitionerLabel))
                                        .addComponent(practitionerComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(amountLabel))
                                        .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(balanceLabel)
                                                .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(gl_fieldsPanel.createParallelGroup(Alignment.LEADING)
                                        .addComponent(templateLabel)
                                        .addComponent(templateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane stacks four rows in one column: fields (0), history (1), warning (2)
        // and buttons (3).
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(fieldsPanel, gridBagConstraints);

        buttonPanel.setMinimumSize(new java.awt.Dimension(147, 33));
        buttonPanel.setPreferredSize(new java.awt.Dimension(630, 33));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // The icon path is read from the bundle and loaded as a class resource.
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new MiscCreditSaveRelay(this));
        buttonPanel.add(saveButton);

        closeButton.setText(bundle.getString("CLOSE_BUTTON"));
        closeButton.setMaximumSize(null);
        closeButton.setMinimumSize(new java.awt.Dimension(70, 32));
        closeButton.setPreferredSize(new java.awt.Dimension(70, 34));
        closeButton.addActionListener(new MiscCreditCloseRelay(this));
        buttonPanel.add(closeButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 10, 12, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Only the history row has weights, so it takes any extra space.
        historyScrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("TRANSACTION_HISTORY_LABEL_3")));
        historyScrollPane.setPreferredSize(new java.awt.Dimension(630, 300));
        historyScrollPane.setRequestFocusEnabled(false);

        // Placeholder model; the constructor replaces it with the PaymentApplicationTableModel.
        historyTable.setModel(new javax.swing.table.DefaultTableModel(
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
        historyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        historyTable.setPreferredSize(null);
        historyTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        historyScrollPane.setViewportView(historyTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(historyScrollPane, gridBagConstraints);

        warningPanel.setMaximumSize(new java.awt.Dimension(630, 20));
        warningPanel.setMinimumSize(new java.awt.Dimension(630, 20));
        warningPanel.setPreferredSize(new java.awt.Dimension(630, 20));

        // The message is fixed here; updateSaveButton only toggles whether it is shown.
        warningLabel.setText(guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_CREDIT_AMOUNT_LABEL"));
        warningLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        // A leading gap of at least 454 pushes the 326-wide label to the right edge.
        GroupLayout gl_warningPanel = new GroupLayout(warningPanel);
        warningPanel.setLayout(gl_warningPanel);
        gl_warningPanel.setHorizontalGroup(
                gl_warningPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, gl_warningPanel.createSequentialGroup()
                                .addContainerGap(454, Short.MAX_VALUE)
                                .addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 326, GroupLayout.PREFERRED_SIZE))
        );
        gl_warningPanel.setVerticalGroup(
                gl_warningPanel.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_warningPanel.createSequentialGroup()
                                .addComponent(warningLabel)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        getContentPane().add(warningPanel, gridBagConstraints);

        // Sizes the window to its layout after every component is added.
        pack();
    }

    void onCloseAction(ActionEvent evt) {
        closeDialog((WindowEvent) null);
    }

    /**
     * Save is disabled first, so a second click cannot send the credit again while the save runs.
     * handleError turns it back on, and handleSuccess closes the dialog.
     */
    void onSave(ActionEvent evt) {
        saveButton.setEnabled(false);

        // Reads the calendar's date; the selected date is not null-checked here.
        miscCredit.setCreditTime(new Timestamp(calendarButton.getSelectedDate().getTime()));
        miscCredit.setCreditAmount(OMSUtil.getBigDecimal(amountField.getText()));
        miscCredit.setCreditMemo(memoField.getText());

        // Casts the selected reason directly.
        miscCredit.setMiscCreditReasonId(((MiscCreditReason) reasonComboBox.getSelectedItem()).getReasonNumber());
        // Index 0 is the "none" placeholder, stored as a null practitioner id.
        Long practitionerId = practitionerComboBox.getSelectedIndex() > 0 ? ((User) practitionerComboBox.getSelectedItem()).getUserId() : null;
        miscCredit.setPractitionerId(practitionerId);

        // With no template selected, the credit keeps its previous template id.
        AccountingTemplate template = (AccountingTemplate) templateComboBox.getSelectedItem();
        if (template != null) {
            miscCredit.setCreditMemoTemplateId(template.getItemId());
        }

        // An expense account takes precedence when one is chosen. Either way exactly one of the
        // two account ids is left non-null.
        if (expenseAccountComboBox.getSelectedIndex() > 0) {
            miscCredit.setExpenseAccountID((int) ((Account) expenseAccountComboBox.getSelectedItem()).getAccountId());
            miscCredit.setIncomeAccountID(null);
        } else {
            miscCredit.setIncomeAccountID((int) ((Account) incomeAccountComboBox.getSelectedItem()).getAccountId());
            miscCredit.setExpenseAccountID(null);
        }

        // Sent to the saver alongside the credit: a list of InvoicePaymentApplication entries, or
        // null when there is nothing to report.
        List<InvoicePaymentApplication> refundApps = null;
        // When the table has applied entries, the credit's lists are rebuilt from the table
        // copies. Each applied entry also becomes one InvoicePaymentApplication with its
        // accounting id, amount and application id.
        if (tableModel.getAppliedApplications(true).size() > 0) {
            miscCredit.getOrderApplications().clear();
            miscCredit.getRefundApplications().clear();

            refundApps = new ArrayList<InvoicePaymentApplication>();
            for (PaymentApplication application : tableModel.getAppliedApplications(true)) {
                // Any entry that is not an order application is cast to PaymentRefundApplication.
                // This matches the two kinds the constructor put in the table.
                if (application instanceof ClientPaymentOrderApplication)
                    miscCredit.getOrderApplications().add((ClientPaymentOrderApplication) application);
                else
                    miscCredit.getRefundApplications().add((PaymentRefundApplication) application);
                refundApps.add(new InvoicePaymentApplication(application.getTxnAccountingId(), application.getAppliedAmount(), application.getApplicationTxnId()));
            }
        } else {
            // Nothing is applied now. If the credit had an earlier application, the first order
            // application (or else the first refund) is sent with a zero amount, so the saver
            // still gets a reference to it.
            boolean hasOne = false;
            PaymentApplication application = null;

            if (miscCredit.getOrderApplications().size() > 0) {
                hasOne = true;
                // Which element comes first depends on the iteration order of the credit's
                // collection. For example, two previous order applications produce one zero-amount
                // entry, for whichever one the collection returns first.
                application = (PaymentApplication) miscCredit.getOrderApplications().toArray()[0];
            }

            if (!hasOne && miscCredit.getRefundApplications().size() > 0) {
                hasOne = true;
                application = (PaymentApplication) miscCredit.getRefundApplications().toArray()[0];
            }

            if (hasOne) {
                refundApps = new ArrayList<InvoicePaymentApplication>();
                refundApps.add(new InvoicePaymentApplication(application.getTxnAccountingId(), BigDecimal.ZERO, application.getApplicationTxnId()));
            }

            // The credit's applications are cleared whether or not a zero entry was made.
            miscCredit.getOrderApplications().clear();
            miscCredit.getRefundApplications().clear();
        }

        // Passes this dialog as callback; handleSuccess or handleError follows.
        saver.saveMiscCredit(miscCredit, refundApps, this);
    }

    private void onAmountChanged(ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * Selecting a real income account disables the expense combo. Going back to the prompt
     * re-enables it only when the expense option is on, which keeps the two accounts mutually
     * exclusive.
     */
    final void onIncomeAccountChanged(ActionEvent evt) {
        if (incomeAccountComboBox.getSelectedIndex() > 0)
            expenseAccountComboBox.setEnabled(false);
        else
            expenseAccountComboBox.setEnabled(OMSClient.isMiscCreditExpenseEnabled());
        updateSaveButton();
    }

    /**
     * Opens the calendar's popup at the click point in the clicked component, but only when the
     * calendar button is enabled.
     */
    void showContextMenu(MouseEvent evt) {
        if (calendarButton.isEnabled())
            calendarButton.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
    }

    /**
     * The mirror of onIncomeAccountChanged. Here the income combo is always re-enabled when the
     * expense combo returns to its prompt.
     */
    final void onExpenseAccountChanged(ActionEvent evt) {
        if (expenseAccountComboBox.getSelectedIndex() > 0)
            incomeAccountComboBox.setEnabled(false);
        else
            incomeAccountComboBox.setEnabled(true);
        updateSaveButton();
    }

    /**
     * Reason and practitioner do not enter the Save rule themselves; changing them only re-runs
     * it.
     */
    final void onReasonOrPractitionerChanged(ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * While the stored date is outside the allowed window, the warning repeats each time this
     * field gains focus. The focusable toggle leaves the field focusable afterwards.
     */
    void onAmountFocusGained(java.awt.event.FocusEvent evt) {
        if (!transactionDateValid) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), dateErrorMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            amountField.setFocusable(false);
            amountField.setFocusable(true);
        }
    }

    /**
     * Same warning and focusable toggle as the amount field, applied to the read-only date field.
     */
    void onDateFieldFocusGained(java.awt.event.FocusEvent evt) {
        if (!transactionDateValid) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), dateErrorMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            dateField.setFocusable(false);
            dateField.setFocusable(true);
        }
    }

    /**
     * Same warning for the calendar button, so every way to the date shows the message while the
     * stored date is out of range.
     */
    void onDatePickerFocusGained(java.awt.event.FocusEvent evt) {
        if (!transactionDateValid) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), dateErrorMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            calendarButton.setFocusable(false);
            calendarButton.setFocusable(true);
        }
    }

    /**
     * A date accepted from the calendar makes the transaction date valid again, so the focus
     * warnings stop and Save is re-evaluated.
     */
    void updateAfterDateChange() {
        transactionDateValid = true;
        updateSaveButton();
    }

    final void onTemplateSelectionChanged(ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * The parent is re-enabled and given focus before this dialog hides and releases its
     * resources.
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The old value is null, so PropertyChangeSupport always delivers the event with the saved
     * credit as new value. The dialog is closed before any follow-up message.
     */
    @Override
    public void handleSuccess(Object result) {
        propertyChangeSupport.firePropertyChange("transactionChanged", null, miscCredit);
        closeDialog((WindowEvent) null);
        // After closing, an informational banner is shown when an accounting system exists and the
        // credit is neither marked for sync nor a manual entry.
        if (gs.hasAccountingSystem() && !miscCredit.isSyncRequested() && !miscCredit.isManualEntry())
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), new HtmlBannerPanel(null, guiLabels.getString("HISTORICAL_TRANSACTION_WARNING_PROMPT"), null, 5, GuiConstants.paddedCompoundBorder, GuiConstants.panelBackground), guiLabels.getString("HISTORICAL_TRANSACTION_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Only re-enables Save so the user can retry. The values onSave wrote into the credit stay in
     * it.
     */
    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Events from the table model arrive here; only "paymentApplications" changes re-run the Save
     * rule and balance.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("paymentApplications"))
            updateSaveButton();
    }
}
