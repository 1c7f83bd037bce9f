/*
 * Builds and submits a type 8 client AR journal entry for an existing payment. The dialog shows
 * the payment amount and lets the user pick a date, location, bank account, memo, and an optional
 * fee expense account with an amount. Small listener classes route combo, document, date and
 * button events back into it. Each change runs updateSaveEnabled, which also captures the entry
 * time that save later copies into the entry. save hands the entry and the caller's callback to
 * the controller and then closes; handleError and handleSuccess re-enable Save or close the dialog
 * when it is used as a result callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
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
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog shown when recording a non-sufficient funds ("bounced" check) payment.
 * <p/>
 * Includes fields to capture and record an additional bank fee.
 */
public class RecordNsfCheckDialog extends OMSDialog implements ResultCallback
{
	public static final int DIALOG_WIDTH = 555;
	public static final int DIALOG_HEIGHT = 290;
	public static final int DATE_FIELD_WIDTH = 130;
	protected ResourceBundle bundle;
	protected TargetedClientInformation client;
	protected MainWindowActions controller;
	protected DocumentListener formChangeListener;
	/**
	 * Set by captureEntryTime from the picked date; save copies whatever value it holds when Save
	 * is clicked.
	 */
	protected Timestamp entryTime;
	protected Payment payment;
	/**
	 * Passed on to the controller with the journal entry; this dialog's own handleError and
	 * handleSuccess do not use it.
	 */
	protected ResultCallback callback;

	// Labels
	protected JLabel dateLabel;
	protected JLabel amountLabel;
	protected JLabel bankAccountLabel;
	protected JLabel locationLabel;
	protected TripComboBox tripComboBox;
	protected JLabel memoLabel;
	protected JLabel feeAccountLabel;
	protected JLabel feeAmountLabel;

	// Fields
	protected JTextField dateField;
	protected CalendarButton datePicker;
	protected JTextField amountField;
	protected JComboBox bankAccountComboBox;
	protected FilteredTextField memoField;
	protected JComboBox feeAccountComboBox;
	protected JTextField feeAmountField;

	// Buttons
	protected JPanel buttonPanel;
	protected JButton saveButton;
	protected JButton cancelButton;

	public RecordNsfCheckDialog(TargetedClientInformation forClientIn, MainWindowActions controllerIn, Frame parentIn, boolean modalIn, 
			Payment paymentIn, ResultCallback callbackIn)
	{
		super(parentIn, modalIn);
		client = forClientIn;
		controller = controllerIn;
		bundle = OMSClient.loadLabels();
		payment = paymentIn;
		callback = callbackIn;
		setTitle(bundle.getString("RECORD_NSF_CHECK_TITLE") + " " + client.getDisplayName());
		// The layout must be installed before initComponents adds components with MigLayout
		// constraints.
		initLayout();
		initComponents();
		
		// Defaults the date to today so the form can be valid without opening the picker; the
		// field is filled only if the picker kept that date.
		datePicker.setSelectedDate(new Date());
		if(datePicker.getSelectedDate() != null)
			dateField.setText(datePicker.getSelectedDateString());
				
		// The document listeners are attached after the fields are built, so only later edits
		// trigger validation.
		formChangeListener = new FormChangeListener(this);
		memoField.getDocument().addDocumentListener(formChangeListener);
		feeAmountField.getDocument().addDocumentListener(formChangeListener);
		datePicker.getMonthView().addActionListener(new DatePickedListener(this));
		
		// prepare the list of possible fee expense accounts
		java.util.List<Account> activeExpenseAccounts = new ArrayList<Account>();
		// Only active expense accounts are offered, sorted by Account's natural order.
		for (Account account : gs.getExpenseAccounts()) {
			if (account.isActive())
				activeExpenseAccounts.add(account);
		}
		Collections.sort(activeExpenseAccounts);
		DefaultComboBoxModel feeAccountModel = new DefaultComboBoxModel(activeExpenseAccounts.toArray());
		feeAccountComboBox.setModel(feeAccountModel);
		// A None entry at index 0 means no fee, so every index above 0 is a real account; the fee
		// checks in updateSaveEnabled and save rely on this.
		feeAccountComboBox.insertItemAt(bundle.getString("NONE_LABEL"), 0);
		// JComboBox fires its action listeners on setSelectedIndex, so this runs
		// onFeeAccountChanged, which disables the fee field and sets the first enabled state of
		// Save.
		feeAccountComboBox.setSelectedIndex(0);
	}

