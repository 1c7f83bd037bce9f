/*
 * Builds a form for issuing a miscellaneous credit to an insurer, optionally tied to a client
 * order, and passes the completed InsurerMiscCredit to the main window actions for submission. The
 * constructor lays out the widgets, fills the combo boxes with active reasons, accounts,
 * practitioners and templates, then attaches listeners. Edits to the memo and amount fields and
 * the on* handlers all run updateSaveButtonState. It keeps Save disabled until a reason, an income
 * or expense account, a positive well-formed amount, a date and, under the Nav accounting setting,
 * a practitioner are present. saveCredit hands this dialog over as the ResultCallback, so
 * handleSuccess stamps the returned credit id and number, notifies the caller and closes, while
 * handleError re-enables Save.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.CreditID;
import com.norvaza.oms.common.accounting.InsurerMiscCredit;
import com.norvaza.oms.common.accounting.MiscCreditReason;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class CreditIssueDialog extends OMSDialog implements ResultCallback {
	protected ResourceBundle messages;
	protected Insurer insurer;
	protected MainWindowActions context;
	protected DocumentListener documentListener;
	protected SimpleDateFormat dateFormat;
	protected SimpleDateFormat secondaryDateFormat;
	/**
	 * Defaults to the construction time and is replaced by the picker's date in updateCreditTime;
	 * saveCredit copies whatever value it holds at that moment.
	 */
	protected Timestamp creditTime;
	protected Calendar calendar;
	/**
	 * Created by saveCredit and completed by handleSuccess with the id and number returned from
	 * submission.
	 */
	protected InsurerMiscCredit credit;
	/**
	 * May be null; when present it supplies the branch, client, order id and preselected
	 * practitioner.
	 */
	protected ClientOrder clientOrder;
	/**
	 * Caller's callback, notified only after a non-null success value; may be null.
	 */
	protected ResultCallback callback;

	private JLabel dateLabel;
	private JLabel insurerLabel;
	private JLabel insurerDescriptionLabel;
	private JLabel locationLabel;
	protected TripComboBox tripSelector;
	private JLabel memoLabel;
	private JLabel creditAmountLabel;
	private JLabel discountReasonLabel;
	protected JLabel practitionerLabel;
	private JLabel templateLabel;
	private JLabel incomeAccountLabel;
	private JLabel expenseAccountLabel;
	MaskedTextField dateField;
	CalendarButton dateTimePicker;
	private FilteredTextField memoField;
	private FilteredTextField amountField;
	private JComboBox reasonComboBox;
	protected JComboBox practitionerComboBox;
	private JComboBox templateComboBox;
	private JComboBox incomeAccountComboBox;
	private JComboBox expenseAccountComboBox;
	private JPanel buttonPanel;
	private JButton saveButton;
	private JButton cancelButton;

	public CreditIssueDialog(Insurer insurer, ClientOrder clientOrder, ResultCallback callback,
								MainWindowActions context, Frame parent, boolean modal) {
		super(parent, modal);
		this.insurer = insurer;
		this.clientOrder = clientOrder;
		this.callback = callback;
		this.context = context;
		messages = OMSClient.loadLabels();

		// The combo boxes are created in initComponents, so it must run before loadComboBoxes
		// fills their models.
		initComponents();
		loadComboBoxes();

		dateTimePicker.setSelectedDate(new java.util.Date());
		// Holds the current time only until updateCreditTime replaces it with the picker's date.
		creditTime = new Timestamp(java.util.Calendar.getInstance().getTimeInMillis());
		if (dateTimePicker.getSelectedDate() != null) {
			dateField.setText(dateTimePicker.getSelectedDateString());
		}

		// Only memo and amount edits re-evaluate Save through this listener; the date field is
		// read-only and its changes arrive through the month-view listener below.
		documentListener = new DialogDocumentListener(this);
		memoField.getDocument().addDocumentListener(documentListener);
		amountField.getDocument().addDocumentListener(documentListener);

		dateTimePicker.getMonthView().addActionListener(new MiscCreditDateListener(this));
	}

	private void loadComboBoxes() {
		Trip trip = OMSClient.getTripForMiscCredit();
		// With no stored trip the selector keeps whatever item it selected itself.
		if (trip != null) {
			this.tripSelector.setSelectedItem(trip);
		}

		Collection<MiscCreditReason> reasons = gs.getMiscCreditReasons();
		List<MiscCreditReason> activeReasons = new ArrayList<MiscCreditReason>();
		for (MiscCreditReason reason : reasons) {
			if (reason.getActive()) {
				activeReasons.add(reason);
			}
		}
		// Inactive reasons are dropped and the rest are sorted by their natural ordering before
		// display.
		Collections.sort(activeReasons);

		DefaultComboBoxModel model = new DefaultComboBoxModel(activeReasons.toArray());
		// A placeholder string sits at index 0, so "selected index > 0" means a real reason;
		// updateSaveButtonState and the cast in saveCredit both rely on this.
		model.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
		reasonComboBox.setModel(model);
		reasonComboBox.setSelectedIndex(0);

		loadPractitioners();
		loadTemplates();

		Collection<Account> accounts = gs.getIncomeAccounts();
		List<Account> activeAccounts = new ArrayList<Account>();
		for (Account account : accounts) {
			if (account.isActive()) {
				activeAccounts.add(account);
			}
		}
		Collections.sort(activeAccounts);

		model = new DefaultComboBoxModel(activeAccounts.toArray());
		model.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
		incomeAccountComboBox.setModel(model);
		incomeAccountComboBox.setSelectedIndex(0);

		// When the expense setting is off, this combo keeps an empty model and stays disabled, so
		// its selected index is -1 and never counts as a choice.
		if (OMSClient.isMiscCreditExpenseEnabled()) {
			accounts = gs.getExpenseAccounts();
			activeAccounts = new ArrayList<Account>();
			for (Account account : accounts) {
				if (account.isActive()) {
					activeAccounts.add(account);
				}
			}
			Collections.sort(activeAccounts);

			model = new DefaultComboBoxModel(activeAccounts.toArray());
			model.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
			expenseAccountComboBox.setModel(model);
			expenseAccountComboBox.setSelectedIndex(0);
		}
		else {
			expenseAccountComboBox.setEnabled(false);
		}
	}

	/**
	 * Lists active branch practitioners under a placeholder user with id 0, then preselects the
	 * order's practitioner when there is one.
	 */
	protected void loadPractitioners() {
		Collection<User> allUsers = gs.getBranchUsers();
		List<User> practitioners = new ArrayList<User>();
		for (User practitioner : allUsers) {
			if (practitioner.isPractitioner() && practitioner.isActive()) {
				practitioners.add(practitioner);
			}
		}
		Collections.sort(practitioners);

		DefaultComboBoxModel model = new DefaultComboBoxModel(practitioners.toArray());
		practitionerComboBox.setModel(model);

		User user = new User();
		user.setUserId(0L);
		// Under Nav the placeholder reads as a prompt because isPractitionerValid demands a real
		// choice; otherwise it reads as "none" and leaving it yields a null practitioner id.
		String userLabel = (OMSClient.isNavAccountingSystem()) ?
									messages.getString("PLEASE_SELECT_LABEL") :
									messages.getString("NONE_LABEL");
		user.setLastname(userLabel);
		user.setUsername(userLabel);
		model.insertElementAt(user, 0);
		practitionerComboBox.setSelectedIndex(0);

		if (clientOrder != null && clientOrder.getPractitionerId() != null) {
			UserID id = new UserID(this.context.getCurrentUser().getBranchId(), clientOrder.getPractitionerId());
			// If the looked-up user matches no entry in the model, the non-editable combo keeps
			// the placeholder selected.
			practitionerComboBox.setSelectedItem(gs.getUser(id));
		}
	}

	private void loadTemplates() {
		// Template type 4 holds the credit memo templates
		Set<AccountingTemplate> templates = gs.getAccountingTemplates(4L, true, null);
		Iterator<AccountingTemplate> iterator = templates.iterator();
		while (iterator.hasNext()) {
			AccountingTemplate template = iterator.next();
			// The combo auto-selects the first template added; a template flagged as the credit
			// memo default replaces that choice, and if several carry the flag the last one
			// iterated wins.
			templateComboBox.addItem(template);
			if (template.isCreditMemoDefault()) {
				templateComboBox.setSelectedItem(template);
			}
		}
	}

	protected void updateSaveButtonState() {
		boolean enabled = false;

		// Every check needs the selected index past the placeholder at 0.
		if (reasonComboBox.getSelectedIndex() > 0) {
			if ((incomeAccountComboBox.getSelectedIndex() > 0) ||
				(expenseAccountComboBox.getSelectedIndex() > 0)) {
				// For example, "0.00" can pass the pattern and parse, yet fails the
				// greater-than-zero test, so Save stays off.
				boolean amountValid = amountField.getText().matches(messages.getString(
																"CURRENCY_VALID_ENTRY"));
				BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
				// Because && short-circuits, updateCreditTime refreshes creditTime only after the
				// amount checks pass, and isPractitionerValid runs last.
				enabled = (amountValid && amount != null && amount.compareTo(BigDecimal.ZERO) > 0 &&
							updateCreditTime() && isPractitionerValid());
			}
		}

		saveButton.setEnabled(enabled);
	}

	/**
	 * Copies the picker's selected date into creditTime and returns true; with no picker or no
	 * selected date it returns false and leaves creditTime unchanged.
	 */
	protected boolean updateCreditTime() {
		boolean timeValid = false;

		java.util.Date dateTime = new java.util.Date();
		if (dateTimePicker != null && dateTimePicker.getSelectedDate() != null) {
			creditTime = new Timestamp(dateTimePicker.getSelectedDate().getTime());
			timeValid = true;
		}

		return timeValid;
	}

	protected boolean isPractitionerValid() {
		boolean valid = true;
		// Only the Nav accounting setting makes a practitioner mandatory; otherwise the
		// placeholder is acceptable.
		if (OMSClient.isNavAccountingSystem()) {
			valid = (practitionerComboBox.getSelectedIndex() > 0);
		}
		return valid;
	}

	private void initComponents() {
		dateLabel = new JLabel();
		insurerLabel = new JLabel();
		insurerDescriptionLabel = new JLabel(insurer.getDescription());
		locationLabel = new JLabel();
		tripSelector = new TripComboBox(context.getCurrentUser(), gs, false);
		memoLabel = new JLabel();
		creditAmountLabel = new JLabel();
		discountReasonLabel = new JLabel();
		incomeAccountLabel = new JLabel();
		expenseAccountLabel = new JLabel();
		practitionerLabel = new JLabel();
		templateLabel = new JLabel();
		templateComboBox = new JComboBox();
		dateField = new MaskedTextField();
		dateField.setEditable(false);
		// The picker starts on today's date in the clinic's time zone.
		dateTimePicker = new CalendarButton(new java.util.Date(), gs.getClinicTimeZone());

		tripSelector.setPreferredSize(null);

		// Three columns hold labels, input fields and an ungridded slot for the date picker
		// button.
		setLayout(new MigLayout("insets dialog", "10[fill]10[fill]5[nogrid]",
									"10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10"));
		setResizable(false);
 		setTitle(messages.getString("ISSUE_CREDIT_DIALOG_TITLE"));

		dateLabel.setText(messages.getString("DATE_LABEL"));
		add(dateLabel);
		add(dateField, "right");
		add(dateTimePicker, "left, wrap");

		insurerLabel.setText(messages.getString("INSURER_NAME_LABEL"));
		add(insurerLabel);
		insurerDescriptionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		add(insurerDescriptionLabel, "span, growx");

		locationLabel.setText(messages.getString("LOCATION_LABEL"));
		add(locationLabel);
		tripSelector.setFont(GuiConstants.plainFont);
		add(tripSelector, "span, growx");

		memoLabel.setText(messages.getString("MEMO_LABEL"));
		memoField = new FilteredTextField(new InputValidatingFilter(0,
																	messages.getString("PAYMENT_MEMO_VALID_CHARS"),
																	false));
		add(memoLabel);
		add(memoField, "span, growx");

		creditAmountLabel.setText(messages.getString("CREDIT_AMOUNT_LABEL") + " *");
		amountField = new FilteredTextField(new TextInputFilter(10, messages.getString("CURRENCY_VALID_CHARS")));
		add(creditAmountLabel);
		add(amountField, "span, growx");

		reasonComboBox = new JComboBox();
		incomeAccountComboBox = new JComboBox();
		expenseAccountComboBox = new JComboBox();
		practitionerComboBox = new JComboBox();

		discountReasonLabel.setText(messages.getString("DISCOUNT_REASON_LABEL") + " *");
		add(discountReasonLabel);
		add(reasonComboBox, "span, growx");

		incomeAccountLabel.setText(messages.getString("LIST_ITEM_INCOME_ACCOUNT_LABEL") + ":*");
		add(incomeAccountLabel);
		add(incomeAccountComboBox, "span, growx");

		expenseAccountLabel.setText(messages.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL") + ":*");
		add(expenseAccountLabel);
		add(expenseAccountComboBox, "span, growx");

		practitionerLabel.setText(messages.getString("ORDER_PRACTITIONER_LABEL"));
		add(practitionerLabel);
		add(practitionerComboBox, "span, growx");

		templateLabel.setText(messages.getString("CREDIT_MEMO_TEMPLATE_LABEL"));
		add(templateLabel);
		add(templateComboBox, "span, growx");

		buttonPanel = new JPanel();
		saveButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		dateField.setMargin(null);
		dateField.setMask(messages.getString("DATE_FORMAT_MASK"));
		dateField.setMinimumSize(new Dimension(100, 22));
		dateField.setPreferredSize(new Dimension(100, 22));
		// Clicking the read-only date field opens the picker popup through showDatePopup.
		dateField.addMouseListener(new CreditIssueDateClickListener(this));
		reasonComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		reasonComboBox.addActionListener(new CreditIssueReasonListener(this));

		incomeAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		incomeAccountComboBox.addActionListener(new CreditIssueIncomeAccountListener(this));

		expenseAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		expenseAccountComboBox.addActionListener(new CreditIssueExpenseAccountListener(this));

		practitionerComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		practitionerComboBox.addActionListener(new CreditIssuePractitionerListener(this));

		templateComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		templateComboBox.addActionListener(new CreditIssueTemplateListener(this));

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
												messages.getString("BUTTON_SAVE_ICON"))));
		saveButton.setText(messages.getString("SAVE_BUTTON"));
		saveButton.addActionListener(new CreditIssueSaveListener(this));
		buttonPanel.add(saveButton);
		// Save starts disabled and is only turned on by updateSaveButtonState.
		saveButton.setEnabled(false);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
												messages.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(messages.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new CreditIssueCancelListener(this));
		buttonPanel.add(cancelButton);

		add(buttonPanel, "span 3");

		// Setting the preferred size before pack fixes the non-resizable dialog at 450 by 420.
		setPreferredSize(new java.awt.Dimension(450, 420));

		pack();
	}

	/**
	 * Keeps the income and expense accounts mutually exclusive: choosing income disables expense,
	 * and clearing it re-enables expense only when the expense setting allows it.
	 */
	void onIncomeAccountSelected(java.awt.event.ActionEvent evt) {
		if (incomeAccountComboBox.getSelectedIndex() > 0) {
			expenseAccountComboBox.setEnabled(false);
		}
		else {
			expenseAccountComboBox.setEnabled(OMSClient.isMiscCreditExpenseEnabled());
		}

		updateSaveButtonState();
	}

	/**
	 * Choosing an expense account disables income; clearing it always re-enables income, since
	 * income has no enabling setting.
	 */
	final void onExpenseAccountSelected(java.awt.event.ActionEvent evt) {
		if (expenseAccountComboBox.getSelectedIndex() > 0) {
			incomeAccountComboBox.setEnabled(false);
		}
		else {
			incomeAccountComboBox.setEnabled(true);
		}

		updateSaveButtonState();
	}

	final void onReasonChanged(java.awt.event.ActionEvent evt) {
		updateSaveButtonState();
	}

	final void onPractitionerSelectionChanged(java.awt.event.ActionEvent evt) {
		updateSaveButtonState();
	}

	final void onTemplateSelectionChanged(java.awt.event.ActionEvent evt) {
		updateSaveButtonState();
	}

	/**
	 * Runs only while Save is enabled, so every validation rule in updateSaveButtonState already
	 * holds.
	 */
	final void saveCredit(java.awt.event.ActionEvent evt) {
		// Disabling Save first blocks a second submission while this one is pending; handleError
		// turns it back on and success closes the dialog.
		saveButton.setEnabled(false);

		credit = new InsurerMiscCredit();
		credit.setInsurerID(insurer);
		if (clientOrder != null) {
			credit.setBranchId(clientOrder.getClientId().getBranchId());
			credit.setClientId(clientOrder.getClientId().getId());
		}
		if (incomeAccountComboBox.getSelectedIndex() > 0) {
			credit.setIncomeAccountID((int)((Account)incomeAccountComboBox.getSelectedItem()).getAccountId());
		}
		else {
			// Reaching here means no income account is chosen, and the Save rule then guarantees a
			// real expense account is selected.
			credit.setExpenseAccountID((int)((Account)expenseAccountComboBox.getSelectedItem()).getAccountId());
		}
		BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
		credit.setCreditAmount(amount);
		credit.setCreditMemo(memoField.getText());
		// Safe to cast because the Save rule keeps the placeholder string at index 0 from being
		// the selection.
		credit.setMiscCreditReasonId(((MiscCreditReason)reasonComboBox.getSelectedItem()).getReasonNumber());
		credit.setCreditTime(creditTime);
		credit.setTripId(((Trip)tripSelector.getSelectedItem()).getItemId());

		// The placeholder user at index 0 maps to a null practitioner id rather than its id of 0.
		Long practitionerId = (practitionerComboBox.getSelectedIndex() > 0) ?
								((User)practitionerComboBox.getSelectedItem()).getUserId() : null;
		credit.setPractitionerId(practitionerId);

		AccountingTemplate selectedTemplate = (AccountingTemplate)templateComboBox.getSelectedItem();
		// Null when no credit memo templates were loaded, in which case no template id is set.
		if (selectedTemplate != null) {
			credit.setCreditMemoTemplateId(selectedTemplate.getItemId());
		}
		if (clientOrder != null) {
			credit.setOrderId(clientOrder.getOrderId());
		}

		// This dialog is passed as the ResultCallback, so the outcome returns through
		// handleSuccess or handleError.
		context.submitMiscCredit(credit, insurer, practitionerId, this);
	}

	final void onCancel(java.awt.event.ActionEvent evt) {
		closeDialog();
	}

	void showDatePopup(java.awt.event.MouseEvent evt) {
		// The popup opens at the click point on the field that was clicked.
		if (dateTimePicker.isEnabled()) {
			dateTimePicker.getPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
		}
	}

	protected void closeDialog() {
		// Re-enables and refocuses the parent before hiding and disposing this dialog.
		this.parent.setEnabled(true);
		this.parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}

	public void handleSuccess(Object value) {
		// A null value skips the caller's callback but still closes the dialog.
		if (value != null) {
			// Only a CreditID updates the local credit; any other non-null value is passed to the
			// callback unchanged.
			if (value instanceof CreditID) {
				CreditID id = (CreditID)value;
				credit.setCreditId(id.getCreditId());
				credit.setCreditNumber(id.getCreditNumber());
			}

			if (callback != null) {
				callback.handleSuccess(value);
			}
		}

		closeDialog();
	}

	public void handleError() {
		// Leaves every field as entered so the user can retry the save.
		saveButton.setEnabled(true);
	}
}
