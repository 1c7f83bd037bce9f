/*
 * Lets the user issue a miscellaneous credit to one client, optionally tied to an order. The
 * constructor builds the form, fills the combo boxes from global settings and wires small listener
 * classes that route back into updateSaveState. That method enables Save only when a reason, one
 * account, a positive valid amount and a selected date are present. onSave builds a
 * ClientMiscCredit from the fields and hands it to the controller with this dialog as the result
 * callback. handleSuccess then passes the saved credit on and closes the dialog, while handleError
 * re-enables Save so the user can retry.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.CreditID;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.accounting.MiscCreditReason;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

public class IssueCreditDialog extends OMSDialog implements ResultCallback {

	private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
	protected ResourceBundle bundle;
	protected Client client;
	protected MainWindowActions controller;
	protected DocumentListener documentListener;
	protected SimpleDateFormat dateFormat;
	protected SimpleDateFormat dateTimeFormat;
	/**
	 * Time stamped on the saved credit: set to now at construction, then replaced by the chooser's
	 * date each time updateCreditTime succeeds.
	 */
	protected Timestamp creditTime;
	protected Calendar calendar;
	/**
	 * Credit assembled by onSave and completed with its id and number in handleSuccess; null until
	 * the first save attempt.
	 */
	protected ClientMiscCredit miscCredit;
	/**
	 * May be null; when present it supplies the default practitioner and the order id written onto
	 * the credit.
	 */
	protected ClientOrder order;
	/**
	 * When null, handleSuccess shows the new credit through the controller instead of handing it
	 * to a caller.
	 */
	protected ResultCallback successCallback;

	private JLabel dateLabel;
	private JLabel clientNameLabel;
	private JLabel clientNameValue;	
	private JLabel locationLabel;
	protected TripComboBox tripComboBox;
	private JLabel memoLabel;
	private JLabel creditAmountLabel;
	private JLabel discountReasonLabel;
	protected JLabel practitionerLabel;
	private JLabel templateLabel;
	private JLabel incomeAccountLabel;
	private JLabel expenseAccountLabel;
	/**
	 * Package-private so DateFieldListener can read the accepted date text and write newly
	 * accepted dates.
	 */
	MaskedTextField dateField;
	CalendarButton dateChooser;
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

	/** Creates new form IssueCreditDialog */
	public IssueCreditDialog(Client client, ClientOrder order, ResultCallback successCallback, MainWindowActions controller, Frame parent, boolean modal) {
		super(parent, modal);
		this.client = client;
		this.order = order;
		this.successCallback = successCallback;
		this.controller = controller;
		bundle = OMSClient.loadLabels();
		// initComponents must run first because it creates the combo boxes that loadComboBoxes
		// fills.
		initComponents();
		loadComboBoxes();
		// The chooser starts on today, and the read-only field is given the same text so it has an
		// accepted date to restore on a rejected pick.
		dateChooser.setSelectedDate(new Date());
		creditTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
		if (dateChooser.getSelectedDate() != null) {
			dateField.setText(dateChooser.getSelectedDateString());
		}
		// Memo and amount edits re-check Save on every keystroke; the date field needs no listener
		// because only DateFieldListener changes it.
		documentListener = new IssueCreditDocumentListener(this);
		memoField.getDocument().addDocumentListener(documentListener);
		amountField.getDocument().addDocumentListener(documentListener);
		dateChooser.getMonthView().addActionListener(new DateFieldListener(this));
	}
	
	private void loadComboBoxes() {
		// The trip is preselected only when the client settings supply one; otherwise the combo
		// keeps its own default.
		Trip trip = OMSClient.getTripForMiscCredit();
		if (trip != null) {
			tripComboBox.setSelectedItem(trip);
		}
		
        // Populate the reasons combo with active reasons
		List<MiscCreditReason> reasonList = new ArrayList<MiscCreditReason>();
		// Only active reasons are offered, in their natural sort order, with a placeholder string
		// inserted at index 0. This is why every check treats index > 0 as a real choice.
		for (MiscCreditReason reason : OMSClient.getGlobalSettings().getMiscCreditReasons()) {
			if (reason.getActive())
				reasonList.add(reason);
		}
		Collections.sort(reasonList);
		DefaultComboBoxModel reasonsModel = new DefaultComboBoxModel(reasonList.toArray());
		reasonsModel.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
		reasonComboBox.setModel(reasonsModel);
		reasonComboBox.setSelectedIndex(0);
		
		loadPractitioners();
		loadTemplates();
		
		List<Account> accountList = new ArrayList<Account>();
		// Income accounts follow the same pattern: active ones only, sorted, and a placeholder at
		// index 0.
		for (Account account : OMSClient.getGlobalSettings().getIncomeAccounts()) {
			if (account.isActive()) {
				accountList.add(account);
			}
		}
		Collections.sort(accountList);
		DefaultComboBoxModel model = new DefaultComboBoxModel(accountList.toArray());
		model.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
		incomeAccountComboBox.setModel(model);
		incomeAccountComboBox.setSelectedIndex(0);
		
		// When expense credits are off, the expense combo keeps its empty model and is disabled,
		// so its selected index stays -1 and only an income account can satisfy updateSaveState
		// and onSave.
		if (OMSClient.isMiscCreditExpenseEnabled()) {
			accountList = new ArrayList<Account>();
			for (Account account : OMSClient.getGlobalSettings().getExpenseAccounts()) {
				if (account.isActive()) {
					accountList.add(account);
				}
			}
			Collections.sort(accountList);
			model = new DefaultComboBoxModel(accountList.toArray());
			model.insertElementAt(bundle.getString("PLEASE_SELECT_LABEL"), 0);
			expenseAccountComboBox.setModel(model);
			expenseAccountComboBox.setSelectedIndex(0);
		}
		else {
			expenseAccountComboBox.setEnabled(false);
		}
	}

	protected void loadPractitioners() {
        // Offers active practitioners among the branch users, sorted, behind a synthetic "none"
        // user with id 0 at index 0.
        List<User> users = new ArrayList<User>();
        for(User u : OMSClient.getGlobalSettings().getBranchUsers())
        {
            if(u.isPractitioner() && u.isActive())
            {
                users.add(u);
            }
        }
        Collections.sort(users);

        DefaultComboBoxModel model = new DefaultComboBoxModel(users.toArray());
        practitionerComboBox.setModel(model);

        User none = new User();
        none.setUserId(0L);
        String noneLabel = bundle.getString("NONE_LABEL");
        none.setLastname(noneLabel);
        none.setUsername(noneLabel);
        model.insertElementAt(none, 0);

		practitionerComboBox.setSelectedIndex(0);
        // With an order that names a practitioner, that user is looked up by the current user's
        // branch plus the order's practitioner id and preselected.
        if (order != null && order.getPractitionerId() != null) {
            UserID id = new UserID(this.controller.getCurrentUser().getBranchId(), order.getPractitionerId());
            practitionerComboBox.setSelectedItem(gs.getUser(id));
        }
	}

	private void loadTemplates() {
		Set<AccountingTemplate> templates = gs.getAccountingTemplates(4L, true, null);
		// Every template is added. The one flagged as the credit memo default is selected, and if
		// several are flagged the last one wins. If none is flagged, the combo keeps the first
		// added template, because an empty model selects its first element.
		for (AccountingTemplate template : templates) {
			templateComboBox.addItem(template);
			if (template.isCreditMemoDefault()) {
				templateComboBox.setSelectedItem(template);
			}
		}
	}
	
	protected void updateSaveState() {
		boolean enabled;
		// Save needs a reason past the placeholder and at least one account past its placeholder.
		// Because an unpopulated expense combo reports -1, an income account is then required.
		if (reasonComboBox.getSelectedIndex() <= 0 || 
			(incomeAccountComboBox.getSelectedIndex() <= 0 && expenseAccountComboBox.getSelectedIndex() <= 0)) {
			enabled = false;
		}
		else {
			String amount = amountField.getText();
			// The amount must match the bundle's currency pattern and parse to more than zero. For
			// example, "0" fails the comparison even if it matches. The checks short-circuit, so
			// updateCreditTime, and with it creditTime, only changes once the reason, account and
			// amount checks pass.
			boolean validAmount = amount.matches(bundle.getString("CURRENCY_VALID_ENTRY"));
			BigDecimal creditAmount = OMSUtil.getBigDecimal(amountField.getText());
			enabled = validAmount && (creditAmount != null && creditAmount.compareTo(BigDecimal.ZERO) > 0) && updateCreditTime() && isInputValid();
		}
		saveButton.setEnabled(enabled);
	}
	
	/**
	 * Returns false with no chooser or no selected date. Otherwise creditTime takes the chooser
	 * date's exact millisecond value, including whatever time of day the chooser carries.
	 */
	protected boolean updateCreditTime() {
		Date date = new Date();
		if (dateChooser == null || dateChooser.getSelectedDate() == null) {
			return false;
		}
		if (dateChooser != null) {
			date = dateChooser.getSelectedDate();
			creditTime = new Timestamp(date.getTime());
		}
		return true;
	}
	
	/**
	 * Extra validation hook for subclasses; here it never blocks saving.
	 */
	protected boolean isInputValid() {
		return true;
	}
	
	private void initComponents() {
        // Three columns: label, field and an ungridded cell used by the calendar button. Each
        // field added with "span" fills the rest of its row, so every label/field pair takes one
        // row.
        setLayout(new MigLayout("", "10[fill]10[fill]5[nogrid]", "10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10[fill]10"));

        setResizable(false);
        setTitle(bundle.getString("ISSUE_CREDIT_DIALOG_TITLE"));
        dateLabel = new JLabel();
        clientNameLabel = new JLabel();
        clientNameValue = new JLabel(client.getSurname() + ", " + client.getGivenName());
        locationLabel = new JLabel();
        tripComboBox = new TripComboBox(controller.getCurrentUser(), gs, false);
        memoLabel = new JLabel();
        creditAmountLabel = new JLabel();
        discountReasonLabel = new JLabel();
        incomeAccountLabel = new JLabel();
        expenseAccountLabel = new JLabel();
        practitionerLabel = new JLabel();
        templateLabel = new JLabel();
        templateComboBox = new JComboBox();
        dateField = new MaskedTextField();
        // Not editable: dates enter only through the chooser popup, where DateFieldListener
        // validates them.
        dateField.setEditable(false);
        dateChooser = new CalendarButton(new Date(), gs.getClinicTimeZone());

        tripComboBox.setPreferredSize(null);

        add(dateLabel);
        add(dateField, "right");
        add(dateChooser, "left, wrap");
        add(clientNameLabel);
        add(clientNameValue, "span, growx");
        tripComboBox.setFont(GuiConstants.plainFont);
        add(locationLabel);
        add(tripComboBox, "span, growx");
        memoField = new FilteredTextField(new InputValidatingFilter(
				0, bundle.getString("PAYMENT_MEMO_VALID_CHARS"), false));
        
		amountField = new FilteredTextField(new TextInputFilter(10, bundle.getString("CURRENCY_VALID_CHARS")));
        add(memoLabel);
        add(memoField, "span, growx");
        add(creditAmountLabel);
        add(amountField, "span, growx");
        reasonComboBox = new JComboBox();
        incomeAccountComboBox = new JComboBox();
        expenseAccountComboBox = new JComboBox();
        practitionerComboBox = new JComboBox();
        add(discountReasonLabel);
        add(reasonComboBox, "span, growx");
        add(incomeAccountLabel);
        add(incomeAccountComboBox, "span, growx");
        add(expenseAccountLabel);
        add(expenseAccountComboBox, "span, growx");
        add(practitionerLabel);
        add(practitionerComboBox, "span, growx");
        add(templateLabel);
        add(templateComboBox, "span, growx");
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        dateLabel.setText(bundle.getString("DATE_LABEL"));
        clientNameLabel.setText(bundle.getString("CLIENT_NAME_LABEL"));
        clientNameValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

        locationLabel.setText(bundle.getString("LOCATION_LABEL"));
        memoLabel.setText(bundle.getString("MEMO_LABEL"));
        // The asterisks mark exactly the inputs that updateSaveState requires: amount, reason, and
        // the income or expense account.
        creditAmountLabel.setText(bundle.getString("CREDIT_AMOUNT_LABEL") + " *");
        discountReasonLabel.setText(bundle.getString("DISCOUNT_REASON_LABEL") + " *");
        incomeAccountLabel.setText(bundle.getString("LIST_ITEM_INCOME_ACCOUNT_LABEL") + ":*");
        expenseAccountLabel.setText(bundle.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL") + ":*");
        practitionerLabel.setText(bundle.getString("ORDER_PRACTITIONER_LABEL"));
        templateLabel.setText(bundle.getString("CREDIT_MEMO_TEMPLATE_LABEL"));

        dateField.setMargin(null);
        dateField.setMask(bundle.getString("DATE_FORMAT_MASK"));
        dateField.setMinimumSize(new java.awt.Dimension(100, 22));
        dateField.setPreferredSize(new java.awt.Dimension(100, 22));
        dateField.addMouseListener(new DateFieldMouseListener(this));

        reasonComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Each combo forwards its selection changes to the matching on...Changed method, so any
        // change re-evaluates Save.
        reasonComboBox.addActionListener(new ReasonSelectionListener(this));
        incomeAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        incomeAccountComboBox.addActionListener(new IncomeAccountListener(this));
        expenseAccountComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        expenseAccountComboBox.addActionListener(new ExpenseAccountListener(this));
        practitionerComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        practitionerComboBox.addActionListener(new PractitionerSelectionListener(this));
        templateComboBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        templateComboBox.addActionListener(new IssueCreditTemplateListener(this));
        
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        saveButton.setIcon(new ImageIcon(getClass().getResource(OMSClient.loadLabels().getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(bundle.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new IssueCreditSaveListener(this));
        buttonPanel.add(saveButton);

        // Save starts disabled and is enabled only by updateSaveState once all required inputs are
        // valid.
        saveButton.setEnabled(false);
        cancelButton.setIcon(new ImageIcon(getClass().getResource(OMSClient.loadLabels().getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(bundle.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new IssueCreditCancelListener(this));
        buttonPanel.add(cancelButton);
        add(buttonPanel, "span 3");

        // A fixed preferred size is applied before pack, and with setResizable(false) the dialog
        // keeps that size.
        this.setPreferredSize(new Dimension(450, 420));
        pack();
    }

	void showDatePopup(MouseEvent evt) {
		// A disabled chooser ignores clicks on the date field. Otherwise the popup opens at the
		// click point relative to the clicked component.
		if (dateChooser.isEnabled()) {
			dateChooser.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
		}
	}
	
	void onIncomeAccountChanged(ActionEvent evt) {
		// Choosing an income account locks the expense combo. Going back to the placeholder
		// re-enables it only when expense credits are turned on, so at most one account can be
		// picked at a time.
		if (incomeAccountComboBox.getSelectedIndex() > 0) {
			expenseAccountComboBox.setEnabled(false);
		}
		else {
			expenseAccountComboBox.setEnabled(OMSClient.isMiscCreditExpenseEnabled()); 
		}
		updateSaveState();
	}
	
	final void onExpenseAccountChanged(ActionEvent evt) {
		// Mirror of onIncomeAccountChanged: an expense choice locks the income combo, and the
		// placeholder unlocks it.
		if (expenseAccountComboBox.getSelectedIndex() > 0) {
			incomeAccountComboBox.setEnabled(false);
		}
		else {
			incomeAccountComboBox.setEnabled(true); 
		}
		updateSaveState();
	}

	final void onReasonChanged(ActionEvent evt) {
		updateSaveState();
	}

	final void onPractitionerChanged(ActionEvent evt) {
		updateSaveState();
	}
	
	final void onTemplateChanged(ActionEvent evt) {
		updateSaveState();
	}

	final void onSave(ActionEvent evt) {
		// Save is disabled first so a second click cannot submit the same credit while the
		// controller works; handleError turns it back on.
		saveButton.setEnabled(false);
		miscCredit = new ClientMiscCredit();
		miscCredit.setBranchId(client.getBranchId());
		miscCredit.setClientId(client.getId());
		// Income wins when chosen; otherwise the expense account is used. This relies on
		// updateSaveState having enabled Save only when one of them is past its placeholder.
		if (incomeAccountComboBox.getSelectedIndex() > 0) {
			miscCredit.setIncomeAccountID((int)((Account)incomeAccountComboBox.getSelectedItem()).getAccountId());
		}
		else {
			miscCredit.setExpenseAccountID((int)((Account)expenseAccountComboBox.getSelectedItem()).getAccountId());
		}
		BigDecimal amount = OMSUtil.getBigDecimal(amountField.getText());
		miscCredit.setCreditAmount(amount);
		List<CreditLine> creditLines = new ArrayList<CreditLine>();
		// The whole amount goes on a single credit line, so the line total always equals the
		// credit amount.
		CreditLine creditLine = new CreditLine();
		creditLine.setCreditLineAmount(amount);
		creditLines.add(creditLine);
		miscCredit.setCreditLines(creditLines);
		miscCredit.setCreditMemo(memoField.getText());
		// This cast holds because Save is enabled only when the reason index is above the
		// placeholder.
		miscCredit.setMiscCreditReasonId(((MiscCreditReason)reasonComboBox.getSelectedItem()).getReasonNumber());
		// creditTime holds the chooser date captured by the last updateSaveState call that enabled
		// Save.
		miscCredit.setCreditTime(creditTime);
		Trip trip = (Trip)tripComboBox.getSelectedItem();
		miscCredit.setTripId(trip.getItemId());
		Long practitionerId = null;
		// The "none" entry at index 0 yields a null practitioner id rather than its placeholder id
		// of 0.
		if (practitionerComboBox.getSelectedIndex() > 0) {
			practitionerId  = ((User)practitionerComboBox.getSelectedItem()).getUserId();
		}
		miscCredit.setPractitionerId(practitionerId);
		AccountingTemplate template = (AccountingTemplate)templateComboBox.getSelectedItem();
		// With no template selected, no memo template id is set on the credit.
		if (template != null) {
			miscCredit.setCreditMemoTemplateId(template.getItemId());
		}
		
		if (order != null) {
			miscCredit.setOrderId(order.getOrderId());
		}
		
		// This dialog is the callback, so the controller's outcome arrives in handleSuccess or
		// handleError.
		controller.saveMiscCredit(miscCredit, client, practitionerId, this);
	}

	final void onCancel(ActionEvent evt) {
		closeDialog();
	}

	protected void closeDialog() {
		// The parent window is re-enabled and refocused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	@Override
	public void handleSuccess(Object result) {
		// A CreditID result fills in the credit's id and number before the credit is passed on. A
		// null result skips the callback and display but still closes the dialog.
		if (result != null) {
			if (result instanceof CreditID) {
				CreditID creditID = (CreditID)result;
				miscCredit.setCreditId(creditID.getCreditId());
				miscCredit.setCreditNumber(creditID.getCreditNumber());
			}
			// A caller-supplied callback takes precedence; without one, the controller displays
			// the credit.
			if (successCallback != null) {
				successCallback.handleSuccess(miscCredit);
			}
			else {
				controller.displayMiscCredit(miscCredit, client);
			}
		}
		closeDialog();
	}
	
	@Override
	public void handleError() {
		// The form keeps what was entered, and Save is re-enabled so the user can correct and
		// resubmit.
		saveButton.setEnabled(true);		
	}

}