	protected void updateSaveEnabled()
	{
		boolean formValid = true;
		// captureEntryTime also stores entryTime as a side effect, so save depends on this running
		// after each date change.
		if(captureEntryTime())
		{
			formValid = true;
		}
		else
			formValid = false;
		
		// With a fee account chosen, the fee must match the currency pattern and parse to a
		// positive number; "0.00" keeps Save disabled, while "15.00" passes.
		if(feeAccountComboBox.getSelectedIndex() > 0) {
			formValid = formValid && feeAmountField.getText().matches(bundle.getString("CURRENCY_VALID_ENTRY"));
			BigDecimal fee = OMSUtil.getBigDecimal(feeAmountField.getText());
			formValid = formValid && (fee != null) && (fee.compareTo(BigDecimal.ZERO) > 0);
		}
			
		
		// Index 0 is the placeholder only for undeposited payments; for a deposited payment it is
		// a real account, so the check is skipped.
		if(bankAccountComboBox.getSelectedIndex() == 0 && !payment.isDeposited())
			formValid = false;
			
		saveButton.setEnabled(formValid);
	}
	
	protected boolean captureEntryTime()
	{
		// Without a picker or a selected date, entryTime keeps its earlier value and the form
		// counts as invalid.
		if(datePicker != null && datePicker.getSelectedDate() != null)
		{
			entryTime = new Timestamp(datePicker.getSelectedDate().getTime());
			return true;
		}
		else
			return false;
	}
	
	protected void initLayout()
	{
		// Four columns laid out as label, field, label, field, with twice the unrelated gap
		// between the pairs, and seven rows.
		setLayout(new MigLayout("insets dialog", "[]rel[]unrel*2[]rel[]","[]unrel[]unrel[]unrel[]unrel[]unrel[]unrel[]"));
	}

	protected void initBankAccountRow()
	{
		bankAccountLabel = new JLabel(bundle.getString("BANK_ACCOUNT_LABEL"));
		add(bankAccountLabel);
		bankAccountComboBox = new JComboBox();
		bankAccountComboBox.setMinimumSize(new Dimension(200, 24));
		bankAccountComboBox.setPreferredSize(new Dimension(200, 24));
		bankAccountComboBox.setFont(GuiConstants.plainFont);
		
		List<Account> accounts = new ArrayList<Account>();
		for(Account account: gs.getOtherAccounts())
		{
			// account type 6: bank accounts
			if(account.getAccountType() == 6 && account.isActive())
				accounts.add(account);
		}
		
		Collections.sort(accounts);
		DefaultComboBoxModel model = new DefaultComboBoxModel(accounts.toArray());
		bankAccountComboBox.setModel(model);

		// A deposited payment is tied to the account it went into, so that account is preselected
		// and the combo is locked; otherwise a placeholder forces an explicit choice.
		if (payment.isDeposited())
		{
			bankAccountComboBox.setSelectedItem(gs.getOtherAccount(payment.getBankDepositAccountId()));
			bankAccountComboBox.setEnabled(false);
		}
		else
		{
			bankAccountComboBox.insertItemAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
			bankAccountComboBox.setSelectedIndex(0);
		}
		// Added after the selection is set, so building the row fires no validation.
		bankAccountComboBox.addActionListener(new BankAccountSelectionListener(this));
		add(bankAccountComboBox, "span 3, grow, wrap");
	}
	
