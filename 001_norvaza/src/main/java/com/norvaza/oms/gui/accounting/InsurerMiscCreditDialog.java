/*
 * Edits an existing insurer miscellaneous credit: the constructor copies the credit's order and
 * refund applications into a table model, fills the combo boxes and fields from the credit, and
 * wires listeners that all lead back to updateSaveState. updateSaveState checks the amount,
 * account, practitioner and applied totals, then enables Save and refreshes the balance and the
 * over-applied warning. onSave writes the form back into the credit, rebuilds its application
 * lists and hands it to the controller with this dialog as the ResultCallback. handleSuccess then
 * fires "transactionChanged" and closes the dialog, and handleError re-enables Save. When the date
 * check fails, focusing the date or amount fields shows a warning and pushes focus away.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.MiscCreditReason;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.accounting.PaymentRefundApplication;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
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
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Doubles as the asynchronous result callback for the save and as a listener for application
 * changes in its own table model.
 */
public class InsurerMiscCreditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    MainWindowActions controller;
    InsurerMiscCredit credit;
    /** tracks whether transactionDate is within grace period */
    private boolean dateValid;
    /**
     * Stays null when the date is valid; otherwise holds the warning shown when a locked date or
     * amount field gains focus.
     */
    private String validityMessage;
    
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

    /**
     * Listeners added through the overridden add/removePropertyChangeListener go here, so they
     * receive the "transactionChanged" event fired on a successful save.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private JPanel fieldPanel;
    private JLabel clientLabel;
    private JTextField insurerField;
    private JLabel reasonLabel;
    private JComboBox reasonComboBox;
    private JLabel transactionTypeLabel;
    private JTextField transactionIdField;
    
    private JLabel dateLabel;
    MaskedTextField dateTextField;
    CalendarButton datePicker;
    
    private JLabel incomeAccountLabel;
    private JComboBox incomeAccountComboBox;
    private JLabel expenseAccountLabel;
    private JComboBox expenseAccountComboBox;
    private JLabel practitionerLabel;
    private JComboBox practitionerComboBox;
    private JLabel memoLabel;
    private JTextField memoField;
    private JLabel amountLabel;
    private JTextField amountField;
    private JLabel balanceLabel;
    private JTextField balanceField;
    private JLabel templateLabel;
    private JComboBox templateComboBox;
    
    private JScrollPane historyScrollPane;
    private JTable historyTable;
    
    private JButton saveButton;
    private JButton cancelButton;
    private JLabel exceedsLabel;

    private PaymentApplicationTableModel applicationModel;
    private TableRowSorter<PaymentApplicationTableModel> rowSorter;
       
    
    private static final String WIDTH_SUFFIX = " 200!";
    
    public InsurerMiscCreditDialog(Frame parent, boolean modal, MainWindowActions controller, InsurerMiscCredit credit)
    {
        super(parent, modal);

        this.controller = controller;
        this.credit = credit;

        // The date check takes the credit's transaction date, the current user, both grace period
        // settings and whether future dating is allowed for this transaction type; its result
        // decides whether date and amount edits are allowed.
        this.dateValid = OMSUtil.isTransactionDateValid(this.credit.getTransactionDate(),
                                                        controller.getCurrentUser(),
                                                        OMSClient.getBackdateGracePeriod(),
                                                        OMSClient.getBackdateGracePeriodDays(),
                                                        OMSClient.isFutureDateAccountingAllowed(
                                                                this.credit.getTransactionType()),                                                        
                                                        null);
        // Future dating counts as allowed only when the grace period days setting is negative and
        // the transaction type permits future-dated accounting.
        boolean futureDateAllowed = OMSClient.getBackdateGracePeriodDays() < 0 &&
            OMSClient.isFutureDateAccountingAllowed(this.credit.getTransactionType());
        
        // The choice of message depends on why the date failed: with no future dating allowed, the
        // grace period message is used; otherwise the current month message.
        if (!dateValid && !futureDateAllowed)
        {
            validityMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_GRACE_PERIOD_MESSAGE");
        }
        else if (!dateValid)
        {
            validityMessage = guiLabels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_CURRENT_MONTH_MESSAGE");
        }
        
        // initComponents must run first because it creates historyTable and the other widgets used
        // below.
        initComponents();
        historyTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        applicationModel = new PaymentApplicationTableModel(guiLabels);
        applicationModel.addChangeListener(this);
        historyTable.setModel(applicationModel);

        rowSorter = new TableRowSorter<PaymentApplicationTableModel>(applicationModel);
        historyTable.setRowSorter(rowSorter);
        // Each application is rebuilt as a new object, so edits in the table change these copies
        // and leave the credit's own collections alone until onSave replaces them.
        List<PaymentApplication> applications = new ArrayList<PaymentApplication>();

        for(InsurerPaymentApplication app : credit.getOrderApplications()) 
        {
            applications.add(new InsurerPaymentApplication(app.getApplicationTxnId(),
                                                           app.getInvoiceNumber(),app.getTxnAccountingId(),
                                                           app.getAppliedAmount()));
        }
        
        for(PaymentRefundApplication app : credit.getRefundApplications()) 
        {
            applications.add(new PaymentRefundApplication(app.getApplicationTxnId(),
                                                          app.getAppliedAmount(),app.getTxnAccountingId()));
        }
        
        applicationModel.setApplications(applications);
        applicationModel.setTransaction(credit);
        
        DocumentListener dl = new RecalcDocumentListener(this);
        // Combo boxes are filled before the document listeners are attached, so the setText calls
        // in populateComboBoxes do not trigger updateSaveState; the combo box action listeners are
        // already attached, so their selections can.
        populateComboBoxes();

        amountField.getDocument().addDocumentListener(dl);
        memoField.getDocument().addDocumentListener(dl);
        // Date picks from the calendar's month view are routed to the dialog through a separate
        // listener.
        datePicker.getMonthView().addActionListener(new InsurerMiscCreditDateListener(this));
    }
    
    private void populateComboBoxes()
    {
        // Reasons are copied into a list and sorted using their natural ordering before becoming
        // the combo model.
        ArrayList<MiscCreditReason> reasons = new ArrayList<MiscCreditReason>();
        for (MiscCreditReason reason : gs.getMiscCreditReasons())
        {
            reasons.add(reason);
        }
        Collections.sort(reasons);
        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(reasons.toArray());
        MiscCreditReason reason = gs.getMiscCreditReason(credit.getMiscCreditReasonId());
        reasonComboBox.setModel(comboBoxModel);
        reasonComboBox.setSelectedItem(reason);
        
        Collection<User> users = gs.getBranchUsers();
        ArrayList<User> practs = new ArrayList<User>();
        // Only branch users flagged as practitioners are offered.
        for (User user : users)
        {
            if (user.isPractitioner())
            {
                practs.add(user);
            }
        }
        Collections.sort(practs);
        DefaultComboBoxModel model = new DefaultComboBoxModel(practs.toArray());
        practitionerComboBox.setModel(model);
        
        // A placeholder user with id 0 is inserted at index 0, so index 0 means no practitioner;
        // isPractitionerSelected and onSave rely on that position.
        User noneUser = new User();
        noneUser.setUserId(0L);
        
        String noneLabel = OMSClient.isNavAccountingSystem() ? 
            guiLabels.getString("PLEASE_SELECT_LABEL") : guiLabels.getString("NONE_LABEL");
        noneUser.setLastname(noneLabel);
        noneUser.setUsername(noneLabel);
        model.insertElementAt(noneUser, 0);
        // The stored practitioner is looked up by the credit's branch and practitioner id; a
        // credit without one shows the placeholder.
        practitionerComboBox.setSelectedItem(
                credit.getPractitionerId() != null ? gs.getUser(new UserID(credit.getBranchId(), credit.getPractitionerId().longValue())) : noneUser);

        // income accounts        
        List<Account> accounts = new ArrayList<Account>();
        for (Account acc : gs.getIncomeAccounts())
        {
            // Inactive accounts are left out, except the one the credit already uses, so an
            // existing credit still shows its account.
            if (acc.isActive() || 
               (credit.getIncomeAccountID() != null && acc.getItemId() == credit.getIncomeAccountID().intValue()))
            {
                accounts.add(acc);
            }
        }
        Collections.sort(accounts);
        model = new DefaultComboBoxModel(accounts.toArray());
        // The placeholder string at index 0 means no account; updateSaveState and onSave treat
        // only indexes above 0 as a chosen account.
        model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        incomeAccountComboBox.setModel(model);
        
        // The expense list is filled when expense accounts are enabled or when the credit already
        // has one. If not, the combo keeps the empty model from initComponents, and its selected
        // index is -1.
        if (OMSClient.isMiscCreditExpenseEnabled() || 
                (!OMSClient.isMiscCreditExpenseEnabled() && credit.getExpenseAccountID() != null))
        {
            accounts = new ArrayList<Account>();
            for (Account acc : gs.getExpenseAccounts())
            {
                if (acc.isActive() || 
                   (credit.getExpenseAccountID() != null && acc.getItemId() == credit.getExpenseAccountID().intValue()))
                {
                    accounts.add(acc);
                }
            }
            Collections.sort(accounts);
            model = new DefaultComboBoxModel(accounts.toArray());
            model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
            expenseAccountComboBox.setModel(model);
        }
        
        memoField.setText(credit.getCreditMemo());
        amountField.setText(OMSUtil.getStringDecimalFormat(credit.getCreditAmount()));
        balanceField.setText(OMSUtil.getStringDecimalFormat(credit.getOpenClientAmount(gs)));
        
        datePicker.setSelectedDate(credit.getTransactionDate());
        // A credit with an income account shows it and resets the expense combo to its
        // placeholder; otherwise the expense account is selected and income goes to its
        // placeholder.
        if (credit.getIncomeAccountID() != null )
        {
            incomeAccountComboBox.setSelectedItem(gs.getIncomeAccount(credit.getIncomeAccountID().intValue()));
            if (OMSClient.isMiscCreditExpenseEnabled())
            {
                expenseAccountComboBox.setSelectedIndex(0);
            }
        } 
        else 
        {
            expenseAccountComboBox.setSelectedItem(gs.getExpenseAccount(credit.getExpenseAccountID().intValue()));
            incomeAccountComboBox.setSelectedIndex(0);
        }
        
        // The read-only date text is copied from the picker, because the user can set the date
        // only through the picker.
        if (datePicker.getSelectedDate() != null)
        {
            dateTextField.setText(datePicker.getSelectedDateString());
        }
        
        populateTemplates();
        exceedsLabel.setVisible(false);
    }    
    
    private void populateTemplates()
    {
        // Templates are requested with type 4, and the same type is used for the fallback default
        // below.
        Set<AccountingTemplate> creditMemoTemplates = 
            gs.getAccountingTemplates(4L, true, null);
        for (AccountingTemplate template : creditMemoTemplates)
        {
            templateComboBox.addItem(template);
        }
        Long creditMemoTemplateId = credit.getCreditMemoTemplateId();
        // A missing template id is passed as 0. When no stored template is found, the default
        // template for type 4 is selected instead.
        AccountingTemplate templateToBeSelected = gs.getAccountingTemplate(creditMemoTemplateId != null ? creditMemoTemplateId.longValue() : 0);        
        if (templateToBeSelected == null)
        {
            templateToBeSelected = gs.getDefaultTemplate(4, null);
        }
        templateComboBox.setSelectedItem(templateToBeSelected);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    protected void updateSaveState()
    {
        boolean saveEnabled = true;
        // Every condition is ANDed into saveEnabled. The amount text must match the currency
        // pattern from the label bundle, and either account combo must have a real account
        // selected.
        saveEnabled &= amountField.getText().matches(guiLabels.getString("CURRENCY_VALID_ENTRY"))
                &&(expenseAccountComboBox.getSelectedIndex() > 0 || incomeAccountComboBox.getSelectedIndex() > 0);
        saveEnabled &= isPractitionerSelected();
        // When the text cannot be parsed and getBigDecimal returns null, Save stays disabled and
        // the balance and warning keep their previous state.
        BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
        if (amount != null)
        {
            BigDecimal applied = BigDecimal.ZERO;
            saveEnabled &= amount.compareTo(BigDecimal.ZERO) > 0;
            // Applied amounts are summed over the applications the table model reports as applied.
            // Example: an amount of 100.00 with applications of 60.00 and 50.00 gives applied
            // 110.00, so Save is disabled, the warning shows and the balance reads -10.00.
            if (applicationModel.getAppliedApplications(true).size() > 0)
            {
                for (PaymentApplication app : applicationModel.getAppliedApplications(true))
                {
                    applied = applied.add(app.getAppliedAmount());
                }
                saveEnabled &= amount.compareTo(applied) >= 0;
            }
            // With no applied applications, applied stays zero, so the warning hides and the
            // balance equals the amount.
            exceedsLabel.setVisible(amount.compareTo(applied) < 0);
            balanceField.setText(OMSUtil.getStringDecimalFormat(amount.subtract(applied)));
        }
        else
        {
            saveEnabled = false;
        }
        saveButton.setEnabled(saveEnabled);
    }
    
    /**
     * A practitioner is required only under the Nav accounting system; otherwise any selection,
     * including the placeholder, passes.
     */
    protected boolean isPractitionerSelected()
    {
        return OMSClient.isNavAccountingSystem() ? practitionerComboBox.getSelectedIndex() > 0 : true;
    }
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

        // The dialog stacks three rows: the field panel, the warning label and the button row.
        setLayout(new MigLayout("fillx, insets dialog", "[grow, fill]", "[grow, fill]unrel[grow, fill]unrel[grow, fill]"));

        
        setTitle(guiLabels.getString("EDIT_CREDIT_DIALOG_TITLE"));


        // The panel has four columns of label and field pairs, and a "wrap" constraint after every
        // second pair ends each row.
        fieldPanel = new JPanel(new MigLayout("fillx, insets panel", "[grow, fill]rel[grow, fill]rel[grow, fill]rel[grow, fill]",
                    "[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow]"));

        clientLabel = new JLabel();
        clientLabel.setText(guiLabels.getString("CLIENT_LABEL") + ":");
        fieldPanel.add(clientLabel);

        insurerField = new JTextField();
        insurerField.setFont(GuiConstants.plainFont);
        insurerField.setEnabled(false);
        insurerField.setText(credit.getInsurerID().getDescription());
        fieldPanel.add(insurerField, "width 200!, height 24!");

        reasonLabel = new JLabel();
        reasonLabel.setText(guiLabels.getString("DISCOUNT_REASON_LABEL"));
        fieldPanel.add(reasonLabel);

        reasonComboBox = new JComboBox<Object>();
        reasonComboBox.setFont(GuiConstants.plainFont);
        reasonComboBox.addActionListener(new InsurerMiscCreditReasonListener(this));
        fieldPanel.add(reasonComboBox, "wrap, width 200!, height 24!");

        transactionTypeLabel = new JLabel();
        // The type, date, amount and balance labels build their resource keys from the credit's
        // transaction type, so each type can have its own wording.
        transactionTypeLabel.setText(guiLabels.getString("NUMBER_LABEL_AR_TRANSACTION_TYPE_" + credit.getTransactionType()));
        fieldPanel.add(transactionTypeLabel);

        transactionIdField = new JTextField();
        transactionIdField.setFont(GuiConstants.plainFont);
        transactionIdField.setEnabled(false);
        transactionIdField.setText(credit.getTransactionId().toString());
        fieldPanel.add(transactionIdField, "width 200!, height 24!");

        
        incomeAccountLabel = new JLabel();
        incomeAccountLabel.setText(guiLabels.getString("LIST_ITEM_INCOME_ACCOUNT_LABEL") + ":");
        fieldPanel.add(incomeAccountLabel);

        incomeAccountComboBox = new JComboBox<Object>();
        incomeAccountComboBox.setFont(GuiConstants.plainFont);
        incomeAccountComboBox.addActionListener(new InsurerMiscCreditIncomeAccountListener(this));
        fieldPanel.add(incomeAccountComboBox, "wrap, width 200!, height 24!");

        dateLabel = new JLabel();
        dateLabel.setText(guiLabels.getString("DATE_LABEL_AR_TRANSACTION_TYPE_" + credit.getTransactionType()));
        fieldPanel.add(dateLabel);

        dateTextField = new MaskedTextField();
        dateTextField.setFont(GuiConstants.plainFont);
        // The date text cannot be edited; a mouse press opens the picker popup through
        // onDateMousePressed, and focus triggers the grace period check.
        dateTextField.setEditable(false);
        dateTextField.setMargin(null);
        dateTextField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        dateTextField.addMouseListener(new OwnerMouseClickListener(this));
        dateTextField.addFocusListener(new InsurerMiscCreditDateFieldFocusListener(this));        
        fieldPanel.add(dateTextField, "split 2");

        datePicker = new CalendarButton(new Date(), gs.getClinicTimeZone());
        datePicker.addFocusListener(new InsurerMiscCreditDatePickerFocusListener(this));
        fieldPanel.add(datePicker);

        expenseAccountLabel = new JLabel();
        expenseAccountLabel.setText(guiLabels.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL") + ":");
        fieldPanel.add(expenseAccountLabel);

        expenseAccountComboBox = new JComboBox<Object>();
        expenseAccountComboBox.setFont(GuiConstants.plainFont);
        expenseAccountComboBox.addActionListener(new InsurerMiscCreditExpenseAccountListener(this));
        fieldPanel.add(expenseAccountComboBox, "wrap, width 200!, height 24!");

        memoLabel = new JLabel();
        memoLabel.setText(guiLabels.getString("MEMO_LABEL"));
        fieldPanel.add(memoLabel);

        memoField = new JTextField();
        memoField.setFont(GuiConstants.plainFont);
        fieldPanel.add(memoField, "width 200!, height 24!");

        practitionerLabel = new JLabel();
        practitionerLabel.setText(guiLabels.getString("ORDER_PRACTITIONER_LABEL"));
        fieldPanel.add(practitionerLabel);

        practitionerComboBox = new JComboBox<Object>();
        practitionerComboBox.setFont(GuiConstants.plainFont);
        practitionerComboBox.addActionListener(new InsurerMiscCreditPractitionerListener(this));
        fieldPanel.add(practitionerComboBox, "wrap, width 200!, height 24!");

        amountLabel = new JLabel();
        amountLabel.setText(guiLabels.getString("AMOUNT_LABEL_AR_TRANSACTION_TYPE_" + credit.getTransactionType()));
        fieldPanel.add(amountLabel);

        amountField = new JTextField();
        amountField.setFont(GuiConstants.plainFont);
        amountField.addFocusListener(new AmountFocusListener(this));        
        fieldPanel.add(amountField, "width 200!, height 24!");

        balanceLabel = new JLabel();
        balanceLabel.setText(guiLabels.getString("BALANCE_LABEL_AR_TRANSACTION_TYPE_" + credit.getTransactionType()));
        fieldPanel.add(balanceLabel);

        balanceField = new JTextField();
        balanceField.setFont(GuiConstants.plainFont);
        balanceField.setEnabled(false);
        fieldPanel.add(balanceField, "wrap, width 200!, height 24!");

        templateLabel = new JLabel();
        templateLabel.setText(guiLabels.getString("CREDIT_MEMO_TEMPLATE_LABEL"));
        // "skip 2" puts the template label and combo in the third and fourth columns, lined up
        // under the practitioner and balance pairs.
        fieldPanel.add(templateLabel, "skip 2");
        
        templateComboBox = new JComboBox<Object>();
        templateComboBox.setFont(GuiConstants.plainFont);
        templateComboBox.addActionListener(new TemplateActionListener(this));        
        fieldPanel.add(templateComboBox, "wrap, width 200!, height 24!");

        historyScrollPane = new JScrollPane();
        historyTable = new DataGridTable();

        historyScrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("TRANSACTION_HISTORY_LABEL_3")));
        historyTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        historyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        historyScrollPane.setViewportView(historyTable);

        fieldPanel.add(historyScrollPane, "span, height 300!");

        add(fieldPanel, "wrap, pushx");

        exceedsLabel = new JLabel();
        exceedsLabel.setFont(GuiConstants.plainFont);
        exceedsLabel.setText(guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_CREDIT_AMOUNT_LABEL"));
        // With "hidemode 3", the hidden warning label takes up no layout space.
        add(exceedsLabel, "wrap, hidemode 3");

        saveButton = new JButton();
        saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new InsurerMiscCreditSaveListener(this));
        add(saveButton, "split, gapleft push, gapright unrel");
   
        cancelButton = new JButton();
        cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CLOSE_BUTTON"));
        cancelButton.addActionListener(new CancelActionListener(this));
        add(cancelButton, "gapright push");

        pack();
    }

    void onCancel(ActionEvent evt)
    {
        closeDialog((WindowEvent)null);
    }

    void onSave(ActionEvent evt)
    {
        // Save stays disabled while the controller works; handleError turns it back on, and
        // handleSuccess closes the dialog.
        saveButton.setEnabled(false);
        
        credit.setCreditTime(new java.sql.Timestamp(datePicker.getSelectedDate().getTime()));
        credit.setCreditAmount(OMSUtil.getBigDecimal(amountField.getText()));
        credit.setCreditMemo(memoField.getText());
        // The cast assumes a reason is selected, which setSelectedItem in populateComboBoxes
        // normally ensures.
        credit.setMiscCreditReasonId((((MiscCreditReason)reasonComboBox.getSelectedItem()).getReasonNumber()));
        // Index 0 is the placeholder user, so it is saved as a null practitioner id.
        Long practitionerId = practitionerComboBox.getSelectedIndex() > 0 ?
                Long.valueOf(((User)practitionerComboBox.getSelectedItem()).getUserId()) : null;
        credit.setPractitionerId(practitionerId);
        AccountingTemplate template = (AccountingTemplate)templateComboBox.getSelectedItem();
        if (template != null)
        {
            credit.setCreditMemoTemplateId(template.getItemId());
        }
        // An expense account takes precedence when one is chosen, and the other account id is
        // cleared, so the credit carries exactly one. Save is enabled only when one of the two is
        // chosen.
        if (expenseAccountComboBox.getSelectedIndex() > 0)
        {
            credit.setExpenseAccountID((int)((Account)expenseAccountComboBox.getSelectedItem()).getAccountId());
            credit.setIncomeAccountID(null);
        }
        else
        {
            credit.setIncomeAccountID((int)((Account)incomeAccountComboBox.getSelectedItem()).getAccountId());
            credit.setExpenseAccountID(null);
        }

        List<PaymentApplication> origApplications = null;
        // When the table holds applied applications, the credit's lists are replaced by them. Each
        // one is also recorded in origApplications as an InsurerPaymentApplication with a null
        // invoice number, refunds included.
        if (applicationModel.getAppliedApplications(true).size() > 0)
        {
            credit.getOrderApplications().clear();
            credit.getRefundApplications().clear();
            origApplications = new ArrayList<PaymentApplication>();
            for (PaymentApplication app : applicationModel.getAppliedApplications(true))
            {
                if (app instanceof InsurerPaymentApplication)
                {
                    credit.getOrderApplications().add((InsurerPaymentApplication)app);
                }
                else
                {
                    credit.getRefundApplications().add((PaymentRefundApplication)app);
                }                
                origApplications.add(new InsurerPaymentApplication(app.getApplicationTxnId(), null, 
                        app.getTxnAccountingId(), app.getAppliedAmount()));
            }
        }
        else
        {
            // reset applications prior to handing off to controller
            boolean oldValueAvailable = false;
            PaymentApplication app = null;
            // With nothing applied, the first existing application is taken in iteration order,
            // order applications before refunds. It is recorded with a zero amount so the
            // controller learns about the prior link, and then both lists are cleared.
            if (credit.getOrderApplications().size() > 0)
            {
                oldValueAvailable = true;
                app = (PaymentApplication)credit.getOrderApplications().toArray()[0];
            }
            if (!oldValueAvailable && credit.getRefundApplications().size() > 0)
            {
                oldValueAvailable = true;
                app = (PaymentApplication)credit.getRefundApplications().toArray()[0];
            }
            if (oldValueAvailable)
            {
                origApplications = new ArrayList<PaymentApplication>();
                origApplications.add(new InsurerPaymentApplication(app.getApplicationTxnId(), null, 
                        app.getTxnAccountingId(), BigDecimal.ZERO));                
            }
            credit.getOrderApplications().clear();
            credit.getRefundApplications().clear();
        }
        
        // Passing this dialog as the callback means the controller's result arrives in
        // handleSuccess or handleError.
        controller.updateInsurerMiscCredit(credit, origApplications, this);
    }
    
    private void onReasonSelected(ActionEvent evt)
    {
        updateSaveState();
    }

    final void onValueChanged(ActionEvent evt)
    {
        updateSaveState();
    }
    
    final void onIncomeAccountSelected(ActionEvent evt)
    {
        // Income and expense are mutually exclusive. Choosing income disables the expense combo,
        // and returning to the placeholder re-enables it only when expense accounts are enabled.
        if (incomeAccountComboBox.getSelectedIndex() > 0)
        {
            expenseAccountComboBox.setEnabled(false);
        }
        else
        {
            expenseAccountComboBox.setEnabled(OMSClient.isMiscCreditExpenseEnabled()); 
        }
        updateSaveState();
    }    
    
    void onDatePickerFocusGained(FocusEvent evt)
    {
        // disallow changes if transaction date outside of grace period
        if (!dateValid)
        {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    validityMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            // Turning focusability off while the picker holds focus moves focus to another
            // component; turning it back on lets it take focus again later.
            datePicker.setFocusable(false);
            datePicker.setFocusable(true);
        }
    }

    void onDateTextFocusGained(FocusEvent evt)
    {
        // disallow changes if transaction date outside of grace period
        if (!dateValid)
        {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    validityMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            dateTextField.setFocusable(false);
            dateTextField.setFocusable(true);
        }
    }
    
    void onDateMousePressed(MouseEvent evt)
    {
        // The popup opens at the click point on the component that received the press, and only
        // while the picker is enabled.
        if (datePicker.isEnabled())
        {
            datePicker.getPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
        }
    }
    
    final void onExpenseAccountSelected(ActionEvent evt)
    {
        if (expenseAccountComboBox.getSelectedIndex() > 0)
        {
            incomeAccountComboBox.setEnabled(false);
        }
        else
        {
            // Unlike the income case, returning expense to its placeholder re-enables the income
            // combo without checking any setting.
            incomeAccountComboBox.setEnabled(true);            
        }
        updateSaveState();
    }
    
    void onAmountFocusGained(FocusEvent evt)
    {
        // disallow changes if transaction date outside of grace period
        if (!dateValid)
        {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
                    validityMessage, guiLabels.getString("EDIT_PAYMENT_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
            amountField.setFocusable(false);
            amountField.setFocusable(true);
        }        
    }
    
    final void onTemplateSelected(ActionEvent evt)
    {
        updateSaveState();
    }

    
    private void closeDialog(WindowEvent evt)
    {
        // The owner frame is re-enabled and focused before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    // ResultCallback        
    @Override
    public void handleSuccess(Object oResults)
    {
        // With a null old value, PropertyChangeSupport does not treat the values as equal, so the
        // event is delivered to every registered listener.
        changeSupport.firePropertyChange("transactionChanged", null, credit);
        closeDialog((WindowEvent)null);
    }
    
    // ResultCallback        
    @Override
    public void handleError()
    {
        saveButton.setEnabled(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the table model's "paymentApplications" events trigger a recalculation; other
        // property names are ignored.
        if (evt.getPropertyName().equals("paymentApplications"))
        {
            updateSaveState();
        }
    }
    
}