	/**
	 * Fixed size, used together with setResizable(false) in initComponents.
	 */
	protected void applyDialogSize()
	{
		setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
	}

	private void initComponents()
	{
		dateLabel = new JLabel(bundle.getString("DATE_LABEL"));
		add(dateLabel);
		dateField = new JTextField();
		// Read-only, so the date changes only through the calendar picker and DatePickedListener.
		dateField.setEditable(false);
		dateField.setMinimumSize(new Dimension(DATE_FIELD_WIDTH, 24));
		dateField.setPreferredSize(new Dimension(DATE_FIELD_WIDTH, 24));
		dateField.addMouseListener(new DateFieldMouseAdapter(this));
		add(dateField, "split 2");
		
		datePicker = new CalendarButton(null, gs.getClinicTimeZone());
		add(datePicker);
		
		amountLabel = new JLabel(bundle.getString("AMOUNT_LABEL"));
		add(amountLabel);
		amountField = new JTextField();
		amountField.setEditable(false);
		amountField.setMinimumSize(new Dimension(200, 24));
		amountField.setPreferredSize(new Dimension(200, 24));
		// Shown for reference only; save takes the amount from the payment, not from this field.
		amountField.setText(payment.getPaymentAmount().toString());
		add(amountField, "grow, wrap");
		
		locationLabel = new JLabel(bundle.getString("LOCATION_LABEL"));
		add(locationLabel);
		tripComboBox = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), false, false);
		tripComboBox.setFont(GuiConstants.plainFont);
		tripComboBox.setMinimumSize(new Dimension(200, 24));
		tripComboBox.setPreferredSize(new Dimension(200, 24));
		// Preselects the payment's trip; save casts the selected item to Trip, so it must hold one
		// when Save is clicked.
		tripComboBox.setSelectedItem(gs.getTrip(payment.getTransactionTripId()));
		add(tripComboBox, "span 3, grow, wrap");
		
		initBankAccountRow();
		
		memoLabel = new JLabel(bundle.getString("MEMO_LABEL"));
		add(memoLabel);
		// Memo length limit depends on whether an accounting system is configured
		memoField = new FilteredTextField(new InputValidatingFilter(
				OMSClient.getGlobalSettings().hasAccountingSystem() ? 
						4000 : 0, 
				bundle.getString("PAYMENT_MEMO_VALID_CHARS"), false));
		memoField.setMinimumSize(new Dimension(200, 24));
		memoField.setPreferredSize(new Dimension(200, 24));
		add(memoField, "span 3, grow, wrap");
		
		feeAccountLabel = new JLabel(bundle.getString("ADDITIONAL_FEES_EXPENSE_ACCOUNT_LABEL"));
		add(feeAccountLabel, "span 2");
		feeAmountLabel = new JLabel(bundle.getString("ADDITIONAL_FEES_AMOUNT_LABEL"));
		add(feeAmountLabel, "span 2, wrap");

		// NSF Fee Accounts
		feeAccountComboBox = new JComboBox();
		feeAccountComboBox.setFocusable(false);
		feeAccountComboBox.setFont(GuiConstants.plainFont);
		feeAccountComboBox.setMinimumSize(new Dimension(100, 25));
		feeAccountComboBox.setPreferredSize(new Dimension(100, 25));
		feeAccountComboBox.addActionListener(new FeeAccountListener(this));
		add(feeAccountComboBox, "span 2, grow");
		
		// Fee input is limited to 10 currency characters and stays disabled until a fee account is
		// picked.
		feeAmountField = new FilteredTextField(new TextInputFilter(10, bundle.getString("CURRENCY_VALID_CHARS")));
		feeAmountField.setEnabled(false);
		feeAmountField.setEditable(false);
		feeAmountField.setMinimumSize(new Dimension(200, 24));
		feeAmountField.setPreferredSize(new Dimension(200, 24));
		add(feeAmountField, "span 2, grow, wrap");
		
		buttonPanel = new JPanel(new MigLayout("center, insets 0"));
		saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(this.getClass().getResource(
          bundle.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(bundle.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new NsfCheckSaveListener(this));
        buttonPanel.add(saveButton);
        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
          bundle.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(bundle.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new NsfCheckCancelListener(this));
        buttonPanel.add(cancelButton);
		add(buttonPanel, "span 4, grow");
		
		// Sizes are applied before pack so the packed dialog keeps the fixed size.
		applyDialogSize();
		setResizable(false);
		pack();
	}

	final void onFeeAccountChanged(ActionEvent evt)
	{
	      // Index 0 is the None entry, so the amount field is usable only for a real fee account.
	      boolean hasFeeAccount = feeAccountComboBox.getSelectedIndex() > 0;
	      feeAmountField.setEnabled(hasFeeAccount);
	      feeAmountField.setEditable(hasFeeAccount);
	      updateSaveEnabled();
	}
	
	protected void save(ActionEvent evt)
	{
		// Disabled first so a second click cannot submit the same entry again.
		saveButton.setEnabled(false);
		ClientARJournalEntry entry = new ClientARJournalEntry();
		entry.setEntryTime(entryTime);
		entry.setBranchId(controller.getCurrentUser().getBranchId());
		entry.setClientId(client.getId());
		// Debits the AR account and credits the chosen bank account for the full payment amount;
		// the cast holds because Save is enabled only once a real bank account is selected.
		entry.setDebitAccountId(gs.getARAccount().getAccountId());
		entry.setCreditAccountId(((Account) bankAccountComboBox.getSelectedItem()).getAccountId());
		entry.setAmount(payment.getPaymentAmount());
		entry.setMemo(memoField.getText());
		entry.setModifierId(controller.getCurrentUser().getUserId());
        entry.setPaymentId(payment.getPaymentId());
        // entry type 8: NSF check
        entry.setEntryTypeId(8L);
        // The fee debits the chosen expense account and credits the same bank account as the main
        // entry; with None selected, all three fee values are null.
        entry.setBankFeeDebitAccountId(feeAccountComboBox.getSelectedIndex() > 0 ? Long.valueOf(((Account)feeAccountComboBox.getSelectedItem()).getAccountId()) : null);
        entry.setBankFeeCreditAccountId(feeAccountComboBox.getSelectedIndex() > 0 ? Long.valueOf(((Account)bankAccountComboBox.getSelectedItem()).getAccountId()) : null);
        entry.setBankFeeAmount(feeAccountComboBox.getSelectedIndex() > 0 ? OMSUtil.getBigDecimal(feeAmountField.getText()) : null);
        entry.setTripId(((Trip)tripComboBox.getSelectedItem()).getItemId());
		// The dialog closes right after handing off the entry, and the caller's callback receives
		// the result.
		controller.recordJournalEntry(entry, callback);
		dismiss();
	}

	final void onCancel(ActionEvent event)
	{
		dismiss();		
	}
	
	final void onBankAccountChanged(ActionEvent evt)
	{
		updateSaveEnabled();
	}
	
	void showDatePopup(MouseEvent evt)
	{
		// Opens the popup at the click point, relative to the clicked field; clicks are ignored
		// while the picker is disabled.
		if(datePicker.isEnabled())
			datePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
	}

	protected void dismiss()
	{
		// Shared by Cancel, save and handleSuccess; the parent is re-enabled and focused before
		// this window is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		this.setVisible(false);
		dispose();
	}	
	
	@Override
	public void handleError()
	{
		// Lets the user retry after a failed save.
		saveButton.setEnabled(true);
	}
	
	@Override
	public void handleSuccess(Object object)
	{
		// On success the dialog closes the same way as Cancel.
		dismiss();
	}
}
